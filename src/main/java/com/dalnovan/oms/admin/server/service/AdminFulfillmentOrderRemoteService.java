/*
 * Admin-side service that turns fulfillment-order, order and return-authorization IDs from the
 * admin client into calls on the fulfillment, cancellation and returns services. Action methods
 * look the entity up by ID, delegate, and report the outcome as a String: null on success,
 * otherwise the message from determineErrorMessage after logging the throwable. Query methods
 * build ReturnAuthorizationContent maps keyed by item ID; the client edits these and hands them
 * back to splitOrder, createReturnAuthorization or createReturnConfirmation, so each getter is
 * meant to run before its matching create or split call. Content that cannot be offered is flagged
 * with a failure code on the content object rather than by throwing.
 */
package com.dalnovan.oms.admin.server.service;

import com.dalnovan.oms.admin.client.presenter.SplitFulfillementOrderAdminDTO;
import com.dalnovan.oms.admin.client.presenter.confirm.ReturnConfirmationRequestAdminDTO;
import com.dalnovan.oms.admin.client.presenter.returns.ReturnAuthorizationContent;
import com.dalnovan.oms.admin.client.presenter.returns.ReturnItemRequestAdminDTO;
import com.dalnovan.oms.admin.client.service.AdminFulfillmentOrderService;
import com.dalnovan.oms.cancellation.service.CancellationService;
import com.dalnovan.oms.fulfillment.domain.FulfillmentOrder;
import com.dalnovan.oms.fulfillment.domain.FulfillmentOrderItem;
import com.dalnovan.oms.fulfillment.domain.type.FulfillmentOrderStatusType;
import com.dalnovan.oms.fulfillment.service.FulfillmentOrderService;
import com.dalnovan.oms.fulfillment.service.FulfillmentService;
import com.dalnovan.oms.returns.domain.ReturnAuthorization;
import com.dalnovan.oms.returns.domain.ReturnAuthorizationItem;
import com.dalnovan.oms.returns.domain.ReturnConfirmation;
import com.dalnovan.oms.returns.service.ReturnAuthorizationService;
import com.dalnovan.oms.returns.service.ReturnsService;
import com.dalnovan.oms.returns.service.call.ReturnConfirmationRequestDTO;
import com.dalnovan.oms.returns.service.call.ReturnItemRequestDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dalnovan.common.money.Money;
import org.dalnovan.core.order.domain.Order;
import org.dalnovan.core.order.service.FulfillmentOptionService;
import org.dalnovan.core.order.service.OrderService;
import org.springframework.stereotype.Service;

@Service("blAdminFulfillmentOrderRemoteService")
public class AdminFulfillmentOrderRemoteService implements AdminFulfillmentOrderService {
    

    private static final Log LOG = LogFactory.getLog(AdminFulfillmentOrderRemoteService.class);

    /**
     * Each collaborator is injected by bean name, so these names must match the beans defined
     * elsewhere in the Spring context.
     */
    @Resource(name="blFulfillmentService")
    protected FulfillmentService fulfillmentService;

    @Resource(name = "blFulfillmentOrderService")
    protected FulfillmentOrderService fulfillmentOrderService;

    @Resource(name = "blFulfillmentOptionService")
    protected FulfillmentOptionService fulfillmentOptionService;

    @Resource(name = "blReturnsService")
    protected ReturnsService returnsService;

    @Resource(name = "blOrderService")
    protected OrderService orderService;

    @Resource(name = "blCancellationService")
    protected CancellationService cancellationService;

    @Resource(name = "blReturnAuthorizationService")
    protected ReturnAuthorizationService returnAuthorizationService;

    @PersistenceContext(unitName="blPU")
    protected EntityManager em;

    /**
     * Recurses to the deepest cause in the chain and reports only that one. Messages on outer
     * wrappers are ignored. For example, RuntimeException("wrap") caused by an
     * IllegalStateException with a null message yields "java.lang.IllegalStateException".
     */
    protected String determineErrorMessage(Throwable t) {
        Throwable cause = t.getCause();
        if (cause != null) {
            return determineErrorMessage(cause);
        } else if (t.getMessage() != null) {
            return t.getMessage();
        } else {
            return t.getClass().getName();
        }
    }

    /**
     * Tracking number and shipper are set on the entity before fulfill runs, so fulfillment sees
     * them. Only the fulfill call is inside the try. An exception from the lookup or the setters
     * reaches the caller instead of coming back as a message. Because Throwable is caught, Errors
     * are also turned into returned text.
     */
    public String fulfillOrder(Long fulfillmentOrderID, 
        String shipperType, String trackingNumber) {
        LOG.debug("fulfilling Fulfillment orderid="+fulfillmentOrderID+fulfillmentOrderService.findFulfillmentOrderById(fulfillmentOrderID));
        FulfillmentOrder order = fulfillmentOrderService.findFulfillmentOrderById(fulfillmentOrderID);
        order.setTrackingNumber(trackingNumber);
        order.setShipperType(shipperType);
        try {
            fulfillmentService.fulfill(order);
        } catch (Throwable e) {
            LOG.error("There was an error fulfilling the order.", e);
            return determineErrorMessage(e);
        }

        return null;
    }

