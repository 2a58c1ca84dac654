/*
 * Persists what was actually received for one return authorization item: the quantity, the
 * physical condition, whether the units arrived, are confirmed and are refundable, and the refund
 * amounts. The item link and the received quantity are insert-only columns, so both must be set
 * before the first persist. Condition is kept as a ReturnConditionType string. Both refund amounts
 * are kept as BigDecimal and rebuilt as Money in the currency of the order, reached through the
 * item, its fulfillment order item, the fulfillment group item and the order item.
 */
package com.dalnovan.oms.returns.domain;

import com.dalnovan.oms.returns.domain.type.ReturnConditionType;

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
import org.dalnovan.common.presentation.AdminPresentationToOneLookup;
import org.dalnovan.common.presentation.PopulateToOneFieldsEnum;
import org.dalnovan.common.presentation.client.SupportedFieldType;
import org.dalnovan.common.presentation.client.VisibilityEnum;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Table(name = "BLC_RETURN_CONFIRMATION")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region="blStandardElements")
@Inheritance(strategy = InheritanceType.JOINED)
@EntityListeners(value = { AuditableListener.class })
@AdminPresentationClass(friendlyName = "ReturnConfirmation_base" , populateToOneFields = PopulateToOneFieldsEnum.TRUE)
public class ReturnConfirmationImpl implements ReturnConfirmation, Serializable {

	private static final long serialVersionUID = 1L;
	
	@Id
    @GeneratedValue(generator = "ReturnConfirmationId", strategy = GenerationType.TABLE)
    @TableGenerator(name = "ReturnConfirmationId", table = "SEQUENCE_GENERATOR", pkColumnName = "ID_NAME", valueColumnName = "ID_VAL",
            pkColumnValue = "ReturnConfirmationImpl", allocationSize = 50)
    @Column(name = "RETURN_CONFIRMATION_ID")
    @AdminPresentation(friendlyName = "ReturnConfirmationImpl_ID", order = 1 , readOnly = true, group = "ReturnConfirmationImpl_Details", groupOrder = 1, visibility = VisibilityEnum.HIDDEN_ALL)
    protected Long id;

	// Owning side of ReturnAuthorizationItemImpl.returnConfirmations, so only this field sets the
	// foreign key; being updatable = false, it cannot move to another item after insert. Admin
	// shows it as a read-only lookup displayed by id.
	@ManyToOne(targetEntity = ReturnAuthorizationItemImpl.class, optional = false)
    @JoinColumn(name = "RETURN_AUTH_ITEM_ID", nullable = false, updatable = false)
    @AdminPresentation(friendlyName = "ReturnConfirmationImpl_authorizationItem", order = 2, groupOrder = 1, group = "ReturnConfirmationImpl_Details", readOnly = true, prominent = true)
    @AdminPresentationToOneLookup(lookupDisplayProperty = "id")
    protected ReturnAuthorizationItem authorizationItem;
	
	// Not null and insert-only: a later setQuantityReceived on a saved confirmation is not
	// written. Nothing here checks it against the item's quantity to return.
	@Column(name = "QUANTITY_RECEIVED", nullable=false, updatable = false)
	@AdminPresentation(friendlyName = "ReturnConfirmationImpl_quantity", group = "ReturnConfirmationImpl_Details", order = 8, readOnly = true)
    protected Integer quantity;

    // Holds the type string of ReturnConditionType; nullable, so a confirmation may be saved with
    // no condition.
    @Column(name = "PHYSICAL_CONDITION")
    @AdminPresentation(friendlyName = "ReturnConfirmationImpl_physicalCondition", order = 10, group = "ReturnConfirmationImpl_Details", readOnly = true,
            fieldType = SupportedFieldType.BROADLEAF_ENUMERATION, broadleafEnumeration = "com.dalnovan.oms.returns.domain.type.ReturnConditionType")
    protected String physicalCondition;
    
    // This flag and the confirmed and received flags start as TRUE on a new object and are not
    // null in the database, so setting any of them to null keeps the row from being saved.
    @Column(name = "REFUNDABLE", nullable=false)
    @AdminPresentation(friendlyName = "ReturnConfirmationImpl_refundable", group = "ReturnConfirmationImpl_Details", order = 13, readOnly = true)
    protected Boolean refundable = Boolean.TRUE;
    
