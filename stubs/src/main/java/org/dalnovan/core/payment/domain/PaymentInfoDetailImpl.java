// Stand-in for the host platform's payment transaction entity (table BLC_PAYMENT_DETAIL).
package org.dalnovan.core.payment.domain;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.dalnovan.common.currency.util.BroadleafCurrencyUtils;
import org.dalnovan.common.money.Money;

@Entity
@Table(name = "BLC_PAYMENT_DETAIL")
public class PaymentInfoDetailImpl implements PaymentInfoDetail, Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "PAYMENT_DETAIL_ID")
    protected Long id;

    @ManyToOne(targetEntity = PaymentInfoImpl.class, optional = false)
    @JoinColumn(name = "ORDER_PAYMENT_ID", nullable = false)
    protected PaymentInfo paymentInfo;

    @Column(name = "PAYMENT_DETAIL_TYPE")
    protected String type;

    @Column(name = "AMOUNT", precision = 19, scale = 5)
    protected BigDecimal amount;

    @Column(name = "DATE_RECORDED")
    @Temporal(TemporalType.TIMESTAMP)
    protected Date date;

    @Column(name = "TRANSACTION_ID")
    protected String transactionId;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public PaymentInfo getPaymentInfo() {
        return paymentInfo;
    }

    @Override
    public void setPaymentInfo(PaymentInfo paymentInfo) {
        this.paymentInfo = paymentInfo;
    }

    @Override
    public PaymentInfoDetailType getType() {
        return PaymentInfoDetailType.getInstance(type);
    }

    @Override
    public void setType(PaymentInfoDetailType type) {
        this.type = type == null ? null : type.getType();
    }

    @Override
    public Money getAmount() {
        return BroadleafCurrencyUtils.getMoney(amount, paymentInfo.getOrder().getCurrency());
    }

    @Override
    public void setAmount(Money amount) {
        this.amount = Money.toAmount(amount);
    }

    @Override
    public Date getDate() {
        return date;
    }

    @Override
    public void setDate(Date date) {
        this.date = date;
    }

    @Override
    public String getTransactionId() {
        return transactionId;
    }

    @Override
    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
