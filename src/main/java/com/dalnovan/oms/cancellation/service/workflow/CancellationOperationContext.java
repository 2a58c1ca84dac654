/*
 * Carries one CancellationSeed through a cancellation workflow together with a stop flag.
 * stopProcess sets the flag and returns true, and isStopped reports it; nothing here clears the
 * flag once it is set.
 */
package com.dalnovan.oms.cancellation.service.workflow;

import org.dalnovan.core.workflow.ProcessContext;

public class CancellationOperationContext implements ProcessContext {
    private static final long serialVersionUID = 1L;

    protected boolean stopEntireProcess = false;
    protected CancellationSeed seed;

    @Override
    public boolean stopProcess() {
        stopEntireProcess = true;
        return stopEntireProcess;
    }

    @Override
    public boolean isStopped() {
        return stopEntireProcess;
    }

    public void setSeedData(Object seedObject) {
        this.seed = (CancellationSeed) seedObject;
    }

    public CancellationSeed getSeedData() {
        return seed;
    }
}
