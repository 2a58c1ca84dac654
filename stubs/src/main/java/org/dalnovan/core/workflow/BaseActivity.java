// Stand-in for the host platform's workflow engine: one step of a workflow.
package org.dalnovan.core.workflow;

public abstract class BaseActivity {

    public abstract ProcessContext execute(ProcessContext context) throws Exception;
}
