/*
 * Coordinates the return lifecycle: building a return authorization from requested fulfillment
 * order items, confirming received quantities through a workflow, cancelling, and answering status
 * checks. buildReturnAuthorization and confirmReturn first check that every input points at one
 * order or one authorization. They then create the child records and notes and let the return
 * order strategy compute charges or refunds. Confirmation ends by running the returns workflow on
 * a seed holding the authorization and its confirmations. Every public method runs in one
 * blTransactionManager transaction that also rolls back on ReturnsException, so a failure discards
 * saves made earlier in the same call.
 */
package com.dalnovan.oms.returns.service;

import com.dalnovan.oms.common.dao.ReturnAuthorizationNoteDao;
import com.dalnovan.oms.fulfillment.domain.FulfillmentOrder;
import com.dalnovan.oms.fulfillment.domain.FulfillmentOrderItem;
import com.dalnovan.oms.fulfillment.domain.type.FulfillmentOrderStatusType;
import com.dalnovan.oms.fulfillment.service.FulfillmentOrderItemService;
import com.dalnovan.oms.returns.domain.ReturnAuthorization;
import com.dalnovan.oms.returns.domain.ReturnAuthorizationItem;
import com.dalnovan.oms.returns.domain.ReturnAuthorizationNote;
import com.dalnovan.oms.returns.domain.ReturnConfirmation;
import com.dalnovan.oms.returns.domain.type.ReturnConditionType;
import com.dalnovan.oms.returns.domain.type.ReturnStatusType;
import com.dalnovan.oms.returns.service.call.ReturnConfirmationRequestDTO;
import com.dalnovan.oms.returns.service.call.ReturnItemRequestDTO;
import com.dalnovan.oms.returns.service.workflow.ReturnsOperationContext;
import com.dalnovan.oms.returns.service.workflow.ReturnsSeed;
import com.dalnovan.oms.returns.strategy.ReturnOrderStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.dalnovan.common.web.SandBoxContext;
import org.dalnovan.core.order.domain.Order;
import org.dalnovan.core.order.service.OrderItemService;
import org.dalnovan.core.order.service.type.OrderStatus;
import org.dalnovan.core.workflow.SequenceProcessor;
import org.dalnovan.core.workflow.WorkflowException;
import org.dalnovan.openadmin.security.AdminSandBoxContext;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("blReturnsService")
@Transactional(value = "blTransactionManager", rollbackFor = { ReturnsException.class })
public class ReturnsServiceImpl implements ReturnsService {

    @Resource(name = "blReturnAuthorizationService")
    protected ReturnAuthorizationService returnAuthService;

    @Resource(name = "blReturnAuthorizationItemService")
    protected ReturnAuthorizationItemService returnAuthItemService;

    @Resource(name = "blReturnConfirmationService")
    protected ReturnConfirmationService returnConfirmationService;

    // Runs the confirmation activities; confirmReturn hands it a ReturnsSeed and reads the
    // authorization back from the context it returns.
    @Resource(name = "blReturnsWorkflow")
    protected SequenceProcessor returnsWorkflow;

    @Resource(name = "blOrderItemService")
    protected OrderItemService orderItemService;

    @Resource(name = "blFulfillmentOrderItemService")
    protected FulfillmentOrderItemService fulfillmentOrderItemService;

    @Resource(name="blReturnAuthorizationNoteDao")
    protected ReturnAuthorizationNoteDao returnAuthorizationNoteDao;
    
    // Computes item-level return charges when an authorization is built, and the refund amount of
    // each confirmation.
    @Resource(name="blReturnOrderStrategy")
    protected ReturnOrderStrategy returnOrderStrategy;

