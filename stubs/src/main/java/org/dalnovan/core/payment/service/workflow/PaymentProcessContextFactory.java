// Stand-in for the host platform's payment workflow context factory.
package org.dalnovan.core.payment.service.workflow;

import org.dalnovan.core.workflow.ProcessContext;
import org.dalnovan.core.workflow.ProcessContextFactory;
import org.dalnovan.core.workflow.WorkflowException;

public class PaymentProcessContextFactory implements ProcessContextFactory {

    @Override
    public ProcessContext createContext(Object seedData) throws WorkflowException {
        if (!(seedData instanceof PaymentSeed)) {
            throw new WorkflowException("Seed data must be a " + PaymentSeed.class.getName());
        }
        PaymentContext context = new PaymentContext();
        context.setSeedData(seedData);
        return context;
    }
}
