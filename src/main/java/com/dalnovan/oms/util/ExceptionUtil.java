package com.dalnovan.oms.util;

import org.dalnovan.core.workflow.WorkflowException;

/**
 * Helpers for exceptions thrown out of workflows.
 */
public class ExceptionUtil {

    /**
     * The deepest cause of a workflow failure: the workflow's root cause, or the exception itself
     * when it has no cause.
     */
    public static Throwable getWorkflowOperationExceptionRootCause(WorkflowException e) {
        Throwable rootCause = e.getRootCause();
        return rootCause == null ? e : rootCause;
    }
}