    /**
     * Same flow as the three-argument fulfillOrder, but passes the caller's reference number
     * through to the matching fulfill overload.
     */
    public String fulfillOrder(Long fulfillmentOrderID, String shipperType, 
        String trackingNumber, String referenceNumber) {
        LOG.debug("fulfilling Fulfillment Manually orderid="+fulfillmentOrderID+fulfillmentOrderService.findFulfillmentOrderById(fulfillmentOrderID));

        FulfillmentOrder order = fulfillmentOrderService.findFulfillmentOrderById(fulfillmentOrderID);
        order.setTrackingNumber(trackingNumber);
        order.setShipperType(shipperType);
        try{
            fulfillmentService.fulfill(order,referenceNumber);
        }catch(Throwable e) {
            LOG.error("There was an error fulfilling the order.", e);
            return determineErrorMessage(e);
        }

        return null;
    }

    /**
     * The lookup in the log statement runs before the try, so a failure there propagates. The
     * lookup passed to cancel sits inside the try, so its errors are returned as a message.
     */
    public String cancelOrder(Long fulfillmentOrderID, String cancellationReasonType, String cancellationComment){
        LOG.info("Canceling Fulfillment orderid ="+fulfillmentOrderID+fulfillmentOrderService.findFulfillmentOrderById(fulfillmentOrderID));
        try {
            cancellationService.cancel(fulfillmentOrderService.findFulfillmentOrderById(fulfillmentOrderID), cancellationReasonType, cancellationComment);
        } catch (Throwable e) {
            LOG.error("There was an error cancelling the order.", e);
            return determineErrorMessage(e);
        }

        return null;
    }

    /**
     * Only the map's values are read. The item ID comes from each DTO, not from the map key. If
     * two DTOs carry the same item ID, the later one in iteration order overwrites the earlier.
     */
    @Override
    public String splitOrder(Long fulfillmentOrderID, 
        ReturnAuthorizationContent<SplitFulfillementOrderAdminDTO> splitOrderContent) {

        LOG.debug("Splitting Fulfillment orderid ="+fulfillmentOrderID+fulfillmentOrderService.findFulfillmentOrderById(fulfillmentOrderID));
        try {
            Map<Long,Integer> newQuantitiesMap = new HashMap<>();
           
             // Example: DTOs {item 7, qty 3} and {item 9, qty 1} give newQuantitiesMap {7=3, 9=1}.
             // That map is passed unchanged to splitFulfillmentOrder.
             for(SplitFulfillementOrderAdminDTO adminDTO: splitOrderContent.getOriginalQuantatiesMap().values()){
                 newQuantitiesMap.put(adminDTO.getFulfillmentOrderItemID(),adminDTO.getQuantity());
             }
            
            fulfillmentService.splitFulfillmentOrder(fulfillmentOrderID,newQuantitiesMap);
        } catch (Throwable e) {
            LOG.error("There was an error splitting the order", e);
            return determineErrorMessage(e);
        }

        return null;
    }


    /**
     * Builds the content that splitOrder later consumes. It holds one DTO per fulfillment order
     * item, with the order item's name and the item's current quantity, keyed by the item ID.
     */
    public ReturnAuthorizationContent<SplitFulfillementOrderAdminDTO> getSplitOrderContent(Long fulfillmentOrderID){
        LOG.debug("Splitting Fulfillment orderid ="+fulfillmentOrderID+fulfillmentOrderService.findFulfillmentOrderById(fulfillmentOrderID));
        ReturnAuthorizationContent<SplitFulfillementOrderAdminDTO> content = new ReturnAuthorizationContent<>();
        for(FulfillmentOrderItem item: fulfillmentOrderService.findFulfillmentOrderById(fulfillmentOrderID).getFulfillmentItems())
           {
               SplitFulfillementOrderAdminDTO dto = new SplitFulfillementOrderAdminDTO(item.getId(),
               item.getFulfillmentGroupItem().getOrderItem().getName(),
               item.getQuantity());

               content.add(item.getId(), dto);
           }

       return content;
    }

