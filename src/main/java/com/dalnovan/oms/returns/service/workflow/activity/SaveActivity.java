/*
 * Persists the return authorization and then each confirmation of the current run through their
 * services. The returned instances are written back into the seed so later activities work with
 * the saved objects.
 */
package com.dalnovan.oms.returns.service.workflow.activity;

import com.dalnovan.oms.returns.domain.ReturnAuthorization;
import com.dalnovan.oms.returns.domain.ReturnConfirmation;
import com.dalnovan.oms.returns.service.ReturnAuthorizationService;
import com.dalnovan.oms.returns.service.ReturnConfirmationService;
import com.dalnovan.oms.returns.service.workflow.ReturnsOperationContext;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.dalnovan.core.workflow.BaseActivity;
import org.dalnovan.core.workflow.ProcessContext;

/**
 * Saves the return authorization and return confirmations. Assumes the statuses have already been set
 *
 */
public class SaveActivity extends BaseActivity {

    @Resource(name = "blReturnAuthorizationService")
    protected ReturnAuthorizationService returnAuthService;

    @Resource(name = "blReturnConfirmationService")
    protected ReturnConfirmationService returnConfirmationService;

    @Override
    public ProcessContext execute(ProcessContext context) throws Exception {
        ReturnsOperationContext returnsContext = (ReturnsOperationContext) context;
        ReturnAuthorization ra = returnsContext.getSeedData().getReturnAuthorization();
        // The service's return value replaces the seed's authorization because the saved instance
        // may differ from the one passed in; keeping the old reference would leave later steps on
        // the unsaved copy.
        ra = returnAuthService.save(ra);
        returnsContext.getSeedData().setReturnAuthorization(ra);
        
        List<ReturnConfirmation> returnConfirmations = returnsContext.getSeedData().getReturnConfirmations();
        // A new list keeps the confirmations in their original order, each replaced by the
        // instance save returned; an empty input gives an empty list.
        List<ReturnConfirmation> out = new ArrayList<ReturnConfirmation>();
        for (ReturnConfirmation rc : returnConfirmations) {
            out.add(returnConfirmationService.save(rc));
        }
        returnsContext.getSeedData().setReturnConfirmations(out);
        
        return returnsContext;
    }
    
}
