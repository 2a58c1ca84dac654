/*
 * Checks and records the fulfillment of one fulfillment order against its fulfillment group. It
 * first totals, per group item, the quantities in the group's other closed fulfillment orders. It
 * then adds this order's quantities and throws FulfillmentException if any group item would exceed
 * its own quantity. Each item in this order is marked FULFILLED or PARTIALLY_FULFILLED, and the
 * group becomes FULFILLED only if every group item is fully covered. The saved group is attached
 * back to the order, and the order is marked FULFILLED.
 */
package com.dalnovan.oms.fulfillment.service.workflow.activity;

import com.dalnovan.oms.fulfillment.domain.FulfillmentOrder;
import com.dalnovan.oms.fulfillment.domain.FulfillmentOrderItem;
import com.dalnovan.oms.fulfillment.domain.type.FulfillmentOrderStatusType;
import com.dalnovan.oms.fulfillment.service.FulfillmentException;
import com.dalnovan.oms.fulfillment.service.FulfillmentOrderService;
import com.dalnovan.oms.fulfillment.service.workflow.FulfillmentOperationContext;

import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.dalnovan.core.order.domain.FulfillmentGroup;
import org.dalnovan.core.order.domain.FulfillmentGroupItem;
import org.dalnovan.core.order.service.FulfillmentGroupService;
import org.dalnovan.core.order.service.type.FulfillmentGroupStatusType;
import org.dalnovan.core.workflow.BaseActivity;
import org.dalnovan.core.workflow.ProcessContext;

public class UpdateFulfillmentStatusActivity extends BaseActivity {

    @Resource(name = "blFulfillmentGroupService")
    protected FulfillmentGroupService fulfillmentGroupService;

    @Resource(name = "blFulfillmentOrderService")
    protected FulfillmentOrderService fulfillmentOrderService;

