// Stand-in for the host platform's checkout workflow context factory.
package org.dalnovan.core.checkout.service.workflow;

import org.dalnovan.core.workflow.ProcessContext;
import org.dalnovan.core.workflow.ProcessContextFactory;
import org.dalnovan.core.workflow.WorkflowException;

public class CheckoutProcessContextFactory implements ProcessContextFactory {

    @Override
    public ProcessContext createContext(Object seedData) throws WorkflowException {
        if (!(seedData instanceof CheckoutSeed)) {
            throw new WorkflowException("Seed data must be a " + CheckoutSeed.class.getName());
        }
        CheckoutContext context = new CheckoutContext();
        context.setSeedData(seedData);
        return context;
    }
}
