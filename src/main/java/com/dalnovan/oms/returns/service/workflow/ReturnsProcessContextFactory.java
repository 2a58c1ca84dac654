/*
 * Creates the runtime context for a returns workflow: createContext accepts only a ReturnsSeed,
 * wraps it in a new ReturnsOperationContext and returns that context.
 */
package com.dalnovan.oms.returns.service.workflow;

import org.dalnovan.core.workflow.ProcessContext;
import org.dalnovan.core.workflow.ProcessContextFactory;
import org.dalnovan.core.workflow.WorkflowException;

/**
 * Will produce a new <code>ReturnsOperationContext</code>.
 *
 */
public class ReturnsProcessContextFactory implements ProcessContextFactory {
    
    @Override
    public ProcessContext createContext(Object seedData) throws WorkflowException {
        // This check protects the unchecked cast inside ReturnsOperationContext.setSeedData; any
        // other seed type fails here with a WorkflowException naming both classes.
        if (!(seedData instanceof ReturnsSeed)) {
            throw new WorkflowException("Seed data instance is incorrect. Required class is " + ReturnsSeed.class.getName() + " " + 
                    "but found class: " + seedData.getClass().getName());
        }
        
        ReturnsOperationContext context = new ReturnsOperationContext();
        context.setSeedData(seedData);
        
        return context;
    }

}
