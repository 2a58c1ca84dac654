package com.dalnovan.oms.cancellation.service;

import com.dalnovan.oms.fulfillment.domain.FulfillmentOrder;
import com.dalnovan.oms.fulfillment.domain.FulfillmentOrderItem;

import org.dalnovan.core.order.domain.Order;

/**
 * Cancellation of whole orders, whole fulfillment orders, or part of one fulfillment order item.
 * Each cancel overload first runs its matching canCancel check. When that check returns false,
 * cancel throws CancellationException instead of doing nothing, so callers can call cancel
 * directly.
 */
public interface CancellationService {

    /**
     * Determines if the order can be cancelled
     * 
     * @param order
     */
    public boolean canCancel(Order order);

    /**
     * Determines if the fulfillment order can be cancelled
     * 
     * @param fulfillmentOrder
     */
    public boolean canCancel(FulfillmentOrder fulfillmentOrder);

    /**
     * Determines if the fulfillment order item can be cancelled
     * 
     * @param fulfillmentOrderItem
     * @param quantity
     */
    public boolean canCancel(FulfillmentOrderItem fulfillmentOrderItem, int quantity);

    /**
     * Cancels the order
     * 
     * @param order
     */
    public void cancel(Order order) throws CancellationException;

    /**
     * Cancels the fulfillment order
     * @param fulfillmentOrder
     * @param reason
     * @param comment
     * @throws CancellationException
     */
    public void cancel(FulfillmentOrder fulfillmentOrder, String reason, String comment) throws CancellationException;

    /**
     * Cancels the fulfillment order item
     */
    public void cancel(FulfillmentOrderItem fulfillmentOrderItem, int quantity) throws CancellationException;

}
