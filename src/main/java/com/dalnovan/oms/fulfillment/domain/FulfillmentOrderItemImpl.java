/*
 * Persists one line of a fulfillment order as a JPA entity, linking the order to the fulfillment
 * group item it ships and recording the quantity fulfilled and an amount. This side owns the
 * order-to-item link, so the FULFILLMENT_ORDER_ID column is written from the fulfillmentOrder
 * field, not from the order's item list. The amount is stored as a bare decimal and gets its
 * currency on read by walking from this item to its order, that order's fulfillment group and the
 * group's order.
 */
package com.dalnovan.oms.fulfillment.domain;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.TableGenerator;

import org.dalnovan.common.audit.Auditable;
import org.dalnovan.common.audit.AuditableListener;
import org.dalnovan.common.currency.util.BroadleafCurrencyUtils;
import org.dalnovan.common.money.Money;
import org.dalnovan.common.presentation.AdminPresentation;
import org.dalnovan.common.presentation.AdminPresentationClass;
import org.dalnovan.common.presentation.PopulateToOneFieldsEnum;
import org.dalnovan.core.order.domain.FulfillmentGroupItem;
import org.dalnovan.core.order.domain.FulfillmentGroupItemImpl;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * Basic implementation of {@link FulfillmentOrderItem}
 */
@Entity
@Table(name = "BLC_FULFILLMENT_ORDER_ITEM")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "blStandardElements")
@Inheritance(strategy = InheritanceType.JOINED)
@EntityListeners(value = { AuditableListener.class })
@AdminPresentationClass(populateToOneFields = PopulateToOneFieldsEnum.TRUE, friendlyName = "baseProduct")
public class FulfillmentOrderItemImpl implements FulfillmentOrderItem, Serializable {

    private static final long serialVersionUID = 1L;

    // Shares the SEQUENCE_GENERATOR table with the order entity but keeps its own row, keyed
    // FulfillmentOrderItemImpl, with the same block size of 50.
    @Id
    @GeneratedValue(generator= "FulfillmentOrderItemId", strategy = GenerationType.TABLE)
    @TableGenerator(
            name = "FulfillmentOrderItemId",
            table = "SEQUENCE_GENERATOR",
            pkColumnName = "ID_NAME",
            valueColumnName = "ID_VAL",
            pkColumnValue = "FulfillmentOrderItemImpl",
            allocationSize = 50
    )
    @Column(name = "FULFILLMENT_ORDER_ITEM_ID")
    protected Long id;

    // Required link to the fulfillment group item this line fulfils; the join column is not
    // nullable.
    @ManyToOne(targetEntity = FulfillmentGroupItemImpl.class, optional=false)
    @JoinColumn(name = "FULFILLMENT_GROUP_ITEM_ID", nullable = false)
    protected FulfillmentGroupItem fulfillmentGroupItem;

    // Owning side of FulfillmentOrderImpl.items: this field alone sets the join column, and it
    // must be set before saving since the column is required.
    @ManyToOne(targetEntity = FulfillmentOrderImpl.class, optional=false)
    @JoinColumn(name = "FULFILLMENT_ORDER_ID", nullable = false)
    protected FulfillmentOrder fulfillmentOrder;

    // Required column; nothing in this class compares it with the group item's quantity, so 0 or a
    // value above the ordered amount is accepted here.
    @Column(name = "QUANTITY_FULFILLED", nullable = false)
    @AdminPresentation(friendlyName = "FulfillmentOrderItemImpl_quantity", order = 11, group = "FulfillmentOrderItemImpl_Details")
    protected Integer quantity;

    // Decimal with precision 19 and scale 5, the same form as the order's amounts, with no
    // currency stored.
    @Column(name = "FULFILLMENT_ITEM_AMOUNT", precision = 19, scale = 5)
    @AdminPresentation(friendlyName = "FulfillmentOrderItemImpl_fulfillmentItemAmount", order = 11, group = "FulfillmentOrderItemImpl_Details")
    protected BigDecimal fulfillmentItemAmount;

    @Embedded
    protected Auditable auditable = new Auditable();

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setFulfillmentGroupItem(FulfillmentGroupItem fgItem) {
        this.fulfillmentGroupItem = fgItem;
    }

    @Override
    public FulfillmentGroupItem getFulfillmentGroupItem() {
        return fulfillmentGroupItem;
    }

    @Override
    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    @Override
    public Integer getQuantity() {
        return quantity;
    }

    @Override
    public void setFulfillmentOrder(FulfillmentOrder fulfillmentOrder) {
        this.fulfillmentOrder = fulfillmentOrder;
    }

    @Override
    public FulfillmentOrder getFulfillmentOrder() {
        return fulfillmentOrder;
    }

    // Needs fulfillmentOrder, its group and that group's order all set, or a NullPointerException
    // is thrown; the stored decimal is handed to getMoney as is, without the null branch the
    // order's getters use.
    @Override
    public Money getFulfillmentItemAmount() {
        return BroadleafCurrencyUtils.getMoney(fulfillmentItemAmount, getFulfillmentOrder().getFulfillmentGroup().getOrder().getCurrency());
    }

    // Keeps the numeric part only; the currency comes back from the order on read.
    @Override
    public void setFulfillmentItemAmount(Money fulfillmentItemAmount) {
        this.fulfillmentItemAmount = Money.toAmount(fulfillmentItemAmount);
    }

    @Override
    public void setAuditable(Auditable auditable) {
        this.auditable = auditable;
    }

    @Override
    public Auditable getAuditable() {
        return auditable;
    }
}
