/*
 * Carries the result of merging fulfillment orders as a plain holder: the code that performs the
 * merge sets the origin and target orders through the setters, and callers read them back through
 * the getters. No checks are made, so either field may stay null.
 */
package com.dalnovan.oms.fulfillment.service.call;

import com.dalnovan.oms.fulfillment.domain.FulfillmentOrder;

/**
 * Holds the origin and target fulfillment orders ({@link com.dalnovan.oms.fulfillment.domain.FulfillmentOrder})
 * after a merge.
 */
public class FulfillmentOrderMergeResponseDTO {
    
    protected FulfillmentOrder originFulfillmentOrder;
    
    protected FulfillmentOrder targetFulfillmentOrder;
    
    public FulfillmentOrder getOriginFulfillmentOrder() {
        return originFulfillmentOrder;
    }
    
    public void setOriginFulfillmentOrder(FulfillmentOrder originFulfillmentOrder) {
        this.originFulfillmentOrder = originFulfillmentOrder;
    }
    
    public FulfillmentOrder getTargetFulfillmentOrder() {
        return targetFulfillmentOrder;
    }
    
    public void setTargetFulfillmentOrder(FulfillmentOrder targetFulfillmentOrder) {
        this.targetFulfillmentOrder = targetFulfillmentOrder;
    }
}
