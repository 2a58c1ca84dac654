// Stand-in for the host platform's workflow engine: runs the activities of a workflow in order.
package org.dalnovan.core.workflow;

import java.util.ArrayList;
import java.util.List;

public class SequenceProcessor {

    protected ProcessContextFactory processContextFactory;
    protected List<BaseActivity> activities = new ArrayList<BaseActivity>();

    /**
     * Builds the context from the seed, then runs each activity until one stops the context.
     * A failing activity is wrapped in a WorkflowException.
     */
    public ProcessContext doActivities(Object seed) throws WorkflowException {
        ProcessContext context = processContextFactory.createContext(seed);
        for (BaseActivity activity : activities) {
            try {
                context = activity.execute(context);
            } catch (WorkflowException e) {
                throw e;
            } catch (Exception e) {
                throw new WorkflowException(e);
            }
            if (context.isStopped()) {
                break;
            }
        }
        return context;
    }

    public void setProcessContextFactory(ProcessContextFactory processContextFactory) {
        this.processContextFactory = processContextFactory;
    }

    public void setActivities(List<BaseActivity> activities) {
        this.activities = activities;
    }
}
