// Stand-in for the host platform's fulfillment group service (bean blFulfillmentGroupService).
package org.dalnovan.core.order.service;

import org.dalnovan.core.order.domain.FulfillmentGroup;

public interface FulfillmentGroupService {

    FulfillmentGroup save(FulfillmentGroup fulfillmentGroup);
}
