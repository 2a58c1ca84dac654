/*
 * Decides whether an order, a fulfillment order or part of a fulfillment order item may be
 * cancelled and, if so, runs a cancellation workflow. Each cancel method first repeats its
 * matching canCancel check and throws CancellationException when it fails, then computes the money
 * to give back, wraps the target and that amount in a CancellationSeed and hands it to a
 * SequenceProcessor. Whole orders go through the order workflow, while fulfillment orders and item
 * quantities share the fulfillment order workflow. Cancelling part of an item first splits that
 * quantity into a new NEW fulfillment order on the same group, so the workflow is always handed a
 * whole fulfillment order.
 */
package com.dalnovan.oms.cancellation.service;

import com.dalnovan.oms.cancellation.service.workflow.CancellationSeed;
import com.dalnovan.oms.common.dao.FulfillmentOrderNoteDao;
import com.dalnovan.oms.fulfillment.domain.FulfillmentOrder;
import com.dalnovan.oms.fulfillment.domain.FulfillmentOrderItem;
import com.dalnovan.oms.fulfillment.domain.FulfillmentOrderNote;
import com.dalnovan.oms.fulfillment.domain.type.FulfillmentOrderStatusType;
import com.dalnovan.oms.fulfillment.service.FulfillmentOrderItemService;
import com.dalnovan.oms.fulfillment.service.FulfillmentOrderService;
import com.dalnovan.oms.util.ExceptionUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.dalnovan.common.currency.util.BroadleafCurrencyUtils;
import org.dalnovan.common.money.Money;
import org.dalnovan.common.web.SandBoxContext;
import org.dalnovan.core.order.domain.Order;
import org.dalnovan.core.order.service.type.OrderStatus;
import org.dalnovan.core.workflow.SequenceProcessor;
import org.dalnovan.core.workflow.WorkflowException;
import org.dalnovan.openadmin.security.AdminSandBoxContext;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("blCancellationService")
public class CancellationServiceImpl implements CancellationService {

    @Resource(name="blFulfillmentOrderService")
    protected FulfillmentOrderService fulfillmentOrderService;

    @Resource(name="blFulfillmentOrderItemService")
    protected FulfillmentOrderItemService fulfillmentOrderItemService;

    /**
     * Run only by cancel(Order), with a seed that carries the Order and no fulfillment order.
     */
    @Resource(name="blOrderCancellationWorkflow")
    protected SequenceProcessor orderCancellationWorkflow;

    /**
     * Shared by fulfillment order and item cancellation, whose seeds carry a FulfillmentOrder and
     * no Order.
     */
    @Resource(name="blFulfillmentOrderCancellationWorkflow")
    protected SequenceProcessor fulfillmentOrderCancellationWorkflow;

    /**
     * Supplies the note attached when a fulfillment order is cancelled with a comment.
     */
    @Resource(name="blFulfillmentOrderNoteDao")
    protected FulfillmentOrderNoteDao fulfillmentOrderNoteDao;


    /* (non-Javadoc)
     * @see com.dalnovan.oms.cancellation.service.CancellationService#canCancel(org.dalnovan.core.order.domain.Order)
     */
    @Override
    @Transactional("blTransactionManager")
    public boolean canCancel(Order order) {
        // An order already CANCELLED cannot be cancelled twice.
        if (OrderStatus.CANCELLED.equals(order.getStatus())) {
            return false;
        }

        List<FulfillmentOrder> fulfillmentOrders = fulfillmentOrderService.findFulfillmentOrdersForOrder(order);
        // A null or empty list falls through to true, so an order with no fulfillment orders can
        // be cancelled unless it is already cancelled.
        if (fulfillmentOrders != null && !fulfillmentOrders.isEmpty()) {
            for (FulfillmentOrder fo : fulfillmentOrders) {
                // One fulfillment order past NEW blocks the whole order; for example, two NEW and
                // one in any other status give false.
                if (!FulfillmentOrderStatusType.NEW.equals(fo.getStatus())) {
                    return false;
                }
            }
        }

        return true;
    }

    /* (non-Javadoc)
     * @see com.dalnovan.oms.cancellation.service.CancellationService#canCancel(com.dalnovan.oms.fulfillment.domain.FulfillmentOrder)
     */
    @Override
    @Transactional("blTransactionManager")
    public boolean canCancel(FulfillmentOrder fulfillmentOrder) {
        // Only NEW fulfillment orders qualify; every other status returns false.
        if (!FulfillmentOrderStatusType.NEW.equals(fulfillmentOrder.getStatus())) {
            return false;
        }

        return true;
    }

