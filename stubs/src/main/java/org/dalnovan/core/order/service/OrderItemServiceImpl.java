// Stand-in for the host platform's order item service (bean blOrderItemService).
package org.dalnovan.core.order.service;

public class OrderItemServiceImpl implements OrderItemService {
}
