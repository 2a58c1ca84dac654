/*
 * Workflow context for fulfillment operations that holds the fulfillment seed and a flag that
 * stops the process.
 */
package com.dalnovan.oms.fulfillment.service.workflow;

import org.dalnovan.core.workflow.ProcessContext;

public class FulfillmentOperationContext implements ProcessContext {

    public static final long serialVersionUID = 1L;

    protected boolean stopEntireProcess = false;
    protected FulfillmentSeed seedData;

    @Override
    public void setSeedData(Object seedObject) {
        // Any object that is not a FulfillmentSeed fails this cast with ClassCastException, which
        // is why the factory checks the type before calling it.
        this.seedData = (FulfillmentSeed) seedObject;
    }

    @Override
    public boolean stopProcess() {
        // Nothing here ever clears the flag, so isStopped stays true once this has run.
        stopEntireProcess = true;
        return stopEntireProcess;
    }

    @Override
    public boolean isStopped() {
        return stopEntireProcess;
    }

    public FulfillmentSeed getSeedData() {
        return seedData;
    }
}
