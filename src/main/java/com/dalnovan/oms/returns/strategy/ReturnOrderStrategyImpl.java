package com.dalnovan.oms.returns.strategy;

import com.dalnovan.oms.fulfillment.domain.FulfillmentOrder;
import com.dalnovan.oms.fulfillment.domain.FulfillmentOrderItem;
import com.dalnovan.oms.returns.domain.ReturnAuthorization;
import com.dalnovan.oms.returns.domain.ReturnAuthorizationItem;
import com.dalnovan.oms.returns.domain.ReturnConfirmation;
import com.dalnovan.oms.returns.service.ReturnAuthorizationService;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.dalnovan.common.money.Money;
import org.dalnovan.core.order.domain.Order;
import org.springframework.stereotype.Service;

@Service("blReturnOrderStrategy")
public class ReturnOrderStrategyImpl implements ReturnOrderStrategy {

	@Resource(name = "blReturnAuthorizationService")
	protected ReturnAuthorizationService returnAuthService;
	
	/**
	 * Refund is the authorized amount times the quantity received, divided by the quantity being
	 * returned. Example: 20.00 authorized for 2 units with 1 received gives 10.00. An override
	 * replaces this only once a received quantity is set; until then the amount is null.
	 */
	@Override
	public void calculateAmountToRefund(ReturnConfirmation item) {
		Money amountToReturn = null;
		if (item.getQuantityReceived() != null) {
			//if this amount has not been overridden
			if (item.getOverrideAmountToRefund() == null) {
				amountToReturn = item.getReturnAuthorizationItem().getItemAmountToRefund().multiply(item.getQuantityReceived().intValue()).divide(item.getReturnAuthorizationItem().getQuantityBeingReturned().intValue());
			} else {
				amountToReturn = item.getOverrideAmountToRefund();
			}
		}
		item.setItemAmountToRefund(amountToReturn);
	}

	/**
	 * Given a <code>ReturnAuthorization</code>, will calculate itemAmountToRefund for the <code>ReturnAuthorizationItem</code>s of its order.
	 * Changes will be reflected directly on the individual itemAmountToRefund
	 * @param ra
	 * @param newItemMap
	 */
	@Override
	public void calculateItemLevelReturnCharge(ReturnAuthorization ra, Map<FulfillmentOrderItem, ReturnAuthorizationItem> newItemMap) {
		// Pricing must run before the rounding fix, which reads the amounts just set.
		Order order = ra.getOrder();
		Map<FulfillmentOrderItem, List<ReturnAuthorizationItem>> partialOrderItemMap = new HashMap<FulfillmentOrderItem, List<ReturnAuthorizationItem>>();

		//populateItemAmountToRefund
		populateItemTotalAmount(order, partialOrderItemMap);

		//run checks to fix any rounding issue from this
		fixItemTotalRoundingIssues(order, partialOrderItemMap,newItemMap);

	}

	/**
	 * Sums every confirmation's amount from zero in the order's currency.
	 * calculateEstimatedReturnCharge writes the same field from item-level amounts.
	 */
	@Override
	public void calculateTotalReturnCharge(ReturnAuthorization ra) {
		Money subTotal = new Money(ra.getOrder().getCurrency());
		for (ReturnAuthorizationItem item : ra.getReturnAuthorizationItems()) {
			for(ReturnConfirmation confirm : item.getReturnConfirmations()) {
				subTotal = subTotal.add(confirm.getItemAmountToRefund());
			}
		}

		ra.setTotalAmountToRefund(subTotal);
	}
	
	/**
	 * Totals authorized item amounts, replacing any confirmation-based total.
	 */
	public void calculateEstimatedReturnCharge(ReturnAuthorization ra) {
		Money subTotal = new Money(ra.getOrder().getCurrency());
        for (ReturnAuthorizationItem item : ra.getReturnAuthorizationItems()) {
            subTotal = subTotal.add(item.getItemAmountToRefund());
        }

        ra.setTotalAmountToRefund(subTotal);
	}