    // Saves the authorization twice: once bare so items and notes can point at the saved instance,
    // and again after items are attached and charges calculated.
    @Override
    public ReturnAuthorization buildReturnAuthorization(List<ReturnItemRequestDTO> returnItemRequestDTOs)
            throws ReturnsException {
        
        Order order = null;
        // Each DTO's id is looked up as a fulfillment order item and followed to its order. The
        // first item fixes the order, and a later item with a different order id aborts before
        // anything is saved. An empty list leaves order null.
        for (ReturnItemRequestDTO dto : returnItemRequestDTOs) {
            if (order == null) {
                order = fulfillmentOrderItemService.findById(dto.getOrderItemID()).getFulfillmentOrder().getFulfillmentGroup().getOrder(); 
            } else {
                if (!order.getId().equals(fulfillmentOrderItemService.findById(dto.getOrderItemID()).getFulfillmentOrder().getFulfillmentGroup().getOrder().getId())) {
                    throw new ReturnsException("A return authorization must include items from the same order");
                }
            }
        }

        // Null here for an empty request list, or when no item's chain produced an order.
        if (order == null) {
            throw new ReturnsException("A return authorization must be for a valid order.");
        }
        ReturnAuthorization ra = returnAuthService.createNew();
        ra.setOrder(order);
        ra.setStatus(ReturnStatusType.NEW);
        // The returned instance replaces ra, so items and notes below attach to what save gave
        // back.
        ra = returnAuthService.save(ra);

        // A fresh authorization may have no note list; one is created so comments can be appended.
        if (ra.getNotes() == null) {
            ra.setNotes(new ArrayList<ReturnAuthorizationNote>());
        }
        
        List<ReturnAuthorizationItem> items = new ArrayList<ReturnAuthorizationItem>();
        Map<FulfillmentOrderItem, ReturnAuthorizationItem> newItemMap = new HashMap<FulfillmentOrderItem, ReturnAuthorizationItem>();
        // The cast result may be null when no sandbox context is set; setNoteAuthor handles that.
        AdminSandBoxContext context = (AdminSandBoxContext) SandBoxContext.getSandBoxContext();

        // One item is created per request, so two requests for the same fulfillment item yield two
        // items. The map then keeps only the later one, because put replaces an equal key.
        for (ReturnItemRequestDTO dto : returnItemRequestDTOs) {
            ReturnAuthorizationItem rai = returnAuthItemService.createNew();
            rai.setQuantityBeingReturned(dto.getQuantity());

            // Only a null comment is skipped; an empty string still produces a note.
            if (dto.getComments() != null) {
                ReturnAuthorizationNote note = returnAuthorizationNoteDao.createNew();

                setNoteAuthor(note, context);
                note.setComment(dto.getComments());
                note.setReturnAuthorization(ra);

                ra.getNotes().add(note);
            }
            rai.setReason(dto.getReason());
            rai.setReturnAuthorization(ra);
            rai.setStatus(ReturnStatusType.NEW);
            rai.setFulfillmentOrderItem(fulfillmentOrderItemService.findById(dto.getOrderItemID()));
            rai = returnAuthItemService.save(rai);
            // The map pairs each source fulfillment item with its new authorization item and is
            // passed to the strategy with the authorization.
            newItemMap.put(rai.getFulfillmentOrderItem(), rai);
            items.add(rai);
        }
        ra.setReturnAuthorizationItems(items);
        
        // Charges are computed once every item is attached; the final save stores whatever the
        // strategy set.
        returnOrderStrategy.calculateItemLevelReturnCharge(ra, newItemMap);
        
        return returnAuthService.save(ra);
    }

    // Uses the admin user's name, or the login when the name is null, and records the user id.
    // With no context or no admin user, only the name "Admin" is set and the user id is left as it
    // was.
    protected void setNoteAuthor(ReturnAuthorizationNote note, AdminSandBoxContext context) {
        if(context != null && context.getAdminUser() != null){
            note.setUserId(context.getAdminUser().getId());
            if (context.getAdminUser().getName() != null){
                note.setName(context.getAdminUser().getName());
            }
            else {
                note.setName(context.getAdminUser().getLogin());
            }
        }
        else {
            note.setName("Admin");
        }
    }

