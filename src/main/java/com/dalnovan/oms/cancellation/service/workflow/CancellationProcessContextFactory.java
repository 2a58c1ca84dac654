/*
 * Turns the seed handed to a cancellation workflow into its process context: a CancellationSeed is
 * wrapped in a fresh CancellationOperationContext.
 */
package com.dalnovan.oms.cancellation.service.workflow;

import org.dalnovan.core.workflow.ProcessContext;
import org.dalnovan.core.workflow.ProcessContextFactory;
import org.dalnovan.core.workflow.WorkflowException;

public class CancellationProcessContextFactory implements ProcessContextFactory {

    @Override
    public ProcessContext createContext(Object preSeedData) throws WorkflowException {
        CancellationSeed seed = null;
        if (preSeedData instanceof CancellationSeed) {
            seed = (CancellationSeed) preSeedData;

            CancellationOperationContext context = new CancellationOperationContext();
            context.setSeedData(seed);

            return context;
        }

        // Any other input is rejected with a WorkflowException naming both the expected and the
        // received class.
        throw new WorkflowException("Was expecting " + CancellationSeed.class.getName() + ", actually received: " + preSeedData.getClass().getName());
    }

}
