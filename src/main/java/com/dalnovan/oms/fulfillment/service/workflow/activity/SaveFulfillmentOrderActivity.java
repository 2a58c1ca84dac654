/*
 * Workflow step that saves the seed's fulfillment order through the fulfillment order service and
 * puts the returned instance back into the seed.
 */
package com.dalnovan.oms.fulfillment.service.workflow.activity;

import com.dalnovan.oms.fulfillment.domain.FulfillmentOrder;
import com.dalnovan.oms.fulfillment.service.FulfillmentOrderService;
import com.dalnovan.oms.fulfillment.service.workflow.FulfillmentOperationContext;

import javax.annotation.Resource;

import org.dalnovan.core.workflow.BaseActivity;
import org.dalnovan.core.workflow.ProcessContext;

public class SaveFulfillmentOrderActivity extends BaseActivity {

    @Resource(name = "blFulfillmentOrderService")
    protected FulfillmentOrderService fulfillmentOrderService;

    @Override
    public ProcessContext execute(ProcessContext context) throws Exception {
        FulfillmentOperationContext fulfillmentCtx = (FulfillmentOperationContext) context;
        FulfillmentOrder order = fulfillmentCtx.getSeedData().getFulfillmentOrder();
        order = fulfillmentOrderService.save(order);
        // The returned instance replaces the seed's order, so later steps in the same workflow
        // work on what save returned rather than on the object that was passed in.
        fulfillmentCtx.getSeedData().setFulfillmentOrder(order);
        return fulfillmentCtx;
    }
}
