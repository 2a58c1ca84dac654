// Stand-in for the host platform's fulfillment group item entity (table BLC_FULFILLMENT_GROUP_ITEM).
package org.dalnovan.core.order.domain;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.dalnovan.common.currency.util.BroadleafCurrencyUtils;
import org.dalnovan.common.money.Money;
import org.dalnovan.core.order.service.type.FulfillmentGroupStatusType;

@Entity
@Table(name = "BLC_FULFILLMENT_GROUP_ITEM")
public class FulfillmentGroupItemImpl implements FulfillmentGroupItem, Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "FULFILLMENT_GROUP_ITEM_ID")
    protected Long id;

    @ManyToOne(targetEntity = FulfillmentGroupImpl.class, optional = false)
    @JoinColumn(name = "FULFILLMENT_GROUP_ID", nullable = false)
    protected FulfillmentGroup fulfillmentGroup;

    @ManyToOne(targetEntity = OrderItemImpl.class, optional = false)
    @JoinColumn(name = "ORDER_ITEM_ID", nullable = false)
    protected OrderItem orderItem;

    @Column(name = "QUANTITY", nullable = false)
    protected int quantity;

    @Column(name = "STATUS")
    protected String status;

    @Column(name = "TOTAL_ITEM_AMOUNT", precision = 19, scale = 5)
    protected BigDecimal totalItemAmount;

    @Column(name = "PRORATED_ORDER_ADJ", precision = 19, scale = 5)
    protected BigDecimal proratedOrderAdjustmentAmount;

    @Column(name = "TOTAL_TAX", precision = 19, scale = 5)
    protected BigDecimal totalTax;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public FulfillmentGroup getFulfillmentGroup() {
        return fulfillmentGroup;
    }

    public void setFulfillmentGroup(FulfillmentGroup fulfillmentGroup) {
        this.fulfillmentGroup = fulfillmentGroup;
    }

    @Override
    public OrderItem getOrderItem() {
        return orderItem;
    }

    @Override
    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    @Override
    public FulfillmentGroupStatusType getStatus() {
        return FulfillmentGroupStatusType.getInstance(status);
    }

    @Override
    public void setStatus(FulfillmentGroupStatusType status) {
        this.status = status == null ? null : status.getType();
    }

    @Override
    public Money getTotalItemAmount() {
        return BroadleafCurrencyUtils.getMoney(totalItemAmount, fulfillmentGroup.getOrder().getCurrency());
    }

    @Override
    public Money getProratedOrderAdjustmentAmount() {
        return proratedOrderAdjustmentAmount == null ? null
                : BroadleafCurrencyUtils.getMoney(proratedOrderAdjustmentAmount, fulfillmentGroup.getOrder().getCurrency());
    }

    @Override
    public Money getTotalTax() {
        return totalTax == null ? null : BroadleafCurrencyUtils.getMoney(totalTax, fulfillmentGroup.getOrder().getCurrency());
    }
}
