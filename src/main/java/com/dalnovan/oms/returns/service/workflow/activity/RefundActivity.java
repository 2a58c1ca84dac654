/*
 * Credits the customer for a batch of received returns, then sets the return authorization's
 * status from the quantities still outstanding. execute sums the refundable confirmation amounts
 * and passes them with the order's payments to the credit workflow. It then validates the payment
 * response, adds the amount to the authorization's running refund total, and picks REFUNDED or
 * NEW. The authorization is changed only in memory; nothing here saves it.
 */
package com.dalnovan.oms.returns.service.workflow.activity;

import com.dalnovan.oms.returns.domain.ReturnAuthorizationItem;
import com.dalnovan.oms.returns.domain.ReturnConfirmation;
import com.dalnovan.oms.returns.domain.type.ReturnStatusType;
import com.dalnovan.oms.returns.service.ReturnsException;
import com.dalnovan.oms.returns.service.workflow.ReturnsOperationContext;
import com.dalnovan.oms.returns.service.workflow.ReturnsSeed;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.dalnovan.common.currency.util.BroadleafCurrencyUtils;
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
 * This activity will compute the amount to refund to the customer
 * and apply the credit through the payment service.
 *
 */
public class RefundActivity extends BaseActivity {

    /**
     * Run with the PaymentSeed built in execute; its result is checked by paymentModuleService
     * afterwards.
     */
    @Resource(name="blCreditWorkflow")
    protected SequenceProcessor creditWorkflow;
    
    @Resource(name="blPaymentInfoTypeService")
    protected BroadleafPaymentInfoTypeService paymentInfoTypeService;
    
    @Resource(name="blPaymentModuleService")
    protected BroadleafPaymentModuleService paymentModuleService;
    
    @Override
    public ProcessContext execute(ProcessContext context) throws Exception {
        ReturnsSeed seed = ((ReturnsOperationContext)context).getSeedData();
        Money amountToRefund = getRefundAmount(seed);
        Order order = seed.getReturnAuthorization().getOrder();
        // The order's payment entries paired with their referenced details, in the form the
        // PaymentSeed constructor takes.
        Map<PaymentInfo, Referenced> payments = paymentInfoTypeService.getPaymentsMap(order);
        try {
            // A fresh PaymentResponseImpl is supplied for the credit workflow to fill;
            // validateResponse then checks that same seed, so the two calls must stay in this
            // order.
            PaymentSeed paymentSeed = new PaymentSeed(order, payments, new PaymentResponseImpl(), amountToRefund);
            creditWorkflow.doActivities(paymentSeed);
            paymentModuleService.validateResponse(paymentSeed);
        } catch (WorkflowException e) {
            // Only WorkflowException is wrapped, keeping its root cause; other exceptions
            // propagate as thrown. Either way the refund total and status below are left
            // untouched.
            throw new ReturnsException("Unable to apply credit", e.getRootCause());
        }
        // The running total grows only after the credit succeeded. Example: a total of 10.00 with
        // confirmations refunding 4.00 and 2.50 gives 16.50.
        seed.getReturnAuthorization().setTotalAmountToRefund(seed.getReturnAuthorization().getTotalAmountToRefund().add(amountToRefund));
        
        // Counts units still outstanding: quantity being returned, minus earlier receipts, minus
        // this run's receipts. Example: 3 returned, 1 received before, 2 now gives 0, so the
        // status is REFUNDED. With 1 received now it gives 1, so NEW. Over-receipt goes negative
        // and also gives REFUNDED.
        int quantity = 0;
        for (ReturnAuthorizationItem item : seed.getReturnAuthorization().getReturnAuthorizationItems()) {
            quantity += item.getQuantityBeingReturned();
            
            for (ReturnConfirmation confirmation : item.getReturnConfirmations()) {
                quantity -= confirmation.getQuantityReceived();
            }
        }
        
        for (ReturnConfirmation confirmation : seed.getReturnConfirmations()) {
            quantity -= confirmation.getQuantityReceived();
        }
        
        if (quantity <= 0) {
            seed.getReturnAuthorization().setStatus(ReturnStatusType.REFUNDED);
        } else {
            seed.getReturnAuthorization().setStatus(ReturnStatusType.NEW);
        }
        
        return context;
    }
    
    private Money getRefundAmount(ReturnsSeed seed) {
        List<ReturnConfirmation> items = seed.getReturnConfirmations();
        // Starts from zero in the order's currency, so an empty or all non-refundable confirmation
        // list yields zero money in that currency rather than null.
        Money amount = BroadleafCurrencyUtils.getMoney(BigDecimal.ZERO, seed.getReturnAuthorization().getOrder().getCurrency());
        for (ReturnConfirmation item : items) {
            // Non-refundable confirmations add nothing here, though their quantities still count
            // toward the status computed in execute.
            if (item.getRefundable()) {
                amount = amount.add(item.getItemAmountToRefund());
            }
        }
        
        return amount;
    }

}