	/**
	 * Every return authorization of the order is repriced. A full-quantity return gets the whole
	 * fulfillment amount. A partial one gets a proportional share and is grouped by fulfillment
	 * order item for the rounding fix. Example: 10.00 for 3 units, returned one at a time, gives
	 * 3.33 each, summing to 9.99.
	 */
	protected void populateItemTotalAmount(Order order, Map<FulfillmentOrderItem, List<ReturnAuthorizationItem>> partialOrderItemMap) {
		for (ReturnAuthorization returnAuthorization : returnAuthService.findReturnAuthorizationsForOrder(order)) {
			/*
			 * Calculate the amount to refund for each item, taking into account
			 * the quantity being returned and the fulfillment order item amount/quantity
			 */
			for (ReturnAuthorizationItem returnItem : returnAuthorization.getReturnAuthorizationItems()) {
				FulfillmentOrderItem orderItem = returnItem.getFulfillmentOrderItem();
				int returnItemQty = returnItem.getQuantityBeingReturned();
				int orderItemQty = orderItem.getQuantity();
				Money totalItemAmount = orderItem.getFulfillmentItemAmount();

				// if the quantity being returned doesn't match what was ordered,
				// calculate the proportional item amount
				if (returnItemQty != orderItemQty) {
					List<ReturnAuthorizationItem> returnItemList = partialOrderItemMap.get(orderItem);
					if (returnItemList == null) {
						returnItemList = new ArrayList<ReturnAuthorizationItem>();
						partialOrderItemMap.put(orderItem, returnItemList);
					}
					returnItemList.add(returnItem);
					returnItem.setItemAmountToRefund(totalItemAmount.multiply(returnItemQty).divide(orderItemQty));
				} else {
					returnItem.setItemAmountToRefund(totalItemAmount);
				}
			}
		}
	}

	/**
	 * Only items with partial returns are checked, and a difference is fixed only when their
	 * returned quantities add up to the ordered quantity. The fix goes on that item's newItemMap
	 * entry, or on its latest return item when the new authorization lacks it. Example: 10.00 less 9.99 leaves 0.01, one unit added to the
	 * new item.
	 */
	protected void fixItemTotalRoundingIssues(Order order, Map<FulfillmentOrderItem, List<ReturnAuthorizationItem>> partialOrderItemMap, Map<FulfillmentOrderItem, ReturnAuthorizationItem> newItemMap) {
		for (FulfillmentOrderItem orderItem : partialOrderItemMap.keySet()) {
			
			
			Money totalItemAmount = orderItem.getFulfillmentItemAmount();
			Money totalReturnItemAmount = sumItemAmount(partialOrderItemMap.get(orderItem), order);


			// Find the difference between the total order item amount and the
			// total of the return item amounts. If there is a difference, it is
			// applied to the new return item for this order item. Usually this
			// difference will be single pennies (ie .01, .02); one penny is added
			// per unit being returned, so a larger difference than the returned
			// quantity cannot be fully corrected.
			Money amountDiff = totalItemAmount.subtract(totalReturnItemAmount);
			if (amountDiff.getAmount().compareTo(BigDecimal.ZERO) != 0) {
				
				// if the quantities being returned add up to what was ordered, then the whole item is returned -- so we want to fix any rounding issues here
				// if it is partial, the proportional amount calculated in populateItemTotalAmount() is kept as is
				if (sumQuantityAmount(partialOrderItemMap.get(orderItem), order) == orderItem.getQuantity().intValue()) {

					// Find how many pennies need to be added (or subtracted if
					// negative) - how many 1 cent units fit into the difference
					long numApplicationsNeeded = countNumberOfUnits(amountDiff);

					// Calculate the penny (or w/e smallest currency unit) amount
					// needed to add of subtract to a particular line item
					Money unitAmount = getUnitAmount(amountDiff);
	
					ReturnAuthorizationItem returnItem = newItemMap.get(orderItem);
					if (returnItem == null) {
						// The new authorization lacks this item: the difference goes back on its latest return item.
						returnItem = partialOrderItemMap.get(orderItem).get(partialOrderItemMap.get(orderItem).size() - 1);
					}
					numApplicationsNeeded -= applyDifferenceToAmount(returnItem, numApplicationsNeeded, unitAmount);
				}
			}
		}
	}

