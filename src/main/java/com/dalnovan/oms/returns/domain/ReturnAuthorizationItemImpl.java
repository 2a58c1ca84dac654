/*
 * Persists one line of a return authorization: which fulfillment order item is being sent back,
 * how many units, why, its status and the amount to refund, plus the confirmations recorded as
 * units arrive. Status is kept as its type string and rebuilt through ReturnStatusType on read.
 * The refund amount is kept as a bare BigDecimal and turned back into Money using the currency of
 * the owning order, reached through the fulfillment order item. The authorization and the
 * fulfillment order item are both required links, so both must be set before the entity is saved.
 */
package com.dalnovan.oms.returns.domain;

import com.dalnovan.oms.fulfillment.domain.FulfillmentOrderItem;
import com.dalnovan.oms.fulfillment.domain.FulfillmentOrderItemImpl;
import com.dalnovan.oms.returns.domain.type.ReturnStatusType;

import java.io.Serializable;
import java.math.BigDecimal;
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
import org.dalnovan.common.currency.util.BroadleafCurrencyUtils;
import org.dalnovan.common.money.Money;
import org.dalnovan.common.presentation.AdminPresentation;
import org.dalnovan.common.presentation.AdminPresentationClass;
import org.dalnovan.common.presentation.AdminPresentationDataDrivenEnumeration;
import org.dalnovan.common.presentation.OptionFilterParam;
import org.dalnovan.common.presentation.OptionFilterParamType;
import org.dalnovan.common.presentation.PopulateToOneFieldsEnum;
import org.dalnovan.common.presentation.client.SupportedFieldType;
import org.dalnovan.common.presentation.client.VisibilityEnum;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * Models the items in the Return authorization. Items will be added to the authorization if the user has decided to send back
 * the items of their order.
 * 
 * The items are matched to a fulfillment order item, which leads through the fulfillment group item to the order item
 * and the order.
 */
@Entity
@Table(name = "BLC_RETURN_AUTHORIZATION_ITEM")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region="blStandardElements")
@Inheritance(strategy = InheritanceType.JOINED)
@EntityListeners(value = { AuditableListener.class })
@AdminPresentationClass(friendlyName = "ReturnAuthorizationItem_base" , populateToOneFields = PopulateToOneFieldsEnum.TRUE)
public class ReturnAuthorizationItemImpl implements ReturnAuthorizationItem, Serializable {

    private static final long serialVersionUID = 1L;

	// Ids come from the shared SEQUENCE_GENERATOR table, row ReturnAuthorizationItemImpl; with
	// allocationSize 50 each visit to that row reserves a block of 50 ids, so ids stay unique but
	// may skip numbers.
	@Id
	@GeneratedValue(generator= "ReturnAuthorizationItemId", strategy = GenerationType.TABLE)
    @TableGenerator(name = "ReturnAuthorizationItemId", table="SEQUENCE_GENERATOR", pkColumnName = "ID_NAME",
            valueColumnName = "ID_VAL", pkColumnValue= "ReturnAuthorizationItemImpl", allocationSize=50)
    @Column(name = "RETURN_AUTH_ITEM_ID")
    @AdminPresentation(friendlyName = "ReturnAuthorizationItemImpl_ID", order = 1, group = "ReturnAuthorizationItemImpl_details", groupOrder = 1, visibility = VisibilityEnum.HIDDEN_ALL)
    protected Long id;

	// Required owner: optional = false and the non-null join column mean an item cannot be saved
	// without its return authorization.
	@ManyToOne(targetEntity = ReturnAuthorizationImpl.class, optional = false)
    @JoinColumn(name = "RETURN_AUTHORIZATION_ID", nullable = false)
    protected ReturnAuthorization returnAuthorization;

	// Required link to the shipped line being returned; it is also the refund getter's only path
	// to the order's currency.
	@ManyToOne(targetEntity = FulfillmentOrderItemImpl.class, optional = false)
    @JoinColumn(name = "FULFILLMENT_ORDER_ITEM_ID", nullable = false)
    @AdminPresentation(friendlyName = "ReturnAuthorizationItemImpl_fulfillmentOrderItem", order = 1, group = "ReturnAuthorizationItemImpl_details", groupOrder = 1, visibility = VisibilityEnum.HIDDEN_ALL)
    protected FulfillmentOrderItem fulfillmentOrderItem;

	// Holds the type string of ReturnStatusType rather than the object; write it through setStatus
	// so it holds a value produced by getType().
	@Column(name = "RETURN_AUTH_ITEM_STATUS", nullable=false)
	@AdminPresentation(friendlyName = "ReturnAuthorizationItemImpl_status", order = 2, group = "ReturnAuthorizationItemImpl_details")
    protected String status;

