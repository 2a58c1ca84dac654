/*
 * Carries the result of splitting a fulfillment order: the splitting code sets the original order
 * and the newly created one, and callers read both back through the getters. The setters store
 * whatever reference they are given, null included, with no checks.
 */
package com.dalnovan.oms.fulfillment.service.call;

import com.dalnovan.oms.fulfillment.domain.FulfillmentOrder;

/**
 * Holds the original and new fulfillment orders ({@link com.dalnovan.oms.fulfillment.domain.FulfillmentOrder})
 * after a split.
 */
public class FulfillmentOrderSplitResponseDTO {
    
    protected FulfillmentOrder originalFulfillmentOrder;
    
    protected FulfillmentOrder newFulfillmentOrder;
    
    public FulfillmentOrder getOriginalFulfillmentOrder() {
        return originalFulfillmentOrder;
    }
    
    public void setOriginalFulfillmentOrder(FulfillmentOrder originalFulfillmentOrder) {
        this.originalFulfillmentOrder = originalFulfillmentOrder;
    }
    
    public FulfillmentOrder getNewFulfillmentOrder() {
        return newFulfillmentOrder;
    }
    
    public void setNewFulfillmentOrder(FulfillmentOrder newFulfillmentOrder) {
        this.newFulfillmentOrder = newFulfillmentOrder;
    }
}