    /**
     * @see com.dalnovan.oms.cancellation.service.CancellationService#canCancel(com.dalnovan.oms.fulfillment.domain.FulfillmentOrderItem, int)
     */
    @Override
    @Transactional("blTransactionManager")
    public boolean canCancel(FulfillmentOrderItem fulfillmentOrderItem, int quantity) {
        // A quantity equal to the item's quantity passes and means the whole item; for an item of
        // 5, asking for 6 is refused.
        if (quantity > fulfillmentOrderItem.getQuantity()) {
            //Cannot cancel more than originally requested in the fulfillment order item
            return false;
        }

        FulfillmentOrder fulfillmentOrder = fulfillmentOrderItem.getFulfillmentOrder();
        // The item is judged by its parent's status, so items of a fulfillment order past NEW
        // cannot be split off.
        if (!FulfillmentOrderStatusType.NEW.equals(fulfillmentOrder.getStatus())) {
            return false;
        }

        return true;
    }

    /* (non-Javadoc)
     * @see com.dalnovan.oms.cancellation.service.CancellationService#cancel(org.dalnovan.core.order.domain.Order)
     */
    @Override
    @Transactional("blTransactionManager")
    public void cancel(Order order) throws CancellationException {
        // The check is repeated here so a caller that skips canCancel still cannot cancel an order
        // in the wrong state.
        if (!canCancel(order)) {
            throw new CancellationException("Cannot cancel order: " + order.getId());
        }

        // The full order total is the amount the workflow receives to give back.
        Money amountToCancel = calculateAmountToCancel(order);

        CancellationSeed seed = new CancellationSeed(order);
        seed.setAmountToCancel(amountToCancel);

        try {
            orderCancellationWorkflow.doActivities(seed);
        } catch (WorkflowException e) {
            // The cause passed on is the root cause dug out of the workflow exception, not the
            // WorkflowException itself.
            throw new CancellationException("An error occured cancelling order: " + order.getId(), ExceptionUtil.getWorkflowOperationExceptionRootCause(e));
        }
    }

    @Override
    @Transactional("blTransactionManager")
    public void cancel(FulfillmentOrder fulfillmentOrder, String reason, String comment) throws CancellationException {
        if (!canCancel(fulfillmentOrder)) {
            throw new CancellationException("Cannot cancel fulfillment order: " + fulfillmentOrder.getId());
        }

        // Set before the workflow runs, so workflow activities can read the reason from the seed's
        // fulfillment order.
        fulfillmentOrder.setCancellationReason(reason);

        // A null comment adds no note; an empty string still adds one.
        if (comment != null) {
            FulfillmentOrderNote orderNote = fulfillmentOrderNoteDao.createNew();
            // The note's author is taken from the admin user in the current sandbox context.
            AdminSandBoxContext context = (AdminSandBoxContext) SandBoxContext.getSandBoxContext();
            if (context != null && context.getAdminUser() != null) {
                orderNote.setUserId(context.getAdminUser().getId());
                if (context.getAdminUser().getName() != null) {
                    orderNote.setName(context.getAdminUser().getName());
                } else {
                    // Falls back to the login when the admin user has no display name.
                    orderNote.setName(context.getAdminUser().getLogin());
                }
            } else {
                // With no context or no admin user, the note gets the fixed name "Admin" and no
                // user id.
                orderNote.setName("Admin");
            }

            orderNote.setFulfillmentOrder(fulfillmentOrder);
            orderNote.setComment(comment);

            // The notes list is created on demand so the add below cannot fail on a fulfillment
            // order that never had notes.
            if (fulfillmentOrder.getNotes() == null) {
                fulfillmentOrder.setNotes(new ArrayList<FulfillmentOrderNote>());
            }
            fulfillmentOrder.getNotes().add(orderNote);
        }

        // Computed from the fulfillment order's items and its charge, after any note has been
        // attached.
        Money amountToCancel = calculateAmountToCancel(fulfillmentOrder);

        CancellationSeed seed = new CancellationSeed(fulfillmentOrder);
        seed.setAmountToCancel(amountToCancel);

        try {
            fulfillmentOrderCancellationWorkflow.doActivities(seed);
        } catch (WorkflowException e) {
            // Unlike the other cancel methods, this message also carries the workflow's root cause
            // message.
            throw new CancellationException("An error occured cancelling fulfillment order: " + fulfillmentOrder.getId() + " - " + e.getRootCauseMessage(), ExceptionUtil.getWorkflowOperationExceptionRootCause(e));
        }
    }

    /**
     * The amount to cancel is the sum total of the items that are getting cancelled along with the shipping
     * @param fulfillmentOrder
     */
    protected Money calculateAmountToCancel(FulfillmentOrder fulfillmentOrder) {
        List<FulfillmentOrderItem> items = fulfillmentOrder.getFulfillmentItems();

        // Starts at zero in the currency of the order behind the fulfillment group, and each item
        // amount is added to it. Example: items of 20.00 and 15.00 with a charge of 5.00 give
        // 40.00.
        Money amountToCancel = BroadleafCurrencyUtils.getMoney(BigDecimal.ZERO, fulfillmentOrder.getFulfillmentGroup().getOrder().getCurrency());
        for (FulfillmentOrderItem item : items) {
            amountToCancel = amountToCancel.add(item.getFulfillmentItemAmount());
        }

        // A null charge adds nothing, so the amount is then just the sum of the items.
        if (fulfillmentOrder.getFulfillmentCharge() != null) {
            amountToCancel = amountToCancel.add(fulfillmentOrder.getFulfillmentCharge());
        }

        return amountToCancel;

    }

