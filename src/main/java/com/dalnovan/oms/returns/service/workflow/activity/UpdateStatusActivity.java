/*
 * Updates approval statuses from received quantities. execute indexes the return authorization's
 * items by id, then for each confirmation of this run adds its quantity to those already confirmed
 * on its item. An item reaching its expected quantity becomes APPROVED, and if every item is then
 * APPROVED, so is the authorization. Statuses are only raised here, never reset, and changes stay
 * in memory.
 */
package com.dalnovan.oms.returns.service.workflow.activity;

import com.dalnovan.oms.returns.domain.ReturnAuthorization;
import com.dalnovan.oms.returns.domain.ReturnAuthorizationItem;
import com.dalnovan.oms.returns.domain.ReturnConfirmation;
import com.dalnovan.oms.returns.domain.type.ReturnStatusType;
import com.dalnovan.oms.returns.service.ReturnsService;
import com.dalnovan.oms.returns.service.workflow.ReturnsOperationContext;

import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.dalnovan.core.workflow.BaseActivity;
import org.dalnovan.core.workflow.ProcessContext;

/**
 * Marks a return authorization item as approved once the received quantities of its
 * confirmations reach the quantity being returned. When all of the return authorization's
 * items are approved, the return authorization is marked approved as well.
 *
 */
public class UpdateStatusActivity extends BaseActivity {

    @Resource(name = "blReturnsService")
    protected ReturnsService returnsService;

    @Override
    public ProcessContext execute(ProcessContext context) throws Exception {
        ReturnsOperationContext returnsContext = (ReturnsOperationContext) context;
        ReturnAuthorization ra = returnsContext.getSeedData().getReturnAuthorization();
        List<ReturnAuthorizationItem> raItems = ra.getReturnAuthorizationItems();
        // Looking up by id ties each confirmation to the authorization's own item instance, so
        // status changes land on the objects in raItems; a repeated id keeps the last item.
        HashMap<Long, ReturnAuthorizationItem> raItemsMap = new HashMap<Long, ReturnAuthorizationItem>();
        for (ReturnAuthorizationItem rai : raItems) {
            raItemsMap.put(rai.getId(), rai);
        } 
        List<ReturnConfirmation> returnConfirmations = returnsContext.getSeedData().getReturnConfirmations();
        for (ReturnConfirmation rc : returnConfirmations) {
            ReturnAuthorizationItem rai = raItemsMap.get(rc.getReturnAuthorizationItem().getId());
            
            int itemsToExpect = rai.getQuantityBeingReturned();
            int quantityReturned = rc.getQuantityReceived();
            List<ReturnConfirmation> existingReturnConfirmations = rai.getReturnConfirmations();
            for (ReturnConfirmation existingRc : existingReturnConfirmations) {
                quantityReturned += existingRc.getQuantityReceived();
            }
            
            // Example: 5 expected, 2 confirmed before and 3 now gives 5, so APPROVED; with 2 now
            // it gives 4 and the item keeps its status. Over-receipt also approves.
            if (quantityReturned >= itemsToExpect) {
                rai.setStatus(ReturnStatusType.APPROVED);
                
                // All items are rechecked, so the authorization is approved only when the last
                // outstanding item reaches its quantity.
                boolean approved = true;
                for (ReturnAuthorizationItem raItem : raItems) {
                    if (!ReturnStatusType.APPROVED.equals(raItem.getStatus())) {
                        approved = false;
                        break;
                    }
                }
                if (approved) {
                    ra.setStatus(ReturnStatusType.APPROVED);
                }
            } 
        }
        
        return returnsContext;
    }
    
}
