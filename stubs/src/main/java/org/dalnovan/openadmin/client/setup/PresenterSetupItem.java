// Stand-in for the admin console host's presenter setup step: a named data source and its callback.
package org.dalnovan.openadmin.client.setup;

import org.dalnovan.openadmin.client.datasource.SimpleDataSourceFactory;

public class PresenterSetupItem {

    private final String name;
    private final SimpleDataSourceFactory factory;
    private final AsyncCallbackAdapter adapter;

    public PresenterSetupItem(String name, SimpleDataSourceFactory factory, AsyncCallbackAdapter adapter) {
        this.name = name;
        this.factory = factory;
        this.adapter = adapter;
    }

    public String getName() {
        return name;
    }

    public SimpleDataSourceFactory getFactory() {
        return factory;
    }

    public AsyncCallbackAdapter getAdapter() {
        return adapter;
    }
}
