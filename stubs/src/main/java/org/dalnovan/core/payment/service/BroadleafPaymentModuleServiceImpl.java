// Stand-in for the host platform's payment module service (bean blPaymentModuleService). No
// gateway is called: each transaction is recorded as a payment detail.
package org.dalnovan.core.payment.service;

import java.util.Date;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.dalnovan.core.order.domain.Order;
import org.dalnovan.core.payment.domain.PaymentInfo;
import org.dalnovan.core.payment.domain.PaymentInfoDetail;
import org.dalnovan.core.payment.domain.PaymentInfoDetailImpl;
import org.dalnovan.core.payment.domain.PaymentInfoDetailType;
import org.dalnovan.core.payment.service.type.PaymentInfoType;
import org.dalnovan.core.payment.service.workflow.PaymentSeed;
import org.dalnovan.core.workflow.WorkflowException;
import org.springframework.transaction.annotation.Transactional;

public class BroadleafPaymentModuleServiceImpl implements BroadleafPaymentModuleService {

    @PersistenceContext(unitName = "blPU")
    protected EntityManager em;

    @Override
    public void validateResponse(PaymentSeed seed) throws WorkflowException {
        if (seed.getPaymentResponse().isErrorDetected()) {
            throw new WorkflowException(seed.getPaymentResponse().getErrorMessage());
        }
    }

    @Override
    @Transactional("blTransactionManager")
    public void manualPayment(PaymentSeed seed, String transactionId) throws WorkflowException {
        PaymentInfo paymentInfo = findPayment(seed.getOrder(), PaymentInfoType.CREDIT_CARD);
        if (paymentInfo == null && !seed.getOrder().getPaymentInfos().isEmpty()) {
            paymentInfo = seed.getOrder().getPaymentInfos().get(0);
        }
        if (paymentInfo == null) {
            seed.getPaymentResponse().setError("Order " + seed.getOrder().getId() + " has no payment");
            validateResponse(seed);
        }
        record(paymentInfo, PaymentInfoDetailType.CAPTURE, seed, transactionId);
    }

    @Override
    @Transactional("blTransactionManager")
    public PaymentInfoDetail recordTransaction(PaymentSeed seed, PaymentInfoDetailType type, String transactionId) {
        PaymentInfo paymentInfo = findPayment(seed.getOrder(), PaymentInfoType.CREDIT_CARD);
        if (paymentInfo == null) {
            seed.getPaymentResponse().setError("Order " + seed.getOrder().getId() + " has no credit card payment");
            return null;
        }
        return record(paymentInfo, type, seed, transactionId);
    }

    protected PaymentInfo findPayment(Order order, PaymentInfoType type) {
        for (PaymentInfo paymentInfo : order.getPaymentInfos()) {
            if (type.equals(paymentInfo.getType())) {
                return paymentInfo;
            }
        }
        return null;
    }

    protected PaymentInfoDetail record(PaymentInfo paymentInfo, PaymentInfoDetailType type, PaymentSeed seed, String transactionId) {
        PaymentInfoDetail detail = new PaymentInfoDetailImpl();
        detail.setPaymentInfo(paymentInfo);
        detail.setType(type);
        detail.setAmount(seed.getTransactionAmount());
        detail.setDate(new Date());
        detail.setTransactionId(transactionId);
        em.persist(detail);
        paymentInfo.getPaymentInfoDetails().add(detail);
        return detail;
    }
}
