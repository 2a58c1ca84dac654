/*
 * Creates the data source for the return authorization ceiling entity. It tags the persistence
 * perspective with the configuration key "ReturnAuthorization" and returns the same perspective
 * object it was given.
 */
package com.dalnovan.oms.admin.client.presenter.returns;

import com.dalnovan.oms.admin.client.presenter.CeilingEntities;

import org.dalnovan.openadmin.client.datasource.SimpleDataSourceFactory;
import org.dalnovan.openadmin.client.dto.PersistencePerspective;

public class ReturnAuthorizationDataSourceFactory extends SimpleDataSourceFactory {
    
    public ReturnAuthorizationDataSourceFactory() {
        super(CeilingEntities.RETURN_AUTHORIZATION);
    }

    public PersistencePerspective setupPersistencePerspective(PersistencePerspective persistencePerspective) {
        // The perspective is changed in place; the return value is the argument itself.
        persistencePerspective.setConfigurationKey("ReturnAuthorization");
        return persistencePerspective;
    }
}