	/**
	 * Will add the given unitAmount to the item's amount to refund, at most once
	 * per unit being returned
	 * 
	 * @param returnItem
	 * @param numApplicationsNeeded
	 * @param unitAmount
	 * @return the number of times the unitAmount was applied
	 */
	public long applyDifferenceToAmount(ReturnAuthorizationItem returnItem, long numApplicationsNeeded, Money unitAmount) {
		// The count is capped at the quantity being returned and made non-negative, so unitAmount
		// supplies the sign. Example: 3 units needed on an item returning 2 applies 0.02 and
		// reports 2.
		BigDecimal numTimesToApply = new BigDecimal(Math.min(Math.abs(numApplicationsNeeded), returnItem.getQuantityBeingReturned().intValue()));
		Money oldAmount = returnItem.getItemAmountToRefund();
		Money changeToAmount = unitAmount.multiply(numTimesToApply);
		returnItem.setItemAmountToRefund(oldAmount.add(changeToAmount));
		return numTimesToApply.longValue();
	}

	/**
	 * Calculate the penny (or w/e smallest currency unit) amount needed to add
	 * to a particular line item
	 * 
	 * @param difference
	 * @return the smallest currency unit, negative if the difference is negative
	 */
	public Money getUnitAmount(Money difference) {
		Currency currency = difference.getCurrency();
		// Example: 2 fraction digits gives 100 and a unit of 0.01. One divided by a power of ten
		// always terminates, so this unscaled divide cannot throw.
		BigDecimal divisor = new BigDecimal(Math.pow(10.0, currency.getDefaultFractionDigits()));
		BigDecimal unitAmount = BigDecimal.ONE.divide(divisor);
		if (difference.lessThan(BigDecimal.ZERO)) {
			unitAmount = unitAmount.negate();
		}
		return new Money(unitAmount, currency);
	}

	/**
	 * Find how many pennies need to be added (or subtracted if negative) - how
	 * many 1 cent units fit into the given difference
	 * 
	 * @param difference
	 * @return the number of smallest currency units in the difference
	 */
	public long countNumberOfUnits(Money difference) {
		// Rounding absorbs the binary error of the double. Example: 0.02 gives 2 and -0.01 gives
		// -1.
		double numUnits = difference.multiply(Math.pow(10.0, difference.getCurrency().getDefaultFractionDigits())).doubleValue();
		return Math.round(numUnits);
	}

	protected int sumQuantityAmount(List<ReturnAuthorizationItem> items, Order order) {
		int totalAmount = 0;
		for (ReturnAuthorizationItem returnItem : items) {
			totalAmount += returnItem.getQuantityBeingReturned().intValue();
		}
		return totalAmount;
	}
	
	protected Money sumItemAmount(List<ReturnAuthorizationItem> items, Order order) {
		Money totalAmount = new Money(order.getCurrency());
		for (ReturnAuthorizationItem returnItem : items) {
			totalAmount = totalAmount.add(returnItem.getItemAmountToRefund());
		}
		return totalAmount;
	}
	
	/**
	 * A null quantity being returned sets the amount to null.
	 */
	protected void calculateAmountToRefund(ReturnAuthorizationItem item) {
		Money amountToReturn = null;
		if (item.getQuantityBeingReturned() != null) {
			int totalQuanity = item.getFulfillmentOrderItem().getQuantity(); //(Example: 4 shirts ordered)
			int newQuantity = item.getQuantityBeingReturned(); //(Example: Want to return 2)
			// (Example: 40.00 for 4 shirts, 40 * 2 / 4 = 20.00)
			amountToReturn = item.getFulfillmentOrderItem().getFulfillmentItemAmount().multiply(newQuantity).divide(totalQuanity,RoundingMode.HALF_EVEN);
		}
		item.setItemAmountToRefund(amountToReturn);
	}
	
	/**
	 * Takes the currency from the fulfillment group's order.
	 */
	protected Money sumItemAmount(List<ReturnAuthorizationItem> items, FulfillmentOrder order) {
		Money totalAmount = new Money(order.getFulfillmentGroup().getOrder().getCurrency());
		for (ReturnAuthorizationItem returnItem : items) {
			totalAmount = totalAmount.add(returnItem.getItemAmountToRefund());
		}
		return totalAmount;
	}
	
}
