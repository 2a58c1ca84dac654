/*
 * Binds the admin list data source to the return authorization item ceiling entity and, in
 * setupPersistencePerspective, sets the perspective's configuration key and links each item to its
 * parent through the returnAuthorization property.
 */
package com.dalnovan.oms.admin.client.presenter.returns;

import com.dalnovan.oms.admin.client.presenter.CeilingEntities;

import org.dalnovan.common.presentation.client.PersistencePerspectiveItemType;
import org.dalnovan.openadmin.client.datasource.SimpleDataSourceFactory;
import org.dalnovan.openadmin.client.dto.ForeignKey;
import org.dalnovan.openadmin.client.dto.PersistencePerspective;

/**
 * Data source factory for the return authorization items, fetched per return authorization.
 */
public class ReturnAuthorizationItemListDataSourceFactory extends SimpleDataSourceFactory {

    public ReturnAuthorizationItemListDataSourceFactory() {
        super(CeilingEntities.RETURN_AUTHORIZATION_ITEM);
    }

    @Override
    public PersistencePerspective setupPersistencePerspective(PersistencePerspective persistencePerspective) {
        persistencePerspective.setConfigurationKey("ReturnAuthorizationItem");
        // put replaces any item already stored under FOREIGNKEY, and the perspective passed in is
        // changed in place and handed back.
        persistencePerspective.getPersistencePerspectiveItems().put(PersistencePerspectiveItemType.FOREIGNKEY, new ForeignKey("returnAuthorization"));
        return persistencePerspective;
    }

}
