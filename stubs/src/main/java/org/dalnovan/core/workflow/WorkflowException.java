// Stand-in for the host platform's workflow engine: the failure of a workflow run.
package org.dalnovan.core.workflow;

public class WorkflowException extends Exception {

    private static final long serialVersionUID = 1L;

    public WorkflowException(String message) {
        super(message);
    }

    public WorkflowException(Throwable cause) {
        super(cause);
    }

    /**
     * The deepest cause in the chain, or this exception when it has no cause.
     */
    public Throwable getRootCause() {
        Throwable root = this;
        while (root.getCause() != null && root.getCause() != root) {
            root = root.getCause();
        }
        return root;
    }

    public String getRootCauseMessage() {
        Throwable root = getRootCause();
        return root.getMessage() != null ? root.getMessage() : root.toString();
    }
}
