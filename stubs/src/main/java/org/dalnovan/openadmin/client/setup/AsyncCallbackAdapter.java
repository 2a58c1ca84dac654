// Stand-in for the admin console host's setup-step callback.
package org.dalnovan.openadmin.client.setup;

import com.smartgwt.client.data.DataSource;

public abstract class AsyncCallbackAdapter {

    public abstract void onSetupSuccess(DataSource dataSource);
}
