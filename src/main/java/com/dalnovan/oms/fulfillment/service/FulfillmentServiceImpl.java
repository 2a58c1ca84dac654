package com.dalnovan.oms.fulfillment.service;

import com.dalnovan.oms.fulfillment.domain.FulfillmentOrder;
import com.dalnovan.oms.fulfillment.domain.FulfillmentOrderItem;
import com.dalnovan.oms.fulfillment.domain.type.FulfillmentOrderStatusType;
import com.dalnovan.oms.fulfillment.service.call.FulfillmentOrderMergeResponseDTO;
import com.dalnovan.oms.fulfillment.service.call.FulfillmentOrderSplitResponseDTO;
import com.dalnovan.oms.fulfillment.service.workflow.FulfillmentOperationContext;
import com.dalnovan.oms.fulfillment.service.workflow.FulfillmentSeed;
import com.dalnovan.oms.fulfillment.strategy.FulfillmentOrderStrategy;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.dalnovan.common.money.Money;
import org.dalnovan.core.order.domain.DiscreteOrderItem;
import org.dalnovan.core.order.domain.FulfillmentGroup;
import org.dalnovan.core.order.domain.FulfillmentGroupItem;
import org.dalnovan.core.order.domain.Order;
import org.dalnovan.core.order.service.FulfillmentGroupService;
import org.dalnovan.core.order.service.OrderService;
import org.dalnovan.core.order.service.type.OrderStatus;
import org.dalnovan.core.pricing.service.exception.PricingException;
import org.dalnovan.core.workflow.SequenceProcessor;
import org.dalnovan.core.workflow.WorkflowException;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Every public method runs in one transaction that rolls back on FulfillmentException. So the new
 * order saved early in a split, and any item changes made before a later check throws, are undone
 * when that check fails.
 */
@Service("blFulfillmentService")
@Transactional(value = "blTransactionManager", rollbackFor = { FulfillmentException.class })
public class FulfillmentServiceImpl implements FulfillmentService {

    @Resource(name = "blFulfillmentWorkflow")
    protected SequenceProcessor fulfillmentWorkflow;

    @Resource(name = "blFulfillmentGroupService")
    protected FulfillmentGroupService fulfillmentGroupService;

    @Resource(name = "blFulfillmentOrderService")
    protected FulfillmentOrderService fulfillmentOrderService;

    @Resource(name = "blOrderService")
    protected OrderService orderService;

    @Resource(name = "blFulfillmentOrderItemService")
    protected FulfillmentOrderItemService fulfillmentOrderItemService;

    @Resource(name = "blFulfillmentOrderStrategy")
    protected FulfillmentOrderStrategy fulfillmentOrderStrategy;

    @Override
    public FulfillmentOrder fulfill(FulfillmentOrder fulfillmentOrder) throws FulfillmentException {
        // The workflow runs with a null transaction id.
        return fulfill(fulfillmentOrder, null);
    }

    @Override
    public FulfillmentOrder fulfill(FulfillmentOrder fulfillmentOrder, String transactionID) throws FulfillmentException {
        // Cancelled, fulfilled and delivered orders are terminal for the workflow.
        if (FulfillmentOrderStatusType.CANCELLED.equals(fulfillmentOrder.getStatus()) || FulfillmentOrderStatusType.FULFILLED.equals(fulfillmentOrder.getStatus()) || FulfillmentOrderStatusType.DELIVERED.equals(fulfillmentOrder.getStatus())) {
            throw new FulfillmentException("Could not fulfill an order with status of " + fulfillmentOrder.getStatus().getType());
        }
        try {
            FulfillmentSeed seed = new FulfillmentSeed();
            seed.setTransactionID(transactionID);
            seed.setFulfillmentOrder(fulfillmentOrder);
            // The seed carries the order and an optional transaction id through every activity.
            // The returned order may be a different instance than the one passed in.
            FulfillmentOperationContext ctx = (FulfillmentOperationContext) fulfillmentWorkflow.doActivities(seed);
            return ctx.getSeedData().getFulfillmentOrder();
        } catch (WorkflowException e) {
            // Only the root cause message is carried over into the FulfillmentException. Throwing
            // that type also triggers the rollback.
            throw new FulfillmentException(e.getRootCauseMessage());
        }
    }