    @Override
    public ProcessContext execute(ProcessContext context) throws Exception {
        FulfillmentOperationContext fulfillmentCtx = (FulfillmentOperationContext) context;
        FulfillmentOrder fulfillmentOrder = fulfillmentCtx.getSeedData().getFulfillmentOrder();
        FulfillmentGroup fulfillmentGroup = fulfillmentOrder.getFulfillmentGroup();
        
        // This interim status is replaced at the end of the method, before the group is saved.
        fulfillmentGroup.setStatus(FulfillmentGroupStatusType.PROCESSING);

        // Sums, for each fulfillment group item id, the quantities in every other fulfillment
        // order of the group that is no longer open (fulfilled, delivered or cancelled). The
        // current order is skipped by id so its items are not counted twice when the second loop
        // adds them.
        HashMap<Long, Integer> fulfilledQuantities = new HashMap<Long, Integer>();
        List<FulfillmentOrder> fulfillmentOrders = fulfillmentOrderService.findFulfillmentOrdersForFulfillmentGroup(fulfillmentGroup);
        for (FulfillmentOrder fOrder : fulfillmentOrders) {
            if (fOrder.getId().equals(fulfillmentOrder.getId()) || FulfillmentOrderStatusType.NEW.equals(fOrder.getStatus()) || FulfillmentOrderStatusType.PROCESSING.equals(fOrder.getStatus())) {
                continue;
            }
            List<FulfillmentOrderItem> fOrderItems = fOrder.getFulfillmentItems();
            for (FulfillmentOrderItem fOrderItem : fOrderItems) {
                Long fgItemId = fOrderItem.getFulfillmentGroupItem().getId();
                // The first quantity seen for an item id is stored as is and later ones add to it;
                // for example, closed orders holding 2 and 1 of the same group item give 3.
                if (fulfilledQuantities.get(fgItemId) == null) {
                    fulfilledQuantities.put(fgItemId, fOrderItem.getQuantity());
                } else {
                    Integer quantityFulfilled = fulfilledQuantities.get(fgItemId) + fOrderItem.getQuantity();
                    fulfilledQuantities.put(fgItemId, quantityFulfilled);
                }
            }
        }

        // Starts as FULFILLED and drops to PARTIALLY_FULFILLED if any group item is short, whether
        // or not it is in this order.
        FulfillmentGroupStatusType status = FulfillmentGroupStatusType.FULFILLED;
        HashMap<Long, FulfillmentGroupStatusType> fulfillmentItemStatuses = new HashMap<Long, FulfillmentGroupStatusType>();
        List<FulfillmentOrderItem> fOrderItems = fulfillmentOrder.getFulfillmentItems();
        for (FulfillmentOrderItem fOrderItem : fOrderItems) {
            FulfillmentGroupItem fgItem = fOrderItem.getFulfillmentGroupItem();
            Long fgItemId = fgItem.getId();
            // The limit is the group item's own quantity, not any quantity on the fulfillment
            // order item.
            Integer fgItemQuantity = fOrderItem.getFulfillmentGroupItem().getQuantity();
            Integer quantityToFulfill = fOrderItem.getQuantity();
            // The put just below also records this order's earlier items, so two order items
            // pointing at one group item are summed together rather than checked separately.
            Integer quantityAlreadyFulfilled = fulfilledQuantities.get(fgItemId);
            if (quantityAlreadyFulfilled == null) {
                quantityAlreadyFulfilled = 0;
            }
            fulfilledQuantities.put(fgItemId, quantityAlreadyFulfilled + quantityToFulfill);
            Integer totalQuantity = quantityAlreadyFulfilled + quantityToFulfill;
            // Example: with a group item quantity of 5 and 2 already fulfilled, fulfilling 3 gives
            // 5 and FULFILLED, 2 gives 4 and PARTIALLY_FULFILLED, and 4 gives 6 and throws before
            // anything is saved here.
            if (totalQuantity > fgItemQuantity) {
                throw new FulfillmentException("An attempt to fulfill a quantity of " + Math.abs(quantityToFulfill) +
                        " was attempted for FulfillmentGroupItem " + fgItemId + ". " + "A total of no more than " +
                        fgItemQuantity + " should be fulfilled. A total of " + quantityAlreadyFulfilled + " has " +
                        "already been fulfilled.");
            } else if (totalQuantity.equals(fgItemQuantity)) {
                fulfillmentItemStatuses.put(fgItem.getId(), FulfillmentGroupStatusType.FULFILLED);
            } else {
                // The totalQuantity should be less than the fgItemQuantity, pointing
                // to a partial state
                fulfillmentItemStatuses.put(fgItem.getId(), FulfillmentGroupStatusType.PARTIALLY_FULFILLED);
                status = FulfillmentGroupStatusType.PARTIALLY_FULFILLED;
            }
        }
        // This loop also covers group items that are not in this order: their status is left
        // alone, but one with no counted quantity, or with less than its quantity, makes the group
        // PARTIALLY_FULFILLED.
        List<FulfillmentGroupItem> fgItems = fulfillmentGroup.getFulfillmentGroupItems();
            for (FulfillmentGroupItem fgItem : fgItems) {
                if(fulfillmentItemStatuses.get(fgItem.getId()) != null) {
                    fgItem.setStatus(fulfillmentItemStatuses.get(fgItem.getId()));
                }
                if (fulfilledQuantities.get(fgItem.getId()) == null || fulfilledQuantities.get(fgItem.getId()) < fgItem.getQuantity()) {
                    status = FulfillmentGroupStatusType.PARTIALLY_FULFILLED;
                }
        }
        fulfillmentGroup.setStatus(status);
        // The group is saved here and the returned instance is set back on the order, while the
        // order's own FULFILLED status is only set in memory because this method does not save the
        // order.
        fulfillmentOrder.setFulfillmentGroup(fulfillmentGroupService.save(fulfillmentGroup));
        fulfillmentOrder.setStatus(FulfillmentOrderStatusType.FULFILLED);

        return fulfillmentCtx;
    }
}
