package com.dalnovan.oms.fulfillment.service.workflow;

import com.dalnovan.oms.fulfillment.domain.FulfillmentOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * Used to supply initial fulfillment operation context.
 */
public class FulfillmentSeed {

    /**
     * Created on first get, so getUserDefinedFields never returns null and callers can put into
     * the returned map directly. There is no setter.
     */
    private Map<String, Object> userDefinedFields;
    private FulfillmentOrder fulfillmentOrder;
    /**
     * PaymentActivity checks this only against null. A non-null value takes the manual-payment
     * path and skips the capture workflows.
     */
    private String transactionID;

    /**
     * Additional Map-based data that can be passed to the fulfillment operation.
     */
    public Map<String, Object> getUserDefinedFields() {
        if (this.userDefinedFields == null) {
            this.userDefinedFields = new HashMap<String, Object>();
        }
        return this.userDefinedFields;
    }

    /**
     * Required field used to provide Order information to the fulfillment operation.
     */
    public FulfillmentOrder getFulfillmentOrder() {
        return this.fulfillmentOrder;
    }

    /**
     * Required field used to provide Order information to the fulfillment operation.
     */
    public void setFulfillmentOrder(FulfillmentOrder fulfillmentOrder) {
        this.fulfillmentOrder = fulfillmentOrder;
    }

    /**
     * The transaction ID of a manual payment; when set, payment is recorded manually instead of captured.
     */    
    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }

    public String getTransactionID() {
        return transactionID;
    }
}
