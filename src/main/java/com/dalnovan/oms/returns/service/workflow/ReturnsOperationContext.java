package com.dalnovan.oms.returns.service.workflow;

import org.dalnovan.core.workflow.ProcessContext;

/**
 * Holds the runtime information for return processing.
 *
 */
public class ReturnsOperationContext implements ProcessContext {
    
    public static final long serialVersionUID = 1L;
    
    protected boolean stopEntireProcess = false;
    protected ReturnsSeed seedData;
    
    @Override
    public void setSeedData(Object seedObject) {
        // Anything other than a ReturnsSeed fails this cast with a ClassCastException, and null is
        // stored as is.
        seedData = (ReturnsSeed)seedObject;
    }
    
    /**
     * Marks the entire process of this workflow as stopped.
     */
    public boolean stopProcess() {
        this.stopEntireProcess = true;
        return stopEntireProcess;
    }
    
    public boolean isStopped() {
        return stopEntireProcess;
    }
    
    /**
     * This is the object passed into the workflow, which is put on 
     * the context. This object will contain all information needed 
     * by the activities in the workflow. 
     */
    public ReturnsSeed getSeedData() {
        return seedData;
    }

}
