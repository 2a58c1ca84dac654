/*
 * Persists a fulfillment order as a JPA entity that belongs to one fulfillment group, owns a list
 * of item rows and a list of notes, and carries a status, shipping details and two money amounts.
 * Status and the two amounts are kept in raw column form, a status code string and plain decimals,
 * and are converted to their richer types in the getters and setters. Currency is not stored here:
 * the money getters read it from the group's order, so the group and its order must be set before
 * either amount is read. Items and notes are saved and deleted along with the order through
 * cascading.
 */
package com.dalnovan.oms.fulfillment.domain;

import com.dalnovan.oms.fulfillment.domain.type.FulfillmentOrderStatusType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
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
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.TableGenerator;

import org.dalnovan.common.audit.Auditable;
import org.dalnovan.common.audit.AuditableListener;
import org.dalnovan.common.currency.domain.BroadleafCurrency;
import org.dalnovan.common.currency.util.BroadleafCurrencyUtils;
import org.dalnovan.common.money.Money;
import org.dalnovan.common.presentation.AdminPresentation;
import org.dalnovan.common.presentation.AdminPresentationClass;
import org.dalnovan.common.presentation.AdminPresentationDataDrivenEnumeration;
import org.dalnovan.common.presentation.AdminPresentationToOneLookup;
import org.dalnovan.common.presentation.OptionFilterParam;
import org.dalnovan.common.presentation.OptionFilterParamType;
import org.dalnovan.common.presentation.PopulateToOneFieldsEnum;
import org.dalnovan.common.presentation.client.SupportedFieldType;
import org.dalnovan.common.presentation.client.VisibilityEnum;
import org.dalnovan.core.order.domain.FulfillmentGroup;
import org.dalnovan.core.order.domain.FulfillmentGroupImpl;
import org.dalnovan.core.order.domain.FulfillmentOption;
import org.dalnovan.core.order.domain.FulfillmentOptionImpl;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * Basic implementation of {@link FulfillmentOrder}
 */
@Entity
@Table(name = "BLC_FULFILLMENT_ORDER")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "blStandardElements")
@Inheritance(strategy = InheritanceType.JOINED)
@EntityListeners(value = { AuditableListener.class })
@AdminPresentationClass(populateToOneFields = PopulateToOneFieldsEnum.TRUE, friendlyName = "baseProduct")
public class FulfillmentOrderImpl implements FulfillmentOrder, Serializable {

    private static final long serialVersionUID = 1L;

    // Ids come from the SEQUENCE_GENERATOR table row keyed FulfillmentOrderImpl; with an
    // allocation size of 50 each read of that row reserves a block of 50 ids, so ids are not
    // guaranteed to be contiguous.
    @Id
    @GeneratedValue(generator= "FulfillmentOrderId", strategy = GenerationType.TABLE)
    @TableGenerator(
            name = "FulfillmentOrderId",
            table = "SEQUENCE_GENERATOR",
            pkColumnName = "ID_NAME",
            valueColumnName = "ID_VAL",
            pkColumnValue = "FulfillmentOrderImpl",
            allocationSize = 50
    )
    @Column(name = "FULFILLMENT_ORDER_ID")
    @AdminPresentation(friendlyName = "FulfillmentOrderImpl_ID", order = 1, group = "FulfillmentOrderImpl_Details",
            groupOrder = 1, visibility = VisibilityEnum.HIDDEN_ALL)
    protected Long id;

    // Required column with no default, so a sequence must be set before the order is first flushed
    // or the insert is rejected by the not-null constraint.
    @Column(name = "FULFILLMENT_ORDER_SEQUENCE", nullable = false)
    protected Integer sequence;

    // Marked unique and required, and shown read-only in the admin, so it has to be assigned in
    // code before the first save, and a second order with the same number is rejected.
    @Column(name = "FULFILLMENT_ORDER_NUMBER", nullable = false, unique = true)
    @AdminPresentation(friendlyName = "FulfillmentOrderImpl_fulfillmentOrderNumber", order = 1, group = "FulfillmentOrderImpl_Details",
            groupOrder = 1, prominent = true, readOnly = true)
    protected String fulfillmentOrderNumber;

    // Required parent; besides filling the join column, getCurrency reads the order through this
    // reference, so every money getter depends on it.
    @ManyToOne(targetEntity = FulfillmentGroupImpl.class, optional=false)
    @JoinColumn(name = "FULFILLMENT_GROUP_ID", nullable = false)
    protected FulfillmentGroup fulfillmentGroup;

