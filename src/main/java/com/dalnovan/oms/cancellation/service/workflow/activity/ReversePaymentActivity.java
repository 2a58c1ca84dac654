/*
 * Reverses payments for a cancellation by running the injected void workflow over the order's
 * payments. The order comes from the seed, or from the seed's fulfillment order through its
 * fulfillment group. The amount to reverse is the seed's cancel amount or, when that is null, the
 * order total. A PaymentSeed built from these is passed through the workflow and then validated. A
 * workflow failure is rethrown as a CancellationException.
 */
package com.dalnovan.oms.cancellation.service.workflow.activity;

import com.dalnovan.oms.cancellation.service.CancellationException;
import com.dalnovan.oms.cancellation.service.workflow.CancellationOperationContext;
import com.dalnovan.oms.cancellation.service.workflow.CancellationSeed;

import java.util.Map;

import javax.annotation.Resource;

import org.dalnovan.common.money.Money;
import org.dalnovan.core.order.domain.Order;
import org.dalnovan.core.payment.domain.PaymentInfo;
import org.dalnovan.core.payment.domain.Referenced;
import org.dalnovan.core.payment.service.BroadleafPaymentInfoTypeService;
import org.dalnovan.core.payment.service.BroadleafPaymentModuleService;
import org.dalnovan.core.payment.service.module.PaymentResponseImpl;
import org.dalnovan.core.payment.service.workflow.PaymentSeed;
import org.dalnovan.core.workflow.BaseActivity;
import org.dalnovan.core.workflow.ProcessContext;
import org.dalnovan.core.workflow.SequenceProcessor;
import org.dalnovan.core.workflow.WorkflowException;

/**
 * Runs the void workflow on the order to reverse any payments taken
 *
 */
public class ReversePaymentActivity extends BaseActivity {

    @Resource(name="blVoidWorkflow")
    protected SequenceProcessor voidWorkflow;

    @Resource(name="blPaymentInfoTypeService")
    protected BroadleafPaymentInfoTypeService paymentInfoTypeService;

    @Resource(name="blPaymentModuleService")
    protected BroadleafPaymentModuleService paymentModuleService;


    @Override
    public ProcessContext execute(ProcessContext ctx) throws Exception {
        CancellationOperationContext context = (CancellationOperationContext) ctx;
        CancellationSeed seed = context.getSeedData();
        // When the seed has no order, the order is reached through fulfillment order, then
        // fulfillment group; a seed holding neither fails here with a NullPointerException.
        Order order = seed.getOrder() != null ? seed.getOrder() : seed.getFulfillmentOrder().getFulfillmentGroup().getOrder();
        // A null cancel amount means the whole order is reversed: with no amount set and an order
        // total of 50, the reversal amount is 50.
        Money amountToReverse = seed.getAmountToCancel() != null ? seed.getAmountToCancel() : order.getTotal();

        // Each payment info on the order maps to its referenced payment details, and the void
        // workflow works over this map.
        Map<PaymentInfo, Referenced> payments = paymentInfoTypeService.getPaymentsMap(order);

        try {
            // A fresh, empty response is attached so the void workflow can record its results
            // before validateResponse checks them.
            PaymentSeed paymentSeed = new PaymentSeed(order, payments, new PaymentResponseImpl(), amountToReverse);
            voidWorkflow.doActivities(paymentSeed);

            paymentModuleService.validateResponse(paymentSeed);

        } catch (WorkflowException e) {
            // Only WorkflowException is converted; other exceptions from the workflow or from
            // validation propagate unchanged. The message is the fixed text followed directly by
            // the root cause's string form.
            throw new CancellationException("Unable to void payment" + e.getRootCause());
        }

        return context;
    }

}