    /**
     * Starts as false, and any throwable from the check is logged and swallowed. A caller
     * therefore cannot tell "not cancellable" apart from "the check failed".
     */
    public Boolean canCancel(Long fulfillmentOrderID){
        LOG.debug("Can Cancel Fulfillment Order "+fulfillmentOrderID+fulfillmentOrderService.findFulfillmentOrderById(fulfillmentOrderID));
        Boolean canCancel = false;
        
        try {
            canCancel =  cancellationService.canCancel(fulfillmentOrderService.findFulfillmentOrderById(fulfillmentOrderID));
        } catch (Throwable e) {
            LOG.error("There was an error determining whether a Fulfillment Order could be cancelled.", e);
        }

        return canCancel;
        
    }
    /**
     * The IDs go straight to mergeFulfillmentOrders with no lookup here. Any validation of origin
     * and target happens in that service.
     */
    public String merge(Long originFulfillmentOrderId,Long targetFulfillmentOrderId ){
        LOG.debug("Merge Fulfillment Order "+originFulfillmentOrderId+" with "+targetFulfillmentOrderId);
        try {
            fulfillmentService.mergeFulfillmentOrders(originFulfillmentOrderId,targetFulfillmentOrderId);
        } catch (Throwable e) {
            LOG.error("There was an error merging fulfillment orders.", e);
            return determineErrorMessage(e);
        }

        return null;
        
    }
    /**
     * Delegates the transition to changeStatus. Whether PROCESSING is allowed from the current
     * status is decided there, and a refusal surfaces as the returned message.
     */
    public String processing(Long fulfillmentOrderID ){
        LOG.debug("set to processing Fulfillment Order "+fulfillmentOrderID);
        try {
            fulfillmentService.changeStatus(fulfillmentOrderService.findFulfillmentOrderById(fulfillmentOrderID), FulfillmentOrderStatusType.PROCESSING);
        } catch (Throwable e) {
            LOG.error("There was an error marking the fulfillment order as PROCESSING", e);
            return determineErrorMessage(e);
        }

        return null;
        
    }

    /************************* RETURN AUTHORIZATION OPERATIONS *****************************************/

    @Override
    public ReturnAuthorizationContent<ReturnItemRequestAdminDTO> getReturnAuthorizationContents(Long orderID) {
        // The order-level returnable check comes first. If it fails, the content carries failure
        // 01RACNOTRETURNABLE and no items.
        Order order = orderService.findOrderById(orderID);

        LOG.debug("Getting returnAuthorizationContent for orderid ="+orderID+orderService.findOrderById(orderID));
        ReturnAuthorizationContent<ReturnItemRequestAdminDTO> content = new ReturnAuthorizationContent<>();

        if (!returnsService.isReturnable(order)) {
            content.failure("01RACNOTRETURNABLE", "Order is not marked as returnable");
            return content;
        }
        
        // Fulfillment orders that are not returnable are skipped silently. Their items never
        // appear.
        for(FulfillmentOrder fulfillmentOrder: fulfillmentOrderService.findFulfillmentOrdersForOrder(order)){
             if (!returnsService.isReturnable(fulfillmentOrder)) {
                 continue;
             }
             // Each item's offered quantity is its fulfilled quantity minus what active return
             // authorizations already cover. Example: quantity 5, one active authorization
             // returning 2, and an inactive one returning 3 gives 5 − 2 = 3 offered.
             for(FulfillmentOrderItem item: fulfillmentOrder.getFulfillmentItems()){
                ReturnItemRequestAdminDTO dto = new ReturnItemRequestAdminDTO(
                    item.getId(),item.getFulfillmentGroupItem().getOrderItem().getName(),
                    item.getQuantity().intValue());
                    // The order's return authorizations are fetched again for every item, and only
                    // active ones reduce the quantity.
                    for(ReturnAuthorization returnAuthorization: returnAuthorizationService.findReturnAuthorizationsForOrder(order)){
                        if (returnAuthorization.isActive()){
                            for(ReturnAuthorizationItem retItem: returnAuthorization.getReturnAuthorizationItems()){
                                // Matching uses object identity, not IDs. It relies on the
                                // authorization item referencing the same loaded
                                // FulfillmentOrderItem instance as the one being iterated.
                                if (retItem.getFulfillmentOrderItem()==item){
                                    dto.setQuantity(dto.getQuantity()-retItem.getQuantityBeingReturned().intValue());
                                    
                                }
                            }
                        }
                    }
                    // Items whose remaining quantity is zero or below are left out, so fully
                    // covered items disappear from the content.
                    if (dto.getQuantity()>0){
                        content.add(item.getId(), dto);
                    }
                    
 
            }

        }
        // If every item was skipped or fully covered, the content is still returned, but with
        // failure 02RACEMPTYITEMS.
        if (content.getOriginalQuantatiesMap().size() == 0) {
            content.failure("02RACEMPTYITEMS", "There are no more items that can be returned for this order, or the fulfillment orders are marked as non returnable");
        }
 
        return content;
    }