    @Column(name = "TRACKING_NUMBER")
    @AdminPresentation(friendlyName = "FulfillmentOrderImpl_trackingNumber", order = 13,
            groupOrder = 1, group = "FulfillmentOrderImpl_Details", prominent = false)
    protected String trackingNumber;

    // Inverse side of the mapping: the link is written from each item's own fulfillmentOrder
    // field, so an item added to this list must also have setFulfillmentOrder called or its
    // required join column stays empty. Removing an item from the list deletes its row. The field
    // starts null on a new instance, so getFulfillmentItems returns null until a list is set or
    // loaded.
    @OneToMany(mappedBy = "fulfillmentOrder", targetEntity = FulfillmentOrderItemImpl.class, orphanRemoval = true, cascade = { CascadeType.ALL })
    protected List<FulfillmentOrderItem> items;

    // Holds the status code string rather than the type object, starting as the NEW code;
    // setStatus and getStatus translate between the two forms.
    @Column(name = "STATUS", nullable = false)
    @AdminPresentation(friendlyName = "FulfillmentOrderImpl_status", order = 5, group = "FulfillmentOrderImpl_Details",
            fieldType = SupportedFieldType.BROADLEAF_ENUMERATION, broadleafEnumeration = "com.dalnovan.oms.fulfillment.domain.type.FulfillmentOrderStatusType",
            groupOrder = 1)
    protected String status = FulfillmentOrderStatusType.NEW.getType();

    // Optional and hidden in the admin; when looked up there it is shown by its id.
    @ManyToOne(targetEntity = FulfillmentOptionImpl.class)
    @JoinColumn(name = "FULFILLMENT_OPTION_ID")
    @AdminPresentation(friendlyName = "FulfillmentOrderImpl_option", order=2, groupOrder = 1, group = "FulfillmentOrderImpl_Details",
            readOnly = true, visibility = VisibilityEnum.HIDDEN_ALL)
    @AdminPresentationToOneLookup(lookupDisplayProperty = "id")
    protected FulfillmentOption option;

    // Plain string whose admin choices come from data-driven enumeration values with type key
    // SHIPPER_TYPE, which the admin may not edit; the setter itself does not check the value
    // against that list.
    @Column(name = "SHIPPER_TYPE")
    @AdminPresentation(friendlyName = "FulfillmentOrderImpl_shipperType", order = 12, group = "FulfillmentOrderImpl_Details",
            fieldType = SupportedFieldType.DATA_DRIVEN_ENUMERATION, groupOrder = 1)
    @AdminPresentationDataDrivenEnumeration(
            optionCanEditValues = false,
            optionFilterParams = {
                    @OptionFilterParam(param = "type.key", value = "SHIPPER_TYPE", paramType = OptionFilterParamType.STRING)
            }
    )
    protected String shipperType;

    // Same pattern as shipperType, with choices filtered by the type key CANCELLATION_REASON_TYPE;
    // read and written through setCancellationReason and getCancellationReason.
    @Column(name = "CANCELLATION_REASON_TYPE")
    @AdminPresentation(friendlyName = "FulfillmentOrderImpl_cancellationType", order = 10, group = "FulfillmentOrderImpl_Details",
            fieldType = SupportedFieldType.DATA_DRIVEN_ENUMERATION, groupOrder = 1)
    @AdminPresentationDataDrivenEnumeration(
            optionCanEditValues = false,
            optionFilterParams = {
                    @OptionFilterParam(param = "type.key", value = "CANCELLATION_REASON_TYPE", paramType = OptionFilterParamType.STRING)
            }
    )
    protected String cancellationReasonType;

    // Plain decimal without currency; precision 19 and scale 5 allow 14 digits before the point
    // and 5 after, so 12.5 is stored as 12.50000.
    @Column(name = "TOTAL", precision = 19, scale = 5)
    @AdminPresentation(friendlyName = "FulfillmentOrderImpl_total", order = 15,
            group = "FulfillmentOrderImpl_Details", fieldType = SupportedFieldType.MONEY)
    protected BigDecimal total;

    // Stored the same way as total; the currency is supplied only on read, by getCurrency.
    @Column(name = "FULFILLMENT_CHARGE", precision = 19, scale = 5)
    @AdminPresentation(friendlyName = "FulfillmentOrderImpl_fulfillmentCharge", order = 14,
            group = "FulfillmentOrderImpl_Details", fieldType = SupportedFieldType.MONEY)
    protected BigDecimal fulfillmentCharge;

