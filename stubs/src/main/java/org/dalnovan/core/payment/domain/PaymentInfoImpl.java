// Stand-in for the host platform's payment entity (table BLC_ORDER_PAYMENT).
package org.dalnovan.core.payment.domain;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;

import org.dalnovan.common.currency.util.BroadleafCurrencyUtils;
import org.dalnovan.common.money.Money;
import org.dalnovan.core.order.domain.Order;
import org.dalnovan.core.order.domain.OrderImpl;
import org.dalnovan.core.payment.service.type.PaymentInfoType;

@Entity
@Table(name = "BLC_ORDER_PAYMENT")
public class PaymentInfoImpl implements PaymentInfo, Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ORDER_PAYMENT_ID")
    protected Long id;

    @ManyToOne(targetEntity = OrderImpl.class, optional = false)
    @JoinColumn(name = "ORDER_ID", nullable = false)
    protected Order order;

    @Column(name = "PAYMENT_TYPE")
    protected String type;

    @Column(name = "AMOUNT", precision = 19, scale = 5)
    protected BigDecimal amount;

    @Column(name = "REFERENCE_NUMBER")
    protected String referenceNumber;

    @OneToMany(mappedBy = "paymentInfo", targetEntity = PaymentInfoDetailImpl.class, cascade = CascadeType.ALL)
    @OrderBy("id")
    protected List<PaymentInfoDetail> paymentInfoDetails = new ArrayList<PaymentInfoDetail>();

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    @Override
    public PaymentInfoType getType() {
        return PaymentInfoType.getInstance(type);
    }

    public void setType(PaymentInfoType type) {
        this.type = type == null ? null : type.getType();
    }

    @Override
    public Money getAmount() {
        return BroadleafCurrencyUtils.getMoney(amount, order.getCurrency());
    }

    public void setAmount(Money amount) {
        this.amount = Money.toAmount(amount);
    }

    /**
     * This stub has no setter for the reference number, unlike the platform's payment, which
     * offers setReferenceNumber.
     */
    @Override
    public String getReferenceNumber() {
        return referenceNumber;
    }

    @Override
    public List<PaymentInfoDetail> getPaymentInfoDetails() {
        return paymentInfoDetails;
    }
}
