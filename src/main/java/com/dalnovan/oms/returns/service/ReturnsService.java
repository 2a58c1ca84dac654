package com.dalnovan.oms.returns.service;

import com.dalnovan.oms.fulfillment.domain.FulfillmentOrder;
import com.dalnovan.oms.returns.domain.ReturnAuthorization;
import com.dalnovan.oms.returns.service.call.ReturnConfirmationRequestDTO;
import com.dalnovan.oms.returns.service.call.ReturnItemRequestDTO;

import java.util.List;

import org.dalnovan.core.order.domain.Order;

/**
 * Drives the returns flow. Build turns item requests into an authorization, and confirm records
 * what came back. Cancel ends an authorization. The check methods say whether an order,
 * fulfillment order or authorization allows the next step.
 */
public interface ReturnsService {

    /**
     * Given a list of requested return items, their quantities, and a reason, build a
     * valid ReturnAuthorization.
     * 
     * @param returnItemRequestDTOs - A list of ReturnItemRequestDTO
     * @return ReturnAuthorization - The ReturnAuthorization that is being returned to be confirmed.
     * @throws ReturnsException - If a ReturnAuthorization can not be fully fulfilled by this service.
     */
    public ReturnAuthorization buildReturnAuthorization(List<ReturnItemRequestDTO> returnItemRequestDTOs)
            throws ReturnsException;

    /**
     * Given a list of ReturnConfirmation items from the client, confirm the ReturnAuthorization.
     * 
     * @param returnItemConfirmations
     * @return ReturnAuthorization - The same RA with updated ReturnAuthorizationItems and additional fields.
     * @throws ReturnsException - If a ReturnAuthorization can not be fully fulfilled by this service.
     */
    public ReturnAuthorization confirmReturn(List<ReturnConfirmationRequestDTO> returnItemConfirmations)
            throws ReturnsException;
    
    /**
     * Given a nonnull ReturnAuthorization, lets the system know that it will not be fulfilling it for whatever reason. 
     * @param returnAuthorization
     * @throws ReturnsException 
     */
    public void cancelReturnAuthorization(ReturnAuthorization returnAuthorization) throws ReturnsException;
    
    /**
     * Given an order, returns true if and only if the order is returnable.
     */
    public boolean isReturnable(Order order);
    
    /**
     * Given a fulfillmentOrder, returns true if and only if the fulfillmentOrder is returnable.
     */
    public boolean isReturnable(FulfillmentOrder fulfillmentOrder);

    /**
     * Given a ReturnAuthorization, determines whether confirmReturn can be called on it.
     * 
     * @param returnAuthorization
     * @return Whether or not you can call confirmReturn() on the ReturnAuthorization.
     */
    public boolean canConfirm(ReturnAuthorization returnAuthorization);

}
