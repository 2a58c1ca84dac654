package com.dalnovan.oms.returns.strategy;

import com.dalnovan.oms.fulfillment.domain.FulfillmentOrderItem;
import com.dalnovan.oms.returns.domain.ReturnAuthorization;
import com.dalnovan.oms.returns.domain.ReturnAuthorizationItem;
import com.dalnovan.oms.returns.domain.ReturnConfirmation;

import java.util.Map;

/**
 * Computes refunds at three levels: per confirmation from received quantities, per authorization
 * item from fulfillment amounts, and the authorization total from its confirmations. Results are
 * written onto the passed objects, not returned.
 */
public interface ReturnOrderStrategy {
	
	/**
	 * Calculate the amount to refund a customer based on a ReturnConfirmation
	 * @param returnConfirmation
	 */
	public void calculateAmountToRefund(ReturnConfirmation returnConfirmation);
	
	/**
	 * Calculate the total refund (based on the confirmations) to refund to a customer
	 * @param returnAuthorization
	 */
	public void calculateTotalReturnCharge(ReturnAuthorization returnAuthorization);
	
	/**
	 * Calculates the amounts to refund for the <code>ReturnAuthorizationItem</code>s of the
	 * <code>Order</code> associated with the given <code>returnAuthorization</code>.
	 * Changes will be reflected directly on the individual itemAmountToRefund
	 * @param returnAuthorization
	 * @param newItemsMap
	 */
	public void calculateItemLevelReturnCharge(ReturnAuthorization returnAuthorization, Map<FulfillmentOrderItem, ReturnAuthorizationItem> newItemsMap);
}
