// Stand-in for the host platform's payment workflow seed: the order, its payments, the response
// to fill and the amount of the transaction.
package org.dalnovan.core.payment.service.workflow;

import java.io.Serializable;
import java.util.Map;

import org.dalnovan.common.money.Money;
import org.dalnovan.core.order.domain.Order;
import org.dalnovan.core.payment.domain.PaymentInfo;
import org.dalnovan.core.payment.domain.Referenced;
import org.dalnovan.core.payment.service.module.PaymentResponseImpl;

public class PaymentSeed implements Serializable {

    private static final long serialVersionUID = 1L;

    protected Order order;
    /**
     * No getter returns this map in this stub, unlike the platform's seed, which offers getInfos.
     */
    protected Map<PaymentInfo, Referenced> infos;
    protected PaymentResponseImpl paymentResponse;
    protected Money transactionAmount;

    public PaymentSeed(Order order, Map<PaymentInfo, Referenced> infos, PaymentResponseImpl paymentResponse, Money transactionAmount) {
        this.order = order;
        this.infos = infos;
        this.paymentResponse = paymentResponse;
        this.transactionAmount = transactionAmount;
    }

    public Order getOrder() {
        return order;
    }

    public PaymentResponseImpl getPaymentResponse() {
        return paymentResponse;
    }

    public Money getTransactionAmount() {
        return transactionAmount;
    }
}
