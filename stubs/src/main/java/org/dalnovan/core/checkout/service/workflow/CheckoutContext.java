// Stand-in for the host platform's checkout workflow context.
package org.dalnovan.core.checkout.service.workflow;

import org.dalnovan.core.workflow.ProcessContext;

public class CheckoutContext implements ProcessContext {

    private static final long serialVersionUID = 1L;

    protected boolean stopped = false;
    protected CheckoutSeed seedData;

    @Override
    public void setSeedData(Object seedObject) {
        this.seedData = (CheckoutSeed) seedObject;
    }

    @Override
    public boolean stopProcess() {
        stopped = true;
        return stopped;
    }

    @Override
    public boolean isStopped() {
        return stopped;
    }

    public CheckoutSeed getSeedData() {
        return seedData;
    }
}