	// Not null in the database, though nothing here checks it against the quantity shipped or the
	// quantities recorded in the confirmations.
	@Column(name = "QUANTITY_TO_RETURN", nullable=false)
	@AdminPresentation(friendlyName = "ReturnAuthorizationItemImpl_quantity", order = 1, group = "ReturnAuthorizationItemImpl_details")
    protected Integer quantity;

    // Admin offers choices from the data-driven enumeration filtered on type key
    // RETURN_REASON_TYPE and does not let those values be edited there; the setter itself accepts
    // any string.
    @Column(name = "RETURN_REASON")
    @AdminPresentation(friendlyName = "ReturnAuthorizationItemImpl_reason", order = 10, group = "ReturnAuthorizationItemImpl_details", fieldType =
            SupportedFieldType.DATA_DRIVEN_ENUMERATION)
    @AdminPresentationDataDrivenEnumeration(optionCanEditValues = false, optionFilterParams =
            @OptionFilterParam(param = "type.key", value = "RETURN_REASON_TYPE", paramType = OptionFilterParamType.STRING))
    protected String reason;

	// Precision 19 with scale 5 allows up to 14 digits before the point; null means no amount has
	// been set.
	@Column(name = "ITEM_AMOUNT_TO_REFUND", precision=19, scale=5)
    @AdminPresentation(friendlyName = "ReturnAuthorizationItemImpl_total", order = 11, group = "ReturnAuthorizationItemImpl_details", fieldType = SupportedFieldType.MONEY)
    protected BigDecimal itemAmountToRefund;

    // Inverse side of the link: the foreign key lives in ReturnConfirmationImpl.authorizationItem,
    // so a confirmation added here must also have its item set. Cascade ALL saves and deletes
    // confirmations along with this item, and orphanRemoval deletes a confirmation dropped from
    // the list.
    @OneToMany(targetEntity = ReturnConfirmationImpl.class, orphanRemoval = true, mappedBy="authorizationItem", cascade = {CascadeType.ALL})
    protected List<ReturnConfirmation> returnConfirmations;

	@Embedded
    protected Auditable auditable;

    @Override
    public void setId(final Long id) {
        this.id = id;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setReturnAuthorization(final ReturnAuthorization returnAuthorization) {
        this.returnAuthorization = returnAuthorization;
    }

    @Override
    public ReturnAuthorization getReturnAuthorization() {
        return returnAuthorization;
    }

    @Override
    public void setStatus(final ReturnStatusType status) {
        // Only the type string is kept; a null status throws NullPointerException here.
        this.status = status.getType();
    }

    @Override
    public ReturnStatusType getStatus() {
        // Rebuilds the status object from the stored string, so the result is whatever
        // ReturnStatusType.getInstance maps it to.
        return ReturnStatusType.getInstance(status);
    }


    @Override
    public void setQuantityBeingReturned(final Integer quantity) {
        this.quantity = quantity;
    }

    @Override
    public Integer getQuantityBeingReturned() {
        return quantity;
    }

    @Override
    public void setReturnConfirmations(final List<ReturnConfirmation> confirmations){
    	returnConfirmations = confirmations;
    }

    @Override
    public List<ReturnConfirmation> getReturnConfirmations(){
    	return returnConfirmations;
    }

    @Override
    public void setReason(final String reason) {
		this.reason = reason;
	}

    @Override
    public String getReason() {
		return reason;
	}

    @Override
    public void setAuditable(final Auditable auditable){
    	this.auditable = auditable;
    }

    @Override
    public Auditable getAuditable(){
    	return auditable;
    }

	@Override
	public Money getItemAmountToRefund() {
        // Finds the currency by walking fulfillment order item, fulfillment group item, order item
        // and order; a null anywhere on that path throws NullPointerException. With no stored
        // amount it returns new Money(currency); otherwise it pairs the stored number with that
        // currency, e.g. 19.99 on a euro order comes back as 19.99 EUR.
        return itemAmountToRefund == null ?
        		new Money(getFulfillmentOrderItem().getFulfillmentGroupItem().getOrderItem().getOrder().getCurrency()) :
        			BroadleafCurrencyUtils.getMoney(itemAmountToRefund, getFulfillmentOrderItem().getFulfillmentGroupItem().getOrderItem().getOrder().getCurrency());
	}

	@Override
	public void setItemAmountToRefund(Money itemAmountToRefund) {
        // Keeps only the number from Money.toAmount; the argument's currency is dropped, and the
        // getter attaches the order's currency again on read.
        this.itemAmountToRefund = Money.toAmount(itemAmountToRefund);
	}

	@Override
	public FulfillmentOrderItem getFulfillmentOrderItem() {
		return fulfillmentOrderItem;
	}

	@Override
	public void setFulfillmentOrderItem(FulfillmentOrderItem fulfillmentOrderItem) {
		this.fulfillmentOrderItem = fulfillmentOrderItem;
	}
}
