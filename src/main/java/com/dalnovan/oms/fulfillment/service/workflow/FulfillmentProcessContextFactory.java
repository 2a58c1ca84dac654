/*
 * Builds the fulfillment operation context for a workflow from its seed object, rejecting seeds of
 * any other type.
 */
package com.dalnovan.oms.fulfillment.service.workflow;

import org.dalnovan.core.workflow.ProcessContext;
import org.dalnovan.core.workflow.ProcessContextFactory;
import org.dalnovan.core.workflow.WorkflowException;

public class FulfillmentProcessContextFactory implements ProcessContextFactory {

    public ProcessContext createContext(Object seedData) throws WorkflowException {
        // The type check keeps the cast in setSeedData from failing and reports the required and
        // found class names in the WorkflowException instead.
        if (!(seedData instanceof FulfillmentSeed)) {
            throw new WorkflowException("Seed data instance is incorrect. Required class is " + 
                    FulfillmentSeed.class.getName() + " but found class: " + seedData.getClass().getName());
        }
        FulfillmentOperationContext fCtx = new FulfillmentOperationContext();
        fCtx.setSeedData(seedData);
        return fCtx;
    }
    
}