    @Override
    public ReturnAuthorization confirmReturn(List<ReturnConfirmationRequestDTO> returnItemConfirmations)
            throws ReturnsException {
        // Each DTO's return item id is resolved to its authorization. The first one fixes it, and
        // any item under a different authorization id aborts before confirmations are built.
        ReturnAuthorization returnAuth = null;
        for (ReturnConfirmationRequestDTO dto : returnItemConfirmations) {
            if (returnAuth == null) {
                returnAuth = returnAuthItemService.findById(dto.getReturnItem()).getReturnAuthorization();
            } else {
                if (!returnAuth.getId().equals(
                        returnAuthItemService.findById(dto.getReturnItem()).getReturnAuthorization().getId())) {
                    throw new ReturnsException("All items must belong to the same ReturnAuthorization.");
                }
            }
        }

        // Null here when the confirmation list is empty.
        if (returnAuth == null) {
            throw new ReturnsException(
                    "The ReturnAuthorization must not be null, and all items must belong to the same return authorization.");
        }
        // The seed is what the workflow receives: the authorization now, and the confirmation list
        // once the loop below fills it.
        ReturnsSeed seed = new ReturnsSeed();
        seed.setReturnAuthorization(returnAuth);
        
        if(returnAuth.getNotes()==null){
        	returnAuth.setNotes(new ArrayList<ReturnAuthorizationNote>());
        }

        AdminSandBoxContext adminContext = (AdminSandBoxContext) SandBoxContext.getSandBoxContext();
        ArrayList<ReturnConfirmation> returnConfirmations = new ArrayList<ReturnConfirmation>();
        // A quantity of zero or below gets a note and is skipped, so the list sent to the workflow
        // can be shorter than the input or empty. For example, quantities 2, 0 and 1 give two
        // confirmations and one note.
        for (ReturnConfirmationRequestDTO dto : returnItemConfirmations) {
            // Record a note when nothing was received for this item
        	if (dto.getQuantityReceived() <= 0) {
        		ReturnAuthorizationNote note = returnAuthorizationNoteDao.createNew();
        		note.setComment("Will not create a Return Confirmation for Item id "+ dto.getReturnItem() + " since the quantity returned is 0");
        		note.setReturnAuthorization(returnAuth);
        		setNoteAuthor(note, adminContext);
        		returnAuth.getNotes().add(note);
        		continue;
            }

            ReturnConfirmation rc = returnConfirmationService.createNew();
            rc.setReturnAuthorizationItem(returnAuthItemService.findById(dto.getReturnItem()));
            rc.setQuantityReceived(dto.getQuantityReceived());
            
            if (dto.getComments() != null) {
            	ReturnAuthorizationNote note = returnAuthorizationNoteDao.createNew();
            	note.setComment(dto.getComments());
            	note.setReturnAuthorization(returnAuth);
            	setNoteAuthor(note, adminContext);
            	returnAuth.getNotes().add(note);
            }
            // The condition code is turned into a ReturnConditionType by getInstance; what an
            // unknown code gives is up to that type.
            rc.setPhysicalCondition(ReturnConditionType.getInstance(dto.getCondition()));
            rc.setRefundable(dto.getRefundable());
            rc.setConfirmed(dto.getConfirmed());
            rc.setReceived(dto.getReceived());
            // The override unit price is set before the strategy runs, so calculateAmountToRefund
            // can take it into account.
            rc.setOverrideAmountToRefund(dto.getOverrideUnitPriceForRefund());
            
            returnOrderStrategy.calculateAmountToRefund(rc);
            
            returnConfirmations.add(rc);
        }
        seed.setReturnConfirmations(returnConfirmations);

        // A WorkflowException becomes a ReturnsException carrying only the root cause message.
        // Under rollbackFor, that rolls back the transaction, including the notes added above.
        try {
            ReturnsOperationContext context = (ReturnsOperationContext) returnsWorkflow.doActivities(seed);
            // The authorization returned is the one in the workflow context's seed data.
            return context.getSeedData().getReturnAuthorization();
        } catch (WorkflowException e) {
            throw new ReturnsException(e.getRootCauseMessage());
        }
    }

    @Override
    public void cancelReturnAuthorization(ReturnAuthorization ra) throws ReturnsException {
        //You cannot delete any Return Authorization that has been approved or refunded.
        if (ReturnStatusType.APPROVED.equals(ra.getStatus()) || ReturnStatusType.REFUNDED.equals(ra.getStatus())) {
            throw new ReturnsException("Cannot delete / cancel a return that has been approved or refunded.");
        }

        //Check to see if there are any RAI that have been approved or refunded. If they have, then they cannot be deleted.
        //Otherwise, cancel all RAI.
        List<ReturnAuthorizationItem> items = ra.getReturnAuthorizationItems();
        // A null or empty item list skips the loop, and only the authorization itself is marked
        // cancelled.
        if (items != null && !items.isEmpty()) {
            // Items change as the loop goes: with statuses NEW then APPROVED, the first is set
            // CANCELLED before the second throws.
            for (ReturnAuthorizationItem item : items) {
                if (ReturnStatusType.APPROVED.equals(item.getStatus()) || ReturnStatusType.REFUNDED.equals(item.getStatus())) {
                    throw new ReturnsException("Cannot delete / cancel a return item that has been approved or refunded.");
                }
                else {
                    item.setStatus(ReturnStatusType.CANCELLED);
                }
            }
        }
        ra.setStatus(ReturnStatusType.CANCELLED);

        // This is reached only when no item is approved or refunded. A throw above rolls back the
        // transaction, so item statuses changed earlier are not committed.
        returnAuthService.save(ra);

    }

    @Override
    public boolean isReturnable(Order order) {
        // Only CANCELLED and IN_PROCESS orders are refused; every other status counts as
        // returnable. A null status throws NullPointerException.
        if (order.getStatus().equals(OrderStatus.CANCELLED) || order.getStatus().equals(OrderStatus.IN_PROCESS)) {
            return false;
        }
        
        return true;
    }
    
    @Override
    public boolean isReturnable(FulfillmentOrder fulfillmentOrder) {
        // This works the other way from the order check: only FULFILLED or DELIVERED pass, and
        // every other status is refused. A null status throws NullPointerException.
        if (fulfillmentOrder.getStatus().equals(FulfillmentOrderStatusType.FULFILLED) 
                || fulfillmentOrder.getStatus().equals(FulfillmentOrderStatusType.DELIVERED)) {
            return true;
        }
        
        return false;
    }

    @Override
    public boolean canConfirm(ReturnAuthorization returnAuthorization) {
        // Only REFUNDED blocks confirmation, so NEW, APPROVED and CANCELLED authorizations all
        // return true. A null status throws NullPointerException.
        if (returnAuthorization.getStatus().equals(ReturnStatusType.REFUNDED)) {
            return false;
        }
        
        return true;
    }

}
