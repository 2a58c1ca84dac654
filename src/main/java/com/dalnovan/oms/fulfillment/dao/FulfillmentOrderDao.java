/*
 * Declares persistence for fulfillment orders. Besides create, read, save and delete, it can list
 * them by order or by fulfillment group, and it can compute the next sequence number within a
 * fulfillment group.
 */
package com.dalnovan.oms.fulfillment.dao;

import com.dalnovan.oms.fulfillment.domain.FulfillmentOrder;

import java.util.List;

import org.dalnovan.core.order.domain.FulfillmentGroup;
import org.dalnovan.core.order.domain.Order;

public interface FulfillmentOrderDao {
    
    public FulfillmentOrder createNew();
    
    public FulfillmentOrder readById(Long id);

    public FulfillmentOrder save(FulfillmentOrder fo); 

    public void delete(FulfillmentOrder fo);

    public List<FulfillmentOrder> readFulfillmentOrdersForOrder(Order order);

    public List<FulfillmentOrder> readFulfillmentOrdersForFulfillmentGroup(FulfillmentGroup fg);

    /**
     * Returns one more than the highest sequence already used in the group, or 1 when there is
     * none.
     */
    public Integer readNextSequenceForFulfillmentOrder(FulfillmentGroup fg);

}
