/*
 * Carries the target and the refund amount of one cancellation into a workflow. It holds either an
 * Order or a FulfillmentOrder: each constructor sets one, and each setter throws
 * IllegalStateException if the other is already present, while replacing a value of the same kind
 * is allowed.
 */
package com.dalnovan.oms.cancellation.service.workflow;

import com.dalnovan.oms.fulfillment.domain.FulfillmentOrder;

import java.util.HashMap;
import java.util.Map;

import org.dalnovan.common.money.Money;
import org.dalnovan.core.order.domain.Order;

public class CancellationSeed {

    protected Order order;
    protected FulfillmentOrder fulfillmentOrder;
    protected Map<String, Object> userDefinedFields;
    protected Money amountToCancel;

    public CancellationSeed(Order order) {
        this.order = order;
    }

    public CancellationSeed(FulfillmentOrder fo) {
        this.fulfillmentOrder = fo;
    }

    /**
     * Created on first access, so callers can always put entries into the returned map and later
     * readers see that same map.
     */
    public Map<String, Object> getUserDefinedFields() {
        if (userDefinedFields == null) {
            userDefinedFields = new HashMap<String, Object>();
        }
        return userDefinedFields;
    }

    public Order getOrder() {
        return order;
    }

    public FulfillmentOrder getFulfillmentOrder() {
        return fulfillmentOrder;
    }

    public void setOrder(Order order) {
        if (this.fulfillmentOrder != null) {
            throw new IllegalStateException("Cannot set Order and FulfillmentOrder on the Cancellation seed.");
        }
        this.order = order;
    }

    public void setFulfillmentOrder(FulfillmentOrder fulfillmentOrder) {
        if (this.order != null) {
            throw new IllegalStateException("Cannot set Order and FulfillmentOrder on the Cancellation seed.");
        }
        this.fulfillmentOrder = fulfillmentOrder;
    }

    public Money getAmountToCancel() {
        return amountToCancel;
    }

    /**
     * Stays null until set; the cancel methods set it right after building the seed.
     */
    public void setAmountToCancel(Money amountToCancel) {
        this.amountToCancel = amountToCancel;
    }

}
