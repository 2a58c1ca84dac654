/*
 * Carries the input for a returns workflow: the return authorization being processed, the
 * confirmations received in this run, and a free-form map of extra values. Activities read it
 * through ReturnsOperationContext and may replace the authorization or confirmation list with
 * saved copies.
 */
package com.dalnovan.oms.returns.service.workflow;

import com.dalnovan.oms.returns.domain.ReturnAuthorization;
import com.dalnovan.oms.returns.domain.ReturnConfirmation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This holds the seed data for the return workflow
 *
 */
public class ReturnsSeed {
    
    protected Map<String, Object> userDefinedFields;
    protected ReturnAuthorization returnAuthorization;
    protected List<ReturnConfirmation> returnConfirmations;

    public Map<String, Object> getUserDefinedFields() {
        // Created on first access, so callers can put entries straight into the returned map;
        // there is no setter, and the map is never null once read.
        if (userDefinedFields == null) {
            userDefinedFields = new HashMap<String, Object>();
        }
        
        return userDefinedFields;
    }
    
    public ReturnAuthorization getReturnAuthorization() {
        return returnAuthorization;
    }

    public void setReturnAuthorization(ReturnAuthorization returnAuthorization) {
        this.returnAuthorization = returnAuthorization;
    }
    

    public List<ReturnConfirmation> getReturnConfirmations() {
        return returnConfirmations;
    }

    public void setReturnConfirmations(List<ReturnConfirmation> returnConfirmations) {
        this.returnConfirmations = returnConfirmations;
    }

}
