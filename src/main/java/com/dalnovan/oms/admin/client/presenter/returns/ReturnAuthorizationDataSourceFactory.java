package com.dalnovan.oms.admin.client.presenter.returns;

import org.dalnovan.openadmin.client.datasource.SimpleDataSourceFactory;
import org.dalnovan.openadmin.client.dto.PersistencePerspective;

/**
 * Data source factory for the return authorization entity.
 */
public class ReturnAuthorizationDataSourceFactory extends SimpleDataSourceFactory {
    
    public ReturnAuthorizationDataSourceFactory() {
        super("com.dalnovan.oms.returns.domain.ReturnAuthorization");
    }

    /**
     * Sets the key on the given perspective in place and returns that same object.
     */
    public PersistencePerspective setupPersistencePerspective(PersistencePerspective persistencePerspective) {
        persistencePerspective.setConfigurationKey("ReturnAuthorization");
        return persistencePerspective;
    }
}
