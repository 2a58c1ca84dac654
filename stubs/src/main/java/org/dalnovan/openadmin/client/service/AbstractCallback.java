// Stand-in for the admin console host's callback base: a failure is shown to the user.
package org.dalnovan.openadmin.client.service;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.smartgwt.client.util.SC;

public abstract class AbstractCallback<T> implements AsyncCallback<T> {

    @Override
    public void onFailure(Throwable caught) {
        SC.warn(caught.getMessage());
    }
}