    /**
     * The key of the items to split is the fulfillment order item id- the quantity is the amount moved to the new order
     *
     * @param fulfillmentOrderId
     * @param itemsToSplit
     * @throws com.dalnovan.oms.fulfillment.service.FulfillmentException
     */
    @Override
    public FulfillmentOrderSplitResponseDTO splitFulfillmentOrder(Long fulfillmentOrderId, Map<Long, Integer> itemsToSplit) throws FulfillmentException {
        //get a FulfillmentOrder for the passed in fulfillmentOrderId
        FulfillmentOrder fulfillmentOrder = fulfillmentOrderService.findFulfillmentOrderById(fulfillmentOrderId);

        //can't split a fulfilled or cancelled order
        if (FulfillmentOrderStatusType.CANCELLED.equals(fulfillmentOrder.getStatus()) || FulfillmentOrderStatusType.FULFILLED.equals(fulfillmentOrder.getStatus()) || FulfillmentOrderStatusType.DELIVERED.equals(fulfillmentOrder.getStatus())) {
            throw new FulfillmentException("Cannot split a fulfillment order that has been fulfilled or cancelled");
        }
        //create a new fulfillment order with status NEW for the same fulfillment group
        FulfillmentOrder newFulfillmentOrder = fulfillmentOrderService.createNew();
        newFulfillmentOrder.setFulfillmentGroup(fulfillmentOrder.getFulfillmentGroup());
        newFulfillmentOrder.setFulfillmentOption(fulfillmentOrder.getFulfillmentOption());
        newFulfillmentOrder.setStatus(FulfillmentOrderStatusType.NEW);
        newFulfillmentOrder = fulfillmentOrderService.save(newFulfillmentOrder);

        //create the list to hold the items that will land on the new order
        List<FulfillmentOrderItem> newItems = new ArrayList();
        //create a map to hold the existing order
        Map<Long, FulfillmentOrderItem> itemMap = new HashMap();
        //loop through the items in the fulfillment order and put them in a map based on their id
        List<FulfillmentOrderItem> foItems = fulfillmentOrder.getFulfillmentItems();
        //loop through and put them into a map using the id as a key
        for (FulfillmentOrderItem item : foItems) {
            itemMap.put(item.getId(), item);
        }
        //get a set of the ids of the items that need to be split
        Set<Long> idsToSplit = itemsToSplit.keySet();
        //create a list to hold items whose old and new quantity is the same
        List<Boolean> oldAndNewQuantitiesAreSameForAllItems = new ArrayList();
        //loop through the keys and split the items across the two fulfillment orders
        for (Long id : idsToSplit) {
            //get the fulfillment order item that should be split
            FulfillmentOrderItem item = itemMap.get(id);
            Integer quantity = itemsToSplit.get(id);
            // Zero is accepted here and skipped below. Negative and null quantities are rejected.
            if (quantity == null || quantity < 0) {
                throw new FulfillmentException("Quantity to split cannot be null and must be a positive number");
            }
            if (item == null) {
                throw new FulfillmentException("The fulfillment item " + id + " was not associated with fulfillment order " + fulfillmentOrderId);
            }
            // This runs before the zero check, so a full-quantity item is counted even when
            // nothing else happens to it.
            if (quantity.compareTo(item.getQuantity()) == 0) {
                //keep track of items whose whole quantity is being split
                oldAndNewQuantitiesAreSameForAllItems.add(true);
            }
            //move to the next item to split
            if (quantity == 0) {
                continue;
            }
            //make sure we aren't trying to split more than the amount available
            if (item.getQuantity() < quantity) {
                throw new FulfillmentException("Could not split fulfillment order item " + id + ". Quantity to split was " + quantity + " but only " + item.getQuantity() + " was available.");
            }
            //create a new fulfillmentOrderItem for the new order that is being created
            FulfillmentOrderItem newItem = fulfillmentOrderItemService.createNew();
            //amount to fulfill
            Money beforeFulfillmentAmount = item.getFulfillmentItemAmount();
            //we need to calculate the amount to charge for this item based on how much the quantity that is being split represents
            Money afterFulfillmentAmount = item.getFulfillmentItemAmount().multiply(quantity).divide(item.getQuantity(), RoundingMode.HALF_EVEN);
            newItem.setFulfillmentOrder(newFulfillmentOrder);
            newItem.setFulfillmentGroupItem(item.getFulfillmentGroupItem());
            newItem.setQuantity(quantity);
            newItem.setFulfillmentItemAmount(afterFulfillmentAmount);
            item.setQuantity(item.getQuantity() - quantity);
            //the original item keeps the remainder of the amount
            item.setFulfillmentItemAmount(beforeFulfillmentAmount.subtract(afterFulfillmentAmount));
            if (item.getQuantity() == 0) {
                //remove the item from the order - its quantity is 0
                fulfillmentOrder.getFulfillmentItems().remove(item);
            }
            newItems.add(newItem);
        }
        //check if we have a bad split - we want this to fail and give a decent error message
        if (oldAndNewQuantitiesAreSameForAllItems.size() == newItems.size() && newItems.size() == itemMap.values().size()) {
            //we are just moving everything over to the new order
            throw new FulfillmentException("No items were found to split.");
        } else if (newItems.size() < 1){
            //we aren't moving anything over to the new order
            throw new FulfillmentException("No items were found to split.");
        }
        //we can't allow a split for bundle items
        if (!checkForBundles(newItems)) {
            throw new FulfillmentException("Cannot split items that are part of a bundle");
        }
        // Items are attached only after the bundle check, so a rejected split never gives the new
        // order any items.
        newFulfillmentOrder.setFulfillmentItems(newItems);
        //recalculate the totals of both orders after the split
        fulfillmentOrderStrategy.calcaulateTotalsForOrderAfterSplit(fulfillmentOrder, newFulfillmentOrder);
        newFulfillmentOrder = fulfillmentOrderService.save(newFulfillmentOrder);
        fulfillmentOrder = fulfillmentOrderService.save(fulfillmentOrder);
        
        // The emptiness check runs after both saves. An emptied old order hands its fulfillment
        // charge to the new one and is then deleted.
        if (fulfillmentOrder.getFulfillmentItems() == null || fulfillmentOrder.getFulfillmentItems().isEmpty()) {
        	//the old one is no longer needed
        	newFulfillmentOrder.setFulfillmentCharge(fulfillmentOrder.getFulfillmentCharge());
        	fulfillmentOrderService.delete(fulfillmentOrder);
        	// A null original in the response tells the caller that the old order was deleted.
        	fulfillmentOrder = null;
        }
        
        FulfillmentOrderSplitResponseDTO response = new FulfillmentOrderSplitResponseDTO();
        response.setOriginalFulfillmentOrder(fulfillmentOrder);
        response.setNewFulfillmentOrder(newFulfillmentOrder);
        return response;
    }
    
    
    /*
     * We need to verify that we don't have any bundles in the split.  So we want to verify that if one item from a bundle is present
     * so are all the other ones. If they aren't we will return false. 
     */
    protected boolean checkForBundles(List<FulfillmentOrderItem> newItems) {
        for (FulfillmentOrderItem item : newItems) {
            // Every order item is assumed to be a DiscreteOrderItem. Any other type fails this
            // cast.
            DiscreteOrderItem orderItem = (DiscreteOrderItem) item.getFulfillmentGroupItem().getOrderItem();
            if (orderItem != null) {
                if (orderItem.getBundleOrderItem() != null) {
                    for (DiscreteOrderItem bundleItem : orderItem.getBundleOrderItem().getDiscreteOrderItems()) {
                        //we want to verify that this bundle item is in the split
                        boolean found = false;
                        for (FulfillmentOrderItem splitItem : newItems) {
                            // This compares by reference, so a bundle member counts as present
                            // only when the split holds the very same order item instance.
                            if (splitItem.getFulfillmentGroupItem().getOrderItem() == bundleItem) {
                                found = true;
                            }
                        }
                        if (!found) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    @Override
    public FulfillmentOrderMergeResponseDTO mergeFulfillmentOrders(Long originFulfillmentOrderId, Long targetFulfillmentOrderId, Map<Long, Integer> itemsToMerge) throws FulfillmentException {
        //a fulfillment order cannot be merged into itself
        if (originFulfillmentOrderId.equals(targetFulfillmentOrderId)) {
            throw new FulfillmentException("Cannot merge FulfillmentOrder to itself.");
        }
        FulfillmentOrder originFulfillmentOrder = fulfillmentOrderService.findFulfillmentOrderById(originFulfillmentOrderId);
        //can't merge from a cancelled or fulfilled order
        if (FulfillmentOrderStatusType.CANCELLED.equals(originFulfillmentOrder.getStatus()) || FulfillmentOrderStatusType.FULFILLED.equals(originFulfillmentOrder.getStatus()) || FulfillmentOrderStatusType.DELIVERED.equals(originFulfillmentOrder.getStatus())) {
            throw new FulfillmentException("Cannot merge from a fulfillment order that has been fulfilled or cancelled");
        }

        FulfillmentOrder targetFulfillmentOrder = fulfillmentOrderService.findFulfillmentOrderById(targetFulfillmentOrderId);
        //can't merge into a cancelled or fulfilled order
        if (FulfillmentOrderStatusType.CANCELLED.equals(targetFulfillmentOrder.getStatus()) || FulfillmentOrderStatusType.FULFILLED.equals(targetFulfillmentOrder.getStatus()) || FulfillmentOrderStatusType.DELIVERED.equals(targetFulfillmentOrder.getStatus())) {
            throw new FulfillmentException("Cannot merge into a fulfillment order that has been fulfilled or cancelled");
        }

        //create a map of the origin fulfillment order's items keyed by id
        HashMap<Long, FulfillmentOrderItem> originFulfillmentItemMap = new HashMap<Long, FulfillmentOrderItem>();
        List<FulfillmentOrderItem> originOrderItems = originFulfillmentOrder.getFulfillmentItems();
        for (FulfillmentOrderItem item : originOrderItems) {
            // The origin items are keyed by their own id, because the keys of itemsToMerge are
            // fulfillment order item ids of the origin order.
            originFulfillmentItemMap.put(item.getId(), item);
        }

        //create a map of the target fulfillment order's items keyed by FulfillmentGroupItem id
        HashMap<Long, FulfillmentOrderItem> targetFulfillmentItemMap = new HashMap<Long, FulfillmentOrderItem>();
        List<FulfillmentOrderItem> targetOrderItems = targetFulfillmentOrder.getFulfillmentItems();
        for (FulfillmentOrderItem item : targetOrderItems) {
            // The target items are keyed by fulfillment group item, not by their own id, so moved
            // units join an existing line for the same group item. If two target items share a
            // group item, the later one wins.
            targetFulfillmentItemMap.put(item.getFulfillmentGroupItem().getId(), item);
        }

        //get a set of the keys in the map
        Set<Long> idsToMerge = itemsToMerge.keySet();
        for (Long id : idsToMerge) {
            //verify that the id belongs to one of the origin fulfillment order items
            if (!originFulfillmentItemMap.containsKey(id)) {
                throw new FulfillmentException("FulfillmentOrderItem id: " + id + " was not associated with the origin fulfillment order.");
            }

            // A quantity of zero skips the item. Negative and null quantities are rejected here, and
            // a quantity larger than the origin's below.
            Integer quantity = itemsToMerge.get(id);
            if (quantity == null || quantity < 0) {
                throw new FulfillmentException("Quantity to merge cannot be null and must be a positive number");
            }
            //move to the next item to merge
            if (quantity == 0) {
                continue;
            }
            FulfillmentOrderItem originItem = originFulfillmentItemMap.get(id);
            Integer originQuantity = originItem.getQuantity();
            Money originAmount = originItem.getFulfillmentItemAmount();
            if (quantity > originQuantity) {
                //We have more to move than exists.....
                throw new FulfillmentException("Cannot merge a quantity of " + quantity + " from FulfillmentOrderItem. It has a quantity of only " + originFulfillmentItemMap.get(id).getQuantity() + ".");
            } else if (quantity.equals(originQuantity)) {
                //in this instance we are going to merge the whole item into the target fulfillment order.
                originFulfillmentOrder.getFulfillmentItems().remove(originItem);
                //merge if there is an item like it
                if(targetFulfillmentItemMap.get(originItem.getFulfillmentGroupItem().getId()) != null) {
                    FulfillmentOrderItem targetItem = targetFulfillmentItemMap.get(originItem.getFulfillmentGroupItem().getId());
                    targetItem.setQuantity(targetItem.getQuantity() + quantity);
                    targetItem.setFulfillmentItemAmount(targetItem.getFulfillmentItemAmount().add(originAmount));
                    targetItem = fulfillmentOrderItemService.save(targetItem);
                    //Delete the old one
                    fulfillmentOrderItemService.delete(originItem);
                } else {
                    // The whole item is re-parented onto the target instead of being copied, so
                    // its id is kept.
                    originItem.setFulfillmentOrder(targetFulfillmentOrder);
                    originItem = fulfillmentOrderItemService.save(originItem);
                    targetFulfillmentOrder.getFulfillmentItems().add(originItem);
                }
            } else {
                //we only have a partial amount
                //merge the items that we find into one target fulfillment order item
                if(targetFulfillmentItemMap.get(originItem.getFulfillmentGroupItem().getId()) != null) {
                    FulfillmentOrderItem targetItem = targetFulfillmentItemMap.get(originItem.getFulfillmentGroupItem().getId());
                    // This is the same proportional share as in a split. With 9.00 for 4 units and
                    // 1 unit moved, 2.25 goes to the target and 6.75 stays on the origin.
                    Money mergedAmount = originAmount.multiply(quantity).divide(originQuantity, RoundingMode.HALF_EVEN);
                    targetItem.setQuantity(targetItem.getQuantity() + quantity);
                    targetItem.setFulfillmentItemAmount(targetItem.getFulfillmentItemAmount().add(mergedAmount));
                    targetItem = fulfillmentOrderItemService.save(targetItem);
                    originItem.setQuantity(originQuantity - quantity);
                    originItem.setFulfillmentItemAmount(originAmount.subtract(mergedAmount));
                    originItem = fulfillmentOrderItemService.save(originItem);
                } else {
                    FulfillmentOrderItem targetItem = fulfillmentOrderItemService.createNew();
                    targetItem.setFulfillmentOrder(targetFulfillmentOrder);
                    targetItem.setFulfillmentGroupItem(originItem.getFulfillmentGroupItem());
                    targetItem.setQuantity(quantity);
                    targetItem.setFulfillmentItemAmount(originAmount.multiply(quantity).divide(originQuantity, RoundingMode.HALF_EVEN));
                    targetItem = fulfillmentOrderItemService.save(targetItem);
                    targetFulfillmentOrder.getFulfillmentItems().add(targetItem);
                    originItem.setQuantity(originQuantity - quantity);
                    // The remainder is taken from the target item's amount after it is saved, so
                    // origin plus target still equals the original amount.
                    originItem.setFulfillmentItemAmount(originAmount.subtract(targetItem.getFulfillmentItemAmount()));
                    originItem = fulfillmentOrderItemService.save(originItem);
                }
            }
        }
        fulfillmentOrderStrategy.calculateTotalsAfterMerge(originFulfillmentOrder, targetFulfillmentOrder);
        targetFulfillmentOrder = fulfillmentOrderService.save(targetFulfillmentOrder);
        originFulfillmentOrder = fulfillmentOrderService.save(originFulfillmentOrder);
        
        // An emptied origin adds its fulfillment charge onto the target's charge and is deleted,
        // and the response then carries a null origin.
        if (originFulfillmentOrder.getFulfillmentItems() == null || originFulfillmentOrder.getFulfillmentItems().isEmpty()) {
        	if (originFulfillmentOrder.getFulfillmentCharge() != null) {
        		targetFulfillmentOrder.setFulfillmentCharge(targetFulfillmentOrder.getFulfillmentCharge().add(originFulfillmentOrder.getFulfillmentCharge()));
        	}
        	//delete the old and return null
        	fulfillmentOrderService.delete(originFulfillmentOrder);
        	originFulfillmentOrder = null;
        }
        
        FulfillmentOrderMergeResponseDTO response = new FulfillmentOrderMergeResponseDTO();
        response.setOriginFulfillmentOrder(originFulfillmentOrder);
        response.setTargetFulfillmentOrder(targetFulfillmentOrder);
        return response;
    }

    @Override
    public FulfillmentOrderMergeResponseDTO mergeFulfillmentOrders(Long originFulfillmentOrderId, Long targetFulfillmentOrderId) throws FulfillmentException {
        FulfillmentOrder originFulfillmentOrder = fulfillmentOrderService.findFulfillmentOrderById(originFulfillmentOrderId);
        HashMap<Long, Integer> itemsToMerge = new HashMap<Long, Integer>();
        List<FulfillmentOrderItem> items = originFulfillmentOrder.getFulfillmentItems();
        for (FulfillmentOrderItem item : items) {
            itemsToMerge.put(item.getId(), item.getQuantity());
        }
        // Every origin item is requested at its full quantity, so the origin always ends empty and
        // is deleted unless a check throws first.
        return mergeFulfillmentOrders(originFulfillmentOrderId, targetFulfillmentOrderId, itemsToMerge);
    }

    @Override
    public FulfillmentOrder changeStatus(FulfillmentOrder order, FulfillmentOrderStatusType status) throws FulfillmentException {
        //delivered and cancelled orders are final; a fulfilled order may only move to delivered
        if (FulfillmentOrderStatusType.DELIVERED.equals(order.getStatus())) {
            throw new FulfillmentException("Cannot modify the status of a DELIVERED order");
        }
        if (FulfillmentOrderStatusType.CANCELLED.equals(order.getStatus())) {
            throw new FulfillmentException("Cannot modify the status of a CANCELLED order");
        }
        // A fulfilled order may move only to delivered. Any other current status may move to any
        // status, including back to NEW.
        if (FulfillmentOrderStatusType.FULFILLED.equals(order.getStatus()) && !FulfillmentOrderStatusType.DELIVERED.equals(status)) {
            throw new FulfillmentException("Cannot modify the status of a FULFILLED order except to DELIVERED");
        }
        order.setStatus(status);
        order = fulfillmentOrderService.save(order);
        return order;
    }

    @Override
    public Order createFulfillmentOrders(Order order) throws FulfillmentException {
        // Only submitted orders get fulfillment orders. Any other status fails before anything is
        // created.
        if (!OrderStatus.SUBMITTED.equals(order.getStatus())) {
            throw new FulfillmentException("Cannot fulfill a Fulfillment Group whose order has a status which is not 'SUBMITTED'");
        }

        //in this spot we will create the individual FulfillmentOrders and record the amounts to capture
        for (FulfillmentGroup fulfillmentGroup : order.getFulfillmentGroups()) {
            if (shouldCreateFulfillmentOrderForFulfillmentGroup(fulfillmentGroup)) {
                FulfillmentOrder fulfillmentOrder = fulfillmentOrderService.createNew();
                fulfillmentOrder.setStatus(FulfillmentOrderStatusType.NEW);
                fulfillmentOrder.setFulfillmentGroup(fulfillmentGroup);
                fulfillmentOrder.setFulfillmentCharge(fulfillmentGroup.getFulfillmentPrice());
                fulfillmentOrder.setFulfillmentOption(fulfillmentGroup.getFulfillmentOption());
                // Items and charge are set before the total, so the capture amount is computed
                // from a complete fulfillment order.
                fulfillmentOrder.setFulfillmentItems(createFulfillmentOrderItems(fulfillmentOrder));
                fulfillmentOrder.setTotal(fulfillmentOrderStrategy.calculateAmountToCapture(fulfillmentOrder));
                fulfillmentOrderService.save(fulfillmentOrder);
            }
        }
        try {
            order = orderService.save(order, false);
            return order;
        } catch (PricingException pe) {
            // The pricing failure is wrapped so callers see one exception type and the transaction
            // rolls back.
            throw new FulfillmentException(pe);
        }
    }

    protected List<FulfillmentOrderItem> createFulfillmentOrderItems(FulfillmentOrder fulfillmentOrder) {
        List<FulfillmentOrderItem> foItems = new ArrayList();
        FulfillmentGroup fg = fulfillmentOrder.getFulfillmentGroup();
        for (FulfillmentGroupItem fgItem : fg.getFulfillmentGroupItems()) {
            FulfillmentOrderItem foItem = fulfillmentOrderItemService.createNew();
            foItem.setFulfillmentOrder(fulfillmentOrder);
            foItem.setFulfillmentGroupItem(fgItem);
            foItem.setQuantity(fgItem.getQuantity());
            //calculate the amount to charge for the item and set the value on the FO item
            fulfillmentOrderStrategy.calculateAmountToCharge(foItem);
            foItems.add(foItem);
        }
        return foItems;
    }

    @Override
    public boolean shouldCreateFulfillmentOrderForFulfillmentGroup(FulfillmentGroup fg) {
        // This always returns true here, so every fulfillment group gets a fulfillment order.
        // Overriding it lets groups be skipped.
        return true;
    }
}
