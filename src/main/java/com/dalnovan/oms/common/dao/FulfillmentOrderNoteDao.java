/*
 * Declares how fulfillment order notes are found by id, created as new instances and saved.
 */
package com.dalnovan.oms.common.dao;

import com.dalnovan.oms.fulfillment.domain.FulfillmentOrderNote;

public interface FulfillmentOrderNoteDao {
    
    /**
     * CRUD
     */
    public FulfillmentOrderNote findById(Long id);
    public FulfillmentOrderNote createNew();
    public FulfillmentOrderNote save(FulfillmentOrderNote note);

}
