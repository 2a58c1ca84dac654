/*
 * Recomputes the money on fulfillment orders. calculateAmountToCharge sets each item's amount from
 * its fulfillment group item, and calculateAmountToCapture adds those stored item amounts to the
 * order's fulfillment charge. The merge and split methods first move or share the fulfillment
 * charge between two orders, then reset both totals through calculateAmountToCapture. Because the
 * capture sum reads item amounts as they are stored, those amounts need setting before any total
 * is computed.
 */
package com.dalnovan.oms.fulfillment.strategy;

import com.dalnovan.oms.fulfillment.domain.FulfillmentOrder;
import com.dalnovan.oms.fulfillment.domain.FulfillmentOrderItem;

import java.math.BigDecimal;
import java.util.List;

import org.dalnovan.common.currency.util.BroadleafCurrencyUtils;
import org.dalnovan.common.money.Money;
import org.dalnovan.core.order.domain.FulfillmentGroupItem;
import org.springframework.stereotype.Service;

/**
 * Spring registers this under the bean name "blFulfillmentOrderStrategy", and callers look it up
 * by that name.
 */
@Service("blFulfillmentOrderStrategy")
public class FulfillmentOrderStrategyImpl implements FulfillmentOrderStrategy {

    @Override
    public void calculateTotalsAfterMerge(FulfillmentOrder originalOrder, FulfillmentOrder targetOrder) {
        // The two charges are summed before the next line zeroes the original's, which would
        // otherwise be lost. The original keeps a zero charge in the order's currency.
        targetOrder.setFulfillmentCharge(originalOrder.getFulfillmentCharge().add(targetOrder.getFulfillmentCharge()));
        originalOrder.setFulfillmentCharge(new Money(targetOrder.getFulfillmentGroup().getOrder().getCurrency()));
        // Totals are recomputed only after both charges are final, so each total includes its own
        // updated charge.
        originalOrder.setTotal(calculateAmountToCapture(originalOrder));
        targetOrder.setTotal(calculateAmountToCapture(targetOrder));
    }

    @Override
    public Money calculateAmountToCapture(FulfillmentOrder fulfillmentOrder) {
        List<FulfillmentOrderItem> items = fulfillmentOrder.getFulfillmentItems();
        // Starts at zero in the order's currency, so an order with no items yields a zero amount
        // rather than null.
        Money amountToCapture = BroadleafCurrencyUtils.getMoney(BigDecimal.ZERO, fulfillmentOrder.getFulfillmentGroup().getOrder().getCurrency());
        for (FulfillmentOrderItem item : items) {
            amountToCapture = amountToCapture.add(item.getFulfillmentItemAmount());
        }
        // A null charge is skipped, so such an order totals its items alone. For example, items of
        // 10 and 5 with a charge of 3 give 18.
        if(fulfillmentOrder.getFulfillmentCharge() != null) {
            amountToCapture = amountToCapture.add(fulfillmentOrder.getFulfillmentCharge());
        }

        return amountToCapture;
    }

    @Override
    public void calcaulateTotalsForOrderAfterSplit(FulfillmentOrder splitFullfillmentOrder1, FulfillmentOrder splitFullfillmentOrder2) {
        // Both shares come from the first order's charge; whatever charge the second order held is
        // overwritten.
        Money originalAmount = splitFullfillmentOrder1.getFulfillmentCharge();
        // Quantities are summed as doubles so the division below keeps its fraction. For example,
        // a charge of 10 with quantities 3 and 1 gives the first order 10 / 4 * 3 = 7.50.
        double totalItems = getSumItemQuatity(splitFullfillmentOrder1.getFulfillmentItems()) + getSumItemQuatity(splitFullfillmentOrder2.getFulfillmentItems());
        // set split fulfillment group charges
        splitFullfillmentOrder1.setFulfillmentCharge(originalAmount.divide(totalItems).multiply(getSumItemQuatity(splitFullfillmentOrder1.getFulfillmentItems())));
        // The second share is the remainder rather than its own ratio, so rounding in the first
        // share lands here and the two still add back to the original (10 - 7.50 = 2.50).
        splitFullfillmentOrder2.setFulfillmentCharge(originalAmount.subtract(splitFullfillmentOrder1.getFulfillmentCharge()));
        splitFullfillmentOrder1.setTotal(calculateAmountToCapture(splitFullfillmentOrder1));
        splitFullfillmentOrder2.setTotal(calculateAmountToCapture(splitFullfillmentOrder2));
    }

    /**
     * Adds up the quantities of the given items and returns 0 for an empty list.
     */
    private double getSumItemQuatity(List<FulfillmentOrderItem> fulfillmentItems) {
        double quanity = 0;
        for(FulfillmentOrderItem item : fulfillmentItems) {
            quanity += item.getQuantity();
        }
        return quanity;
    }

    @Override
    public void calculateAmountToCharge(FulfillmentOrderItem foItem) {
        FulfillmentGroupItem fgItem = foItem.getFulfillmentGroupItem();
        // The item amount is the total item amount, minus the prorated order adjustment, plus the
        // total tax; each part that is null is skipped. For example, 50 - 5 + 4 = 49.
        Money totalItemFulfillmentCharge = fgItem.getTotalItemAmount();
        if(fgItem.getProratedOrderAdjustmentAmount() != null) {
            totalItemFulfillmentCharge = totalItemFulfillmentCharge.subtract(fgItem.getProratedOrderAdjustmentAmount());
        }
        if(fgItem.getTotalTax() != null) {
            totalItemFulfillmentCharge = totalItemFulfillmentCharge.add(fgItem.getTotalTax());
        }
        foItem.setFulfillmentItemAmount(totalItemFulfillmentCharge);
    }
}
