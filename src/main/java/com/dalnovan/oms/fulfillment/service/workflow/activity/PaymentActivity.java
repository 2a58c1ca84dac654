/*
 * Takes payment for a single fulfillment order inside a workflow. It builds a payment seed from
 * the order behind the fulfillment group, the order's payments map and the fulfillment order's
 * total. If the seed carries a transaction ID, it records a manual payment. If the order is
 * already fully captured, it skips payment. If a credit card capture already exists, it runs the
 * partial-payment workflow, and otherwise the debit workflow. Each workflow run is followed by
 * response validation.
 */
package com.dalnovan.oms.fulfillment.service.workflow.activity;

import com.dalnovan.oms.cancellation.service.CancellationException;
import com.dalnovan.oms.fulfillment.service.FulfillmentService;
import com.dalnovan.oms.fulfillment.service.workflow.FulfillmentOperationContext;
import com.dalnovan.oms.fulfillment.service.workflow.FulfillmentSeed;

import java.util.Map;

import javax.annotation.Resource;

import org.dalnovan.common.money.Money;
import org.dalnovan.core.order.domain.Order;
import org.dalnovan.core.payment.domain.PaymentInfo;
import org.dalnovan.core.payment.domain.PaymentInfoDetail;
import org.dalnovan.core.payment.domain.PaymentInfoDetailType;
import org.dalnovan.core.payment.domain.Referenced;
import org.dalnovan.core.payment.service.BroadleafPaymentInfoTypeService;
import org.dalnovan.core.payment.service.BroadleafPaymentModuleService;
import org.dalnovan.core.payment.service.module.PaymentResponseImpl;
import org.dalnovan.core.payment.service.type.PaymentInfoType;
import org.dalnovan.core.payment.service.workflow.PaymentSeed;
import org.dalnovan.core.workflow.BaseActivity;
import org.dalnovan.core.workflow.ProcessContext;
import org.dalnovan.core.workflow.SequenceProcessor;
import org.dalnovan.core.workflow.WorkflowException;

public class PaymentActivity extends BaseActivity {

    @Resource(name= "blDebitWorkflow")
    protected SequenceProcessor debitWorkflow;

    @Resource(name= "blPartialPaymentWorkflow")
    protected SequenceProcessor partialPaymentWorkflow;

    @Resource(name = "blFulfillmentService")
    protected FulfillmentService fulfillmentService;

    @Resource(name = "blPaymentInfoTypeService")
    protected BroadleafPaymentInfoTypeService paymentInfoTypeService;

    @Resource(name = "blPaymentModuleService")
    protected BroadleafPaymentModuleService paymentModuleService;

    @Override
    public ProcessContext execute(ProcessContext context) throws Exception {
        FulfillmentSeed seed = ((FulfillmentOperationContext) context).getSeedData();
        Order order = seed.getFulfillmentOrder().getFulfillmentGroup().getOrder();
        // The amount is this fulfillment order's total, not the whole order's, so one run captures
        // only this fulfillment order's share.
        Money amountToCapture = seed.getFulfillmentOrder().getTotal();
        Map<PaymentInfo, Referenced> payments = paymentInfoTypeService.getPaymentsMap(order);
        PaymentSeed paymentSeed = new PaymentSeed(order, payments, new PaymentResponseImpl(), amountToCapture);
        
        String transactionID = seed.getTransactionID();
        if (transactionID != null) {
            // Record a manual payment under the given transaction ID instead of running a capture workflow
            paymentModuleService.manualPayment(paymentSeed, transactionID);
        } else {

            // Compares whole-order totals: with an order total of 100 and 100 already captured
            // nothing is taken, even when this fulfillment order's own total is not zero.
            if (order.getTotal().equals(order.getCapturedTotal())) {
                //if the total == captured total, no need to capture any money from the gateway
            } else {
                // A prior capture on any credit card payment selects the partial-payment workflow;
                // otherwise the debit workflow is used.
                if (checkForPriorCreditCardPaymentCaptures(order)) {
                    // Another capture already occurred
                    try {
                        partialPaymentWorkflow.doActivities(paymentSeed);
                        // Only WorkflowException is caught around these calls, so any other
                        // exception from the workflow or validateResponse propagates unchanged.
                        paymentModuleService.validateResponse(paymentSeed);
                    } catch (WorkflowException e) {
                        // A failure in this branch is raised as a plain Exception, while the debit
                        // branch below raises CancellationException.
                        throw new Exception("Unable to capture payment" + e.getRootCause());
                    }
                } else {
                    try {
                        debitWorkflow.doActivities(paymentSeed);
                        paymentModuleService.validateResponse(paymentSeed);
                    } catch (WorkflowException e) {
                        throw new CancellationException("Unable to capture payment" + e.getRootCause());
                    }
                }

            }
        }

        return context;
    }

    /**
     * Whether any credit card payment on the order already has a payment detail of type CAPTURE.
     */
    protected boolean checkForPriorCreditCardPaymentCaptures(Order order) {
        // Returns true at the first CAPTURE detail on a credit card payment; non-card payments are
        // ignored, and an order with no payment infos gives false.
        for (PaymentInfo paymentInfo : order.getPaymentInfos()) {
            if (PaymentInfoType.CREDIT_CARD.equals(paymentInfo.getType())) {
                for (PaymentInfoDetail detail : paymentInfo.getPaymentInfoDetails()) {
                    if (PaymentInfoDetailType.CAPTURE.equals(detail.getType())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
