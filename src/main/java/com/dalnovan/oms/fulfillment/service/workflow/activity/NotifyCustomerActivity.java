/*
 * Customer-notification workflow step that only casts the context to a fulfillment context and
 * returns it, sending nothing itself.
 */
package com.dalnovan.oms.fulfillment.service.workflow.activity;

import com.dalnovan.oms.fulfillment.service.workflow.FulfillmentOperationContext;

import org.dalnovan.core.workflow.BaseActivity;
import org.dalnovan.core.workflow.ProcessContext;

public class NotifyCustomerActivity extends BaseActivity {

    public ProcessContext execute(ProcessContext context) throws Exception {
        FulfillmentOperationContext fulfillmentCtx = (FulfillmentOperationContext) context;
        return fulfillmentCtx;
    }
}
