/*
 * Binds the admin list data source to the fulfillment order item ceiling entity and, in
 * setupPersistencePerspective, sets the perspective's configuration key and links each row to its
 * parent through the fulfillmentOrder property.
 */
package com.dalnovan.oms.admin.client.presenter;

import org.dalnovan.common.presentation.client.PersistencePerspectiveItemType;
import org.dalnovan.openadmin.client.datasource.SimpleDataSourceFactory;
import org.dalnovan.openadmin.client.dto.ForeignKey;
import org.dalnovan.openadmin.client.dto.PersistencePerspective;

/**
 * Data source factory for the fulfillment order items, fetched per fulfillment order.
 */
public class FulfillmentOrderItemListDataSourceFactory extends SimpleDataSourceFactory {

    public FulfillmentOrderItemListDataSourceFactory() {
        super(CeilingEntities.FULFILLMENT_ORDER_ITEM);
    }

    @Override
    public PersistencePerspective setupPersistencePerspective(PersistencePerspective persistencePerspective) {
        persistencePerspective.setConfigurationKey("FulfillmentOrderItem");
        // put replaces any item already stored under FOREIGNKEY, and the same perspective object
        // is changed in place and returned.
        persistencePerspective.getPersistencePerspectiveItems().put(PersistencePerspectiveItemType.FOREIGNKEY, new ForeignKey("fulfillmentOrder"));
        return persistencePerspective;
    }

}
