// Stand-in for the host platform's fulfillment group item (an order item's quantity in a group).
package org.dalnovan.core.order.domain;

import org.dalnovan.common.money.Money;
import org.dalnovan.core.order.service.type.FulfillmentGroupStatusType;

public interface FulfillmentGroupItem {

    Long getId();

    FulfillmentGroup getFulfillmentGroup();

    OrderItem getOrderItem();

    int getQuantity();

    FulfillmentGroupStatusType getStatus();

    void setStatus(FulfillmentGroupStatusType status);

    Money getTotalItemAmount();

    /**
     * Null when the item carries no order adjustment.
     */
    Money getProratedOrderAdjustmentAmount();

    /**
     * Null when the item carries no tax.
     */
    Money getTotalTax();
}
