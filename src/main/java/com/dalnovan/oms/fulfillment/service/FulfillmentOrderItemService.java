/*
 * Contract for saving, deleting, loading by id and creating fulfillment order items, each
 * delegated to a DAO in the shown implementation.
 */
package com.dalnovan.oms.fulfillment.service;

import com.dalnovan.oms.fulfillment.domain.FulfillmentOrderItem;

public interface FulfillmentOrderItemService {
    public FulfillmentOrderItem save(FulfillmentOrderItem fulfillmentOrderItem);

    public void delete(FulfillmentOrderItem fulfillmentOrderItem);

    public FulfillmentOrderItem findById(Long id);

    public FulfillmentOrderItem createNew();
}
