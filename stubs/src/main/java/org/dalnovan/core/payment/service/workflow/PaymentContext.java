// Stand-in for the host platform's payment workflow context.
package org.dalnovan.core.payment.service.workflow;

import org.dalnovan.core.workflow.ProcessContext;

public class PaymentContext implements ProcessContext {

    private static final long serialVersionUID = 1L;

    protected boolean stopped = false;
    protected PaymentSeed seedData;

    @Override
    public void setSeedData(Object seedObject) {
        this.seedData = (PaymentSeed) seedObject;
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

    public PaymentSeed getSeedData() {
        return seedData;
    }
}
