package com.dalnovan.oms.fulfillment.service;

import com.dalnovan.oms.fulfillment.domain.FulfillmentOrder;

import java.util.List;

import org.dalnovan.core.order.domain.FulfillmentGroup;
import org.dalnovan.core.order.domain.Order;

/**
 * Reads and writes FulfillmentOrders. In the implementation, save fills in a missing sequence and
 * fulfillment order number before persisting, and drops items whose quantity is zero or less.
 * Reads by order or by fulfillment group return lists from the DAO.
 */
public interface FulfillmentOrderService {
    
    /**
     * Returns a new instance of a {@link FulfillmentOrder}.
     * 
     * @return new instance
     */
	public FulfillmentOrder createNew();	
	
    /**
     * Saves the {@link FulfillmentOrder}.
     * 
     * @param fo
     */
	public FulfillmentOrder save(FulfillmentOrder fo);
	
    /**
     * Reads the {@link FulfillmentOrder} with the specified id.
     * 
     * @param id
     */
	public FulfillmentOrder findFulfillmentOrderById(Long id);
	
    /**
     * Deletes the {@link FulfillmentOrder}.
     * 
     * @param fo
     */
	public void delete(FulfillmentOrder fo);
	
    /**
     * Reads the {@link FulfillmentOrder}s for the given order.
     */
	public List<FulfillmentOrder> findFulfillmentOrdersForOrder(Order order);
	
    /**
     * Reads the {@link FulfillmentOrder}s for the given fulfillment group.
     */
	public List<FulfillmentOrder> findFulfillmentOrdersForFulfillmentGroup(FulfillmentGroup fulfillmentGroup);
	
}
