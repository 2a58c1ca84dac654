// Stand-in for the host platform's fulfillment option service (bean blFulfillmentOptionService).
package org.dalnovan.core.order.service;

public class FulfillmentOptionServiceImpl implements FulfillmentOptionService {
}
