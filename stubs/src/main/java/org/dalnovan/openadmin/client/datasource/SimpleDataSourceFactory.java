// Stand-in for the admin console host's data source factory for one ceiling entity.
package org.dalnovan.openadmin.client.datasource;

import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.rpc.AsyncCallback;

import org.dalnovan.openadmin.client.datasource.dynamic.ListGridDataSource;
import org.dalnovan.openadmin.client.dto.PersistencePerspective;

public class SimpleDataSourceFactory {

    protected final String ceilingEntityFullyQualifiedClassname;

    public SimpleDataSourceFactory(String ceilingEntityFullyQualifiedClassname) {
        this.ceilingEntityFullyQualifiedClassname = ceilingEntityFullyQualifiedClassname;
    }

    public PersistencePerspective setupPersistencePerspective(PersistencePerspective persistencePerspective) {
        return persistencePerspective;
    }

    /**
     * Asks the host for the entity's fields, then hands over the data source.
     */
    public void createDataSource(final AsyncCallback<ListGridDataSource> callback) {
        final ListGridDataSource dataSource = new ListGridDataSource(ceilingEntityFullyQualifiedClassname, setupPersistencePerspective(new PersistencePerspective()));
        dataSource.inspect(new Command() {
            @Override
            public void execute() {
                callback.onSuccess(dataSource);
            }
        });
    }
}