    // Starts as an empty list and cascades like the items, with its own read-write cache on the
    // collection; as with items, each note must point back to this order for the link to be
    // written.
    @OneToMany(mappedBy = "fulfillmentOrder", targetEntity = FulfillmentOrderNoteImpl.class, cascade = CascadeType.ALL, orphanRemoval = true)
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "blStandardElements")
    protected List<FulfillmentOrderNote> notes = new ArrayList<>();

    // Created eagerly so getAuditable returns an object on a new instance unless it is replaced
    // through setAuditable.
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
    public void setFulfillmentOption(FulfillmentOption option) {
        this.option = option;
    }

    @Override
    public FulfillmentOption getFulfillmentOption() {
        return option;
    }

    @Override
    public void setTrackingNumber(String trackingNumber) {
        this.trackingNumber = trackingNumber;
    }

    @Override
    public String getTrackingNumber() {
        return trackingNumber;
    }

    @Override
    public void setFulfillmentGroup(FulfillmentGroup fg) {
        fulfillmentGroup = fg;
    }

    @Override
    public FulfillmentGroup getFulfillmentGroup() {
        return fulfillmentGroup;
    }

    @Override
    public void setFulfillmentItems(List<FulfillmentOrderItem> items) {
        this.items = items;
    }

    @Override
    public List<FulfillmentOrderItem> getFulfillmentItems() {
        return items;
    }

    // Stores only the type code; passing null throws a NullPointerException here.
    @Override
    public void setStatus(FulfillmentOrderStatusType status) {
        this.status = status.getType();
    }

    // Converts the stored code back to a type through getInstance, so each read rebuilds it from
    // the string column.
    @Override
    public FulfillmentOrderStatusType getStatus() {
        return FulfillmentOrderStatusType.getInstance(status);
    }

    @Override
    public void setAuditable(Auditable auditable) {
        this.auditable = auditable;
    }

    @Override
    public Auditable getAuditable() {
        return auditable;
    }

    @Override
    public void setFulfillmentOrderNumber(String orderNumber) {
        this.fulfillmentOrderNumber = orderNumber;
    }

    @Override
    public String getFulfillmentOrderNumber() {
        return fulfillmentOrderNumber;
    }

    @Override
    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    @Override
    public Integer getSequence() {
        return sequence;
    }

    @Override
    public void setCancellationReason(String reason) {
        this.cancellationReasonType = reason;
    }

    @Override
    public String getCancellationReason() {
        return cancellationReasonType;
    }

    @Override
    public void setNotes(List<FulfillmentOrderNote> notes) {
        this.notes = notes;
    }

    @Override
    public List<FulfillmentOrderNote> getNotes() {
        return notes;
    }

    @Override
    public String getShipperType() {
        return shipperType;
    }

    @Override
    public void setShipperType(String shipperType) {
        this.shipperType = shipperType;
    }

    // Walks fulfillment group, then its order, then the order's currency; a missing group or order
    // throws NullPointerException, which makes both money getters fail before any amount is read.
    protected BroadleafCurrency getCurrency() {
        return getFulfillmentGroup().getOrder().getCurrency();
    }

    // An unset charge yields a new Money in the order's currency instead of null; a stored decimal
    // such as 4.99000 is wrapped with that same currency.
    @Override
    public Money getFulfillmentCharge() {
        return fulfillmentCharge == null ? new Money(getCurrency()) :
                BroadleafCurrencyUtils.getMoney(fulfillmentCharge, getCurrency());
    }

    // Keeps only the numeric amount; the currency of the argument is dropped, and the value read
    // back takes the order's currency.
    @Override
    public void setFulfillmentCharge(Money fulfillmentCharge) {
        this.fulfillmentCharge = Money.toAmount(fulfillmentCharge);
    }

    // Same null handling as getFulfillmentCharge: no stored total gives a new Money in the order's
    // currency.
    @Override
    public Money getTotal() {
        return total == null ? new Money(getCurrency()) :
                BroadleafCurrencyUtils.getMoney(total, getCurrency());
    }

    // Like setFulfillmentCharge, stores the amount alone; nothing in this class recomputes the
    // total from the items or the charge, so callers keep it in step.
    @Override
    public void setTotal(Money total) {
        this.total = Money.toAmount(total);
    }
}
