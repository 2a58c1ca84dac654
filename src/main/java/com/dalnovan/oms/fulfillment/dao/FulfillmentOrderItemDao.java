/*
 * Declares persistence for fulfillment order items: save, delete, lookup by id and creation of new
 * instances.
 */
package com.dalnovan.oms.fulfillment.dao;

import com.dalnovan.oms.fulfillment.domain.FulfillmentOrderItem;

public interface FulfillmentOrderItemDao {
    
    public FulfillmentOrderItem save(FulfillmentOrderItem oi); 

    public void delete(FulfillmentOrderItem oi);
    
    public FulfillmentOrderItem readById(Long id);
    
    public FulfillmentOrderItem createNew();

}