    /**
     * The whole order total, shipping included, as at fulfillment order level. Example: total
     * 50.00 with shipping 8.00 gives 50.00.
     */
    protected Money calculateAmountToCancel(Order order) {

        return order.getTotal();
    }

    /* (non-Javadoc)
     * @see com.dalnovan.oms.cancellation.service.CancellationService#cancel(com.dalnovan.oms.fulfillment.domain.FulfillmentOrderItem, int)
     */
    @Override
    @Transactional("blTransactionManager")
    public void cancel(FulfillmentOrderItem fulfillmentOrderItem, int quantity) throws CancellationException {
        if (!canCancel(fulfillmentOrderItem, quantity)) {
            throw new CancellationException("Cannot cancel fulfillment order item: " + fulfillmentOrderItem.getId() + " with quantity of " + quantity);
        }

        //create a new fulfillment order on the group
        FulfillmentOrder newFulfillmentOrder = fulfillmentOrderService.createNew();
        // The new fulfillment order copies the group and shipper type of the item's current
        // fulfillment order and starts as NEW.
        newFulfillmentOrder.setFulfillmentGroup(fulfillmentOrderItem.getFulfillmentOrder().getFulfillmentGroup());
        newFulfillmentOrder.setShipperType(fulfillmentOrderItem.getFulfillmentOrder().getShipperType());
        newFulfillmentOrder.setStatus(FulfillmentOrderStatusType.NEW);

        // Saved before any item points at it, and the instance save returns is used from here on.
        newFulfillmentOrder = fulfillmentOrderService.save(newFulfillmentOrder);

        if (newFulfillmentOrder.getFulfillmentItems() == null) {
            newFulfillmentOrder.setFulfillmentItems(new ArrayList<FulfillmentOrderItem>());
        }

        // Equal quantities re-point the existing item to the new fulfillment order rather than
        // copying it.
        if (fulfillmentOrderItem.getQuantity() == (quantity)) {
            //just gobble up the item, no need to reduce quantities...
            fulfillmentOrderItem.setFulfillmentOrder(newFulfillmentOrder);
            fulfillmentOrderItem = fulfillmentOrderItemService.save(fulfillmentOrderItem);

            newFulfillmentOrder.getFulfillmentItems().add(fulfillmentOrderItem);
            newFulfillmentOrder = fulfillmentOrderService.save(newFulfillmentOrder);
        } else {
            //need to modify quantities
            //create a new fulfillment order item for the new fulfillment order
            FulfillmentOrderItem newFulfillmentOrderItem = fulfillmentOrderItemService.createNew();
            // Split case: for an item of 5 cancelling 2, a new item of 2 on the same fulfillment
            // group item goes to the new fulfillment order, and afterwards the original item is
            // cut to 3.
            newFulfillmentOrderItem.setFulfillmentGroupItem(fulfillmentOrderItem.getFulfillmentGroupItem());
            newFulfillmentOrderItem.setQuantity(quantity);

            newFulfillmentOrderItem.setFulfillmentOrder(newFulfillmentOrder);
            newFulfillmentOrderItem = fulfillmentOrderItemService.save(newFulfillmentOrderItem);

            newFulfillmentOrder.getFulfillmentItems().add(newFulfillmentOrderItem);
            newFulfillmentOrder = fulfillmentOrderService.save(newFulfillmentOrder);

            //modify fulfillment order item to reflect new quantity
            fulfillmentOrderItem.setQuantity(fulfillmentOrderItem.getQuantity() - quantity);
            fulfillmentOrderItem = fulfillmentOrderItemService.save(fulfillmentOrderItem);
        }

        // The amount comes only from the new fulfillment order, so it covers just the split-off
        // quantity plus any charge on that new order.
        Money amountToCancel = calculateAmountToCancel(newFulfillmentOrder);
        CancellationSeed seed = new CancellationSeed(newFulfillmentOrder);
        seed.setAmountToCancel(amountToCancel);

        try {
            // The original fulfillment order keeps its remaining quantity and is not passed to the
            // workflow.
            fulfillmentOrderCancellationWorkflow.doActivities(seed);
        } catch (WorkflowException e) {
            throw new CancellationException("An error occured cancelling fulfillment order: " + newFulfillmentOrder.getId(), ExceptionUtil.getWorkflowOperationExceptionRootCause(e));
        }
    }

}
