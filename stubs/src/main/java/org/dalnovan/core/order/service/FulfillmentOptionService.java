// Stand-in for the host platform's fulfillment option service (bean blFulfillmentOptionService);
// the module only injects it.
package org.dalnovan.core.order.service;

public interface FulfillmentOptionService {
}
