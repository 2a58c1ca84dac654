// Stand-in for the host platform's payment transaction (capture, void, credit) on a payment.
package org.dalnovan.core.payment.domain;

import java.util.Date;

import org.dalnovan.common.money.Money;

public interface PaymentInfoDetail {

    Long getId();

    PaymentInfo getPaymentInfo();

    void setPaymentInfo(PaymentInfo paymentInfo);

    PaymentInfoDetailType getType();

    void setType(PaymentInfoDetailType type);

    Money getAmount();

    void setAmount(Money amount);

    Date getDate();

    void setDate(Date date);

    String getTransactionId();

    void setTransactionId(String transactionId);
}