    // While this is null the getter returns new Money(currency) rather than null.
    @Column(name = "ITEM_AMOUNT_TO_REFUND", precision=19, scale=5)
    @AdminPresentation(friendlyName = "ReturnConfirmationImpl_itemAmountToRefund", order = 9, group = "ReturnConfirmationImpl_Details", fieldType = SupportedFieldType.MONEY, readOnly = true)
    protected BigDecimal itemAmountToRefund;
    
    // Null means no override; its getter then returns null, so callers must check before using it
    // in place of the item amount.
    @AdminPresentation(friendlyName = "ReturnConfirmationImpl_overrideAmountToRefund", order = 10, group = "ReturnConfirmationImpl_Details", readOnly = true)
    @Column(name = "OVERRIDE_UNIT_AMT_TO_REFUND")
    protected BigDecimal overrideAmountToRefund;
    
    @Column(name = "CONFIRMED", nullable=false)
    @AdminPresentation(friendlyName = "ReturnConfirmationImpl_confirmed", group = "ReturnConfirmationImpl_Details", order = 14, readOnly = true)
    protected Boolean confirmed = Boolean.TRUE;
    
    @Column(name = "RECEIVED", nullable=false)
    @AdminPresentation(friendlyName = "ReturnConfirmationImpl_received", group = "ReturnConfirmationImpl_Details", order = 14, readOnly = true)
    protected Boolean received = Boolean.TRUE;
    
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
    public void setReturnAuthorizationItem(final ReturnAuthorizationItem raItem) {
		this.authorizationItem = raItem;
	}

    @Override
    public ReturnAuthorizationItem getReturnAuthorizationItem() {
		return authorizationItem;
	}

    @Override
	public void setQuantityReceived(Integer quantity) {
		this.quantity = quantity;		
	}
	
    @Override
	public Integer getQuantityReceived() {
		return this.quantity;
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
	public void setPhysicalCondition(ReturnConditionType condition) {
		// Only the type string is kept; a null condition throws NullPointerException.
		this.physicalCondition = condition.getType();
	}
	
	@Override
	public ReturnConditionType getPhysicalCondition() {
		// Passes the stored string, null included, to ReturnConditionType.getInstance.
		return ReturnConditionType.getInstance(physicalCondition);
	}

	@Override
	public void setRefundable(Boolean refundable) {
		this.refundable = refundable;
	}

	@Override
	public Boolean getRefundable() {
		return refundable;
	}

	@Override
	public Money getItemAmountToRefund() {
        // Reads the authorizationItem field directly, so a confirmation without an item throws
        // NullPointerException here. For example, a stored 10.00 on a dollar order returns 10.00
        // USD.
        return itemAmountToRefund == null ?
        		new Money(authorizationItem.getFulfillmentOrderItem().getFulfillmentGroupItem().getOrderItem().getOrder().getCurrency()) :
        			BroadleafCurrencyUtils.getMoney(itemAmountToRefund, authorizationItem.getFulfillmentOrderItem().getFulfillmentGroupItem().getOrderItem().getOrder().getCurrency());
	}

	@Override
	public void setItemAmountToRefund(Money itemAmountToRefund) {
        // Keeps only the number from Money.toAmount; the currency comes back from the order on
        // read.
        this.itemAmountToRefund = Money.toAmount(itemAmountToRefund);
	}

	@Override
	public Money getOverrideAmountToRefund() {
        // Unlike getItemAmountToRefund, a missing value yields null, and the order path is walked
        // only when an amount is stored.
        return overrideAmountToRefund == null ?
        		null :
        			BroadleafCurrencyUtils.getMoney(overrideAmountToRefund, authorizationItem.getFulfillmentOrderItem().getFulfillmentGroupItem().getOrderItem().getOrder().getCurrency());
	}

	@Override
	public void setOverrideAmountToRefund(Money itemAmt) {
		// Same storage rule as setItemAmountToRefund: the currency is dropped and only the number
		// is kept.
		this.overrideAmountToRefund = Money.toAmount(itemAmt);	
	}

    @Override
	public Boolean getConfirmed() {
		return confirmed;
	}

    @Override
	public void setConfirmed(Boolean confirmed) {
		this.confirmed = confirmed;	
	}

    @Override
	public Boolean getReceived() {
		return received;
	}

    @Override
	public void setReceived(Boolean received) {
		this.received = received;		
	}
}
