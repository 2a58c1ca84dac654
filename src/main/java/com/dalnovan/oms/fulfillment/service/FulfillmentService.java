package com.dalnovan.oms.fulfillment.service;

import com.dalnovan.oms.fulfillment.domain.FulfillmentOrder;
import com.dalnovan.oms.fulfillment.domain.type.FulfillmentOrderStatusType;
import com.dalnovan.oms.fulfillment.service.call.FulfillmentOrderMergeResponseDTO;
import com.dalnovan.oms.fulfillment.service.call.FulfillmentOrderSplitResponseDTO;

import java.util.Map;

import org.dalnovan.core.order.domain.FulfillmentGroup;
import org.dalnovan.core.order.domain.Order;

/**
 * Fulfillment workflow operations. These create fulfillment orders from an order, fulfill them,
 * decide per group whether one is needed, split or merge them by quantity, and change their
 * status. Every workflow step reports failure through the checked FulfillmentException.
 */
public interface FulfillmentService {
    
    /**
     * Creates the default fulfillment orders from the order.
     */
    public Order createFulfillmentOrders(Order order) throws FulfillmentException;
    
    /**
     * Fulfills the {@link FulfillmentOrder}.
     */
    public FulfillmentOrder fulfill(FulfillmentOrder fo) throws FulfillmentException;
    /**
     * This overload of fulfill also takes a tenant id, and it throws the same FulfillmentException
     * as the single-argument form.
     */
    public FulfillmentOrder fulfill(FulfillmentOrder fo, String tenantId) throws FulfillmentException;

    /**
     * Based on the {@link FulfillmentGroup} return whether or not
     * a {@link FulfillmentOrder} should be created.
     * 
     * @param fg
     * @return true if the {@link FulfillmentOrder} should be created.
     */
    public boolean shouldCreateFulfillmentOrderForFulfillmentGroup(FulfillmentGroup fg);


    /**
     * Splits the fulfillment order quantities for associated fulfillment order item
     * @param fulfillmentId
     * @param quantities
     * @throws FulfillmentException
     */
    public FulfillmentOrderSplitResponseDTO splitFulfillmentOrder(Long fulfillmentId, Map<Long, Integer> quantities) throws FulfillmentException;

    /**
     * Merges two fulfillment orders using the given quantities.
     * @param mainFulfillmentOrderId
     * @param childFulfillmentOrderId
     * @param quantities
     * @throws FulfillmentException
     */
    public FulfillmentOrderMergeResponseDTO mergeFulfillmentOrders(Long mainFulfillmentOrderId, Long childFulfillmentOrderId, Map<Long, Integer> quantities) throws FulfillmentException;

    /**
     * Merges two fulfillment orders.
     * @param mainFulfillmentOrderId
     * @param childFulfillmentOrderId
     * @throws FulfillmentException
     */
    public FulfillmentOrderMergeResponseDTO mergeFulfillmentOrders(Long mainFulfillmentOrderId, Long childFulfillmentOrderId) throws FulfillmentException;
    
    /**
     * Process to change the fulfillment status on the fulfillment order
     * @param fo
     * @param statusType
     * @throws FulfillmentException
     */
    public FulfillmentOrder changeStatus(FulfillmentOrder fo, FulfillmentOrderStatusType statusType) throws FulfillmentException;

}
