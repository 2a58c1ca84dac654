// Stand-in for the host platform's payment gateway step: records one transaction (CAPTURE, VOID or
// CREDIT, set in the host XML) of the seed's amount on the order's credit card payment.
package org.dalnovan.core.payment.service.workflow;

import java.util.UUID;

import javax.annotation.Resource;

import org.dalnovan.core.payment.domain.PaymentInfoDetailType;
import org.dalnovan.core.payment.service.BroadleafPaymentModuleService;
import org.dalnovan.core.workflow.BaseActivity;
import org.dalnovan.core.workflow.ProcessContext;

public class PaymentTransactionActivity extends BaseActivity {

    @Resource(name = "blPaymentModuleService")
    protected BroadleafPaymentModuleService paymentModuleService;

    protected String transactionType;

    @Override
    public ProcessContext execute(ProcessContext context) throws Exception {
        PaymentSeed seed = ((PaymentContext) context).getSeedData();
        paymentModuleService.recordTransaction(seed, PaymentInfoDetailType.getInstance(transactionType), UUID.randomUUID().toString());
        return context;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }
}
