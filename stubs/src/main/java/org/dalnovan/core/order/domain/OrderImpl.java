// Stand-in for the host platform's order entity (table BLC_ORDER).
package org.dalnovan.core.order.domain;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.dalnovan.common.currency.domain.BroadleafCurrency;
import org.dalnovan.common.currency.util.BroadleafCurrencyUtils;
import org.dalnovan.common.money.Money;
import org.dalnovan.core.order.service.type.OrderStatus;
import org.dalnovan.core.payment.domain.PaymentInfo;
import org.dalnovan.core.payment.domain.PaymentInfoDetail;
import org.dalnovan.core.payment.domain.PaymentInfoDetailType;
import org.dalnovan.core.payment.domain.PaymentInfoImpl;

@Entity
@Table(name = "BLC_ORDER")
public class OrderImpl implements Order, Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ORDER_ID")
    protected Long id;

    @Column(name = "ORDER_NUMBER")
    protected String orderNumber;

    @Column(name = "ORDER_STATUS")
    protected String status;

    @Column(name = "SUBMIT_DATE")
    @Temporal(TemporalType.TIMESTAMP)
    protected Date submitDate;

    @Embedded
    protected BroadleafCurrency currency;

    @Column(name = "ORDER_TOTAL", precision = 19, scale = 5)
    protected BigDecimal total;

    @Column(name = "TOTAL_SHIPPING", precision = 19, scale = 5)
    protected BigDecimal totalShipping;

    @ManyToOne(targetEntity = CustomerImpl.class)
    @JoinColumn(name = "CUSTOMER_ID")
    protected Customer customer;

    @OneToMany(mappedBy = "order", targetEntity = FulfillmentGroupImpl.class, cascade = CascadeType.ALL)
    @OrderBy("id")
    protected List<FulfillmentGroup> fulfillmentGroups = new ArrayList<FulfillmentGroup>();

    @OneToMany(mappedBy = "order", targetEntity = PaymentInfoImpl.class, cascade = CascadeType.ALL)
    @OrderBy("id")
    protected List<PaymentInfo> paymentInfos = new ArrayList<PaymentInfo>();

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String getOrderNumber() {
        return orderNumber;
    }

    @Override
    public OrderStatus getStatus() {
        return OrderStatus.getInstance(status);
    }

    @Override
    public void setStatus(OrderStatus status) {
        this.status = status == null ? null : status.getType();
    }

    @Override
    public void setSubmitDate(Date submitDate) {
        this.submitDate = submitDate;
    }

    @Override
    public BroadleafCurrency getCurrency() {
        return currency;
    }

    @Override
    public Money getTotal() {
        return BroadleafCurrencyUtils.getMoney(total, currency);
    }

    public void setTotal(Money total) {
        this.total = Money.toAmount(total);
    }

    @Override
    public Money getTotalShipping() {
        return BroadleafCurrencyUtils.getMoney(totalShipping, currency);
    }

    @Override
    public Money getCapturedTotal() {
        Money captured = BroadleafCurrencyUtils.getMoney(BigDecimal.ZERO, currency);
        for (PaymentInfo paymentInfo : paymentInfos) {
            for (PaymentInfoDetail detail : paymentInfo.getPaymentInfoDetails()) {
                if (PaymentInfoDetailType.CAPTURE.equals(detail.getType())) {
                    captured = captured.add(detail.getAmount());
                }
            }
        }
        return captured;
    }

    @Override
    public Customer getCustomer() {
        return customer;
    }

    @Override
    public List<FulfillmentGroup> getFulfillmentGroups() {
        return fulfillmentGroups;
    }

    @Override
    public List<PaymentInfo> getPaymentInfos() {
        return paymentInfos;
    }
}
