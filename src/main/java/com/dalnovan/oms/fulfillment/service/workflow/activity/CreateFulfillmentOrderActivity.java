/*
 * Workflow step that runs against a checkout context: it takes the order from the checkout seed,
 * asks the fulfillment service to create fulfillment orders for it, and returns the same context.
 */
package com.dalnovan.oms.fulfillment.service.workflow.activity;

import com.dalnovan.oms.fulfillment.service.FulfillmentService;

import javax.annotation.Resource;

import org.dalnovan.core.checkout.service.workflow.CheckoutContext;
import org.dalnovan.core.order.domain.Order;
import org.dalnovan.core.workflow.BaseActivity;
import org.dalnovan.core.workflow.ProcessContext;

public class CreateFulfillmentOrderActivity extends BaseActivity {

    @Resource(name = "blFulfillmentService")
    protected FulfillmentService fulfillmentService;
    
    @Override
    public ProcessContext execute(ProcessContext context) throws Exception {
        // The cast assumes this step runs in a checkout workflow, so any other context type throws
        // ClassCastException here.
        CheckoutContext checkoutContext = (CheckoutContext) context;
        Order order = checkoutContext.getSeedData().getOrder();
        fulfillmentService.createFulfillmentOrders(order);
        return checkoutContext;
    }

}
