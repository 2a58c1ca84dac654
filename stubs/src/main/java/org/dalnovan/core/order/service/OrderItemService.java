// Stand-in for the host platform's order item service (bean blOrderItemService); the module only
// injects it.
package org.dalnovan.core.order.service;

public interface OrderItemService {
}
