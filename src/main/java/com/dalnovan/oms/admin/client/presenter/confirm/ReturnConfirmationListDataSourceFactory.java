/*
 * Binds the admin list data source to the return confirmation ceiling entity and, in
 * setupPersistencePerspective, sets the perspective's configuration key and links each
 * confirmation to its parent through the authorizationItem property.
 */
package com.dalnovan.oms.admin.client.presenter.confirm;

import com.dalnovan.oms.admin.client.presenter.CeilingEntities;

import org.dalnovan.common.presentation.client.PersistencePerspectiveItemType;
import org.dalnovan.openadmin.client.datasource.SimpleDataSourceFactory;
import org.dalnovan.openadmin.client.dto.ForeignKey;
import org.dalnovan.openadmin.client.dto.PersistencePerspective;

/**
 * Data source factory for the return confirmations, fetched per return authorization item.
 */
public class ReturnConfirmationListDataSourceFactory extends SimpleDataSourceFactory {

    public ReturnConfirmationListDataSourceFactory() {
        super(CeilingEntities.RETURN_CONFIRMATION);
    }

    @Override
    public PersistencePerspective setupPersistencePerspective(PersistencePerspective persistencePerspective) {
        persistencePerspective.setConfigurationKey("ReturnConfirmation");
        // put replaces any item already stored under FOREIGNKEY, and the perspective passed in is
        // changed in place and handed back.
        persistencePerspective.getPersistencePerspectiveItems().put(PersistencePerspectiveItemType.FOREIGNKEY, new ForeignKey("authorizationItem"));
        return persistencePerspective;
    }

}
