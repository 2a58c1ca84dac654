/*
 * Builds the admin data source for fulfillment orders, keyed to the FulfillmentOrder entity type,
 * and stamps its persistence perspective with the configuration key "FulfillmentOrder".
 */
package com.dalnovan.oms.admin.client.presenter;

import org.dalnovan.openadmin.client.datasource.SimpleDataSourceFactory;
import org.dalnovan.openadmin.client.dto.PersistencePerspective;

public class FulfillmentOrderDataSourceFactory extends SimpleDataSourceFactory {

    public FulfillmentOrderDataSourceFactory() {
        super(CeilingEntities.FULLFILLMENT_ORDER);
    }

    @Override
    public PersistencePerspective setupPersistencePerspective(PersistencePerspective persistencePerspective) {
        // Changes the perspective that was passed in and returns that same object rather than a
        // copy.
        persistencePerspective.setConfigurationKey("FulfillmentOrder");
        return persistencePerspective;
    }

}
