/*
 * Contract for recomputing fulfillment-order money: moving charges on merge, sharing them on
 * split, setting per-item amounts, and totalling what one order should capture.
 */
package com.dalnovan.oms.fulfillment.strategy;

import com.dalnovan.oms.fulfillment.domain.FulfillmentOrder;
import com.dalnovan.oms.fulfillment.domain.FulfillmentOrderItem;

import org.dalnovan.common.money.Money;

public interface FulfillmentOrderStrategy {
    void calculateTotalsAfterMerge(FulfillmentOrder originalOrder, FulfillmentOrder targetOrder);
    Money calculateAmountToCapture(FulfillmentOrder fulfillmentOrder);
    void calcaulateTotalsForOrderAfterSplit(FulfillmentOrder splitFullfillmentOrder1, FulfillmentOrder splitFullfillmentOrder2);
    void calculateAmountToCharge(FulfillmentOrderItem foItem);
}
