// Stand-in for the host platform's workflow engine: the context passed from activity to activity.
package org.dalnovan.core.workflow;

import java.io.Serializable;

public interface ProcessContext extends Serializable {

    void setSeedData(Object seedObject);

    boolean stopProcess();

    boolean isStopped();
}
