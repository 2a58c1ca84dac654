// Stand-in for the host platform's workflow engine: builds the context for a seed.
package org.dalnovan.core.workflow;

public interface ProcessContextFactory {

    ProcessContext createContext(Object seedData) throws WorkflowException;
}