    @Override
    public String createReturnAuthorization(ReturnAuthorizationContent<ReturnItemRequestAdminDTO> returnAuthorizationContent) {
        LOG.debug("Creating return authorization");
        try {
            ArrayList<ReturnItemRequestDTO> dtoObjects = new ArrayList<>();
            for(ReturnItemRequestAdminDTO adminDTO: returnAuthorizationContent.getOriginalQuantatiesMap().values())
              dtoObjects.add(new ReturnItemRequestDTO(adminDTO.getOrderItemID(),
               adminDTO.getItemName(),
               adminDTO.getQuantity(),
               adminDTO.getReason(),
               adminDTO.getComments()));
                  
              returnsService.buildReturnAuthorization(dtoObjects);
          } catch (Throwable e) {
              LOG.error("There was an error creating a return authorization.", e);
              return determineErrorMessage(e);
          }

        return null;
    }

    /************************* RETURN CONFIRMATION OPERATIONS*****************************************/
    @Override
    public ReturnAuthorizationContent<ReturnConfirmationRequestAdminDTO> getReturnConfirmationContent(Long returnAuthorizationID) {
        LOG.debug("Getting returnAuthorizationContent for returnAuthorizationID ="+returnAuthorizationID+
        returnAuthorizationService.findReturnAuthorizationById(returnAuthorizationID));
        ReturnAuthorizationContent<ReturnConfirmationRequestAdminDTO> content = new ReturnAuthorizationContent<>();
        if (! returnsService.canConfirm(returnAuthorizationService.findReturnAuthorizationById(returnAuthorizationID))) {
            content.failure("01REFUNDED", "Return Authorization cannot be modified, as it may have been refunded already.");
            return content;
        }
        for(ReturnAuthorizationItem item: returnAuthorizationService.findReturnAuthorizationById(returnAuthorizationID).
            getReturnAuthorizationItems()){
            // Each DTO starts with the authorization item's quantity being returned, a zero
            // refunded count and three false flags. The admin fills these in before
            // createReturnConfirmation.
            ReturnConfirmationRequestAdminDTO dto = new ReturnConfirmationRequestAdminDTO(item.getId(),
               item.getFulfillmentOrderItem().getFulfillmentGroupItem().getOrderItem().getName(),
               item.getQuantityBeingReturned(),
               0,false,false,false
               );

            // Only active authorizations have their prior confirmations summed. For an inactive
            // one, the refunded count stays 0.
            if (returnAuthorizationService.findReturnAuthorizationById(returnAuthorizationID).isActive()){
                for(ReturnConfirmation confirmation: item.getReturnConfirmations()){
                    if (confirmation.getReturnAuthorizationItem()==item){
                        // Adds each matching confirmation's received quantity. Example:
                        // confirmations receiving 1 and 2 units give a refunded count of 3.
                        dto.setQuantityRefunded(dto.getQuantityRefunded().intValue()+confirmation.getQuantityReceived().intValue());
                    }
                }
            }
            content.add(item.getId(), dto);

        }
        return content;
    }

    @Override
    public String createReturnConfirmation(ReturnAuthorizationContent<ReturnConfirmationRequestAdminDTO> returnConfirmationContent) {
        LOG.debug("Creating return confirmation");
        try {
            ArrayList<ReturnConfirmationRequestDTO> dtoObjects = new ArrayList<>();
            for(ReturnConfirmationRequestAdminDTO adminDTO: returnConfirmationContent.getOriginalQuantatiesMap().values())
              dtoObjects.add(new ReturnConfirmationRequestDTO(adminDTO.getReturnAuthorizationItemId(),
               adminDTO.getComments(),
               adminDTO.getQuantityReceived(),
               adminDTO.getCondition(),
               adminDTO.getRefundable(),
               adminDTO.getConfirmed(),
               adminDTO.getReceived(),
               (adminDTO.getOverrideUnitPriceForRefund()==null) ? null : new Money(adminDTO.getOverrideUnitPriceForRefund().doubleValue()) 
               ));
                  
              returnsService.confirmReturn(dtoObjects);
          } catch (Throwable e) {
              LOG.error("There was an error creating a return confirmation.", e);
              return determineErrorMessage(e);
          }

        return null;
    }

    @Override
    public String cancelReturnAuthorization(Long returnAuthorizationID) {
        try {
            returnsService.cancelReturnAuthorization(returnAuthorizationService.findReturnAuthorizationById(returnAuthorizationID));
        } catch (Throwable e) {
            LOG.error("There was an error cancelling a return authorization", e);
            return determineErrorMessage(e);
        }

        return null;
    }

  

}
