/*
 * JPA entity for a return authorization, stored in BLC_RETURN_AUTHORIZATION and cached read-write.
 * Status and the refund total are held in raw form, a type string and a BigDecimal, and converted
 * at the accessors, so the refund total's currency always comes from the linked order. Items and
 * notes are owned by this authorization: saving or removing it cascades to them, and entries
 * dropped from either list are deleted as orphans. The admin annotations control how each field
 * appears in the admin screens.
 */
package com.dalnovan.oms.returns.domain;

import com.dalnovan.oms.returns.domain.type.ReturnStatusType;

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
import org.dalnovan.common.currency.util.BroadleafCurrencyUtils;
import org.dalnovan.common.money.Money;
import org.dalnovan.common.presentation.AdminPresentation;
import org.dalnovan.common.presentation.AdminPresentationClass;
import org.dalnovan.common.presentation.AdminPresentationToOneLookup;
import org.dalnovan.common.presentation.PopulateToOneFieldsEnum;
import org.dalnovan.common.presentation.client.SupportedFieldType;
import org.dalnovan.common.presentation.client.VisibilityEnum;
import org.dalnovan.core.order.domain.Order;
import org.dalnovan.core.order.domain.OrderImpl;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Cascade;

@Entity
@Table(name = "BLC_RETURN_AUTHORIZATION")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region="blStandardElements")
@Inheritance(strategy=InheritanceType.JOINED)
@EntityListeners(value = { AuditableListener.class })
@AdminPresentationClass(friendlyName = "ReturnAuthorization_base", populateToOneFields = PopulateToOneFieldsEnum.TRUE)
public class ReturnAuthorizationImpl implements ReturnAuthorization, Serializable{
	
	private static final long serialVersionUID = 1L;
	
    // Ids are drawn from the SEQUENCE_GENERATOR row keyed "ReturnAuthorizationImpl" and reserved
    // in blocks of 50.
    @Id
    @GeneratedValue(generator = "ReturnAuthorizationId", strategy = GenerationType.TABLE)
    @TableGenerator(name = "ReturnAuthorizationId", table = "SEQUENCE_GENERATOR", pkColumnName = "ID_NAME", valueColumnName = "ID_VAL", pkColumnValue = "ReturnAuthorizationImpl", allocationSize = 50)
    @Column(name = "RETURN_AUTHORIZATION_ID")
    @AdminPresentation(friendlyName = "ReturnAuthorizationImpl_ID", order=1, group = "ReturnAuthorizationImpl_Details", groupOrder = 1, visibility = VisibilityEnum.HIDDEN_ALL)
    protected Long id;
    
    // Held as the type string; a new authorization starts as NEW, and the column may not be null.
    @Column(name = "RETURN_STATUS", nullable=false)
    @AdminPresentation(friendlyName = "ReturnAuthorizationImpl_status", prominent=true, order=1, group = "ReturnAuthorizationImpl_Details", fieldType= SupportedFieldType.BROADLEAF_ENUMERATION, broadleafEnumeration="com.dalnovan.oms.returns.domain.type.ReturnStatusType", groupOrder = 1)
    protected String status = ReturnStatusType.NEW.getType();
    
    // The order is required. Besides the join, it supplies the currency used when the refund total
    // is read.
    @ManyToOne(targetEntity = OrderImpl.class, optional=false)
    @JoinColumn(name = "ORDER_ID", nullable=false)
    @AdminPresentation(friendlyName = "ReturnAuthorizationImpl_order", order=2, groupOrder = 1, group = "ReturnAuthorizationImpl_Details", readOnly=true, prominent=true)
	@AdminPresentationToOneLookup(lookupDisplayProperty="id")
    protected Order order;
    
    // Only the amount is stored, at scale 5; the currency is attached from the order on read.
    @Column(name = "TOTAL", precision=19, scale=5)
    @AdminPresentation(friendlyName = "ReturnAuthorizationImpl_total", order=11, group = "ReturnAuthorizationImpl_Details", fieldType = SupportedFieldType.MONEY)
    protected BigDecimal totalAmountToRefund;
    
    // The item side's returnAuthorization field holds the foreign key, and an item removed from
    // this list is deleted as an orphan.
    @OneToMany(targetEntity=ReturnAuthorizationItemImpl.class, orphanRemoval = true, cascade = {CascadeType.ALL}, mappedBy="returnAuthorization")
    protected List<ReturnAuthorizationItem> returnItems = new ArrayList<ReturnAuthorizationItem>();
    
    // Notes cascade through both the JPA and the Hibernate annotations, including orphan deletion,
    // and the collection is cached in the same region as the entity.
    @OneToMany(mappedBy = "returnAuthorization", targetEntity = ReturnAuthorizationNoteImpl.class, 
            cascade = {CascadeType.ALL})
        @Cascade(value = {org.hibernate.annotations.CascadeType.ALL, org.hibernate.annotations.CascadeType.DELETE_ORPHAN})
        @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region="blStandardElements")
        protected List<ReturnAuthorizationNote> notes = new ArrayList<ReturnAuthorizationNote>();
    
    // Audit columns are embedded in this table, and AuditableListener is registered on the entity.
    @Embedded
    protected Auditable auditable;
	
	
    @Override
	public void setId(Long id) {
		this.id = id;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setStatus(ReturnStatusType status) {
		// Only the type string is kept, so the status passed in must not be null.
		this.status = status.getType();
		
	}

	@Override
	public ReturnStatusType getStatus() {
		// Rebuilds the type from the stored string on each call.
		return ReturnStatusType.getInstance(this.status);
	}

	@Override
	public void setOrder(Order order) {
		this.order = order;
	}

	@Override
	public Order getOrder() {
		return order;
	}

	@Override
	public void setReturnAuthorizationItems(List<ReturnAuthorizationItem> items) {
		// The caller's list becomes the mapped collection itself, so later changes to that list
		// show up on this entity.
		this.returnItems = items;
	}

	@Override
	public List<ReturnAuthorizationItem> getReturnAuthorizationItems() {
		return returnItems;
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
    public boolean isActive() {
        boolean result = true;

        // Only CANCELLED counts as inactive; every other status, including NEW, is active.
        if (getStatus() == ReturnStatusType.CANCELLED) {
            result = false;
        }

        return result;
    }

	@Override
	public List<ReturnAuthorizationNote> getNotes() {
		return notes;
	}

	@Override
	public void setNotes(List<ReturnAuthorizationNote> notes) {
		this.notes = notes;
	}
	
	@Override
	public Money getTotalAmountToRefund() {
		// With no stored total, returns zero in the order's currency; otherwise it wraps the
		// stored amount in that currency, so a stored 12.50 on a USD order reads as 12.50 USD.
		// Both branches read the order, so the order must be set.
		return totalAmountToRefund == null?new Money(this.getOrder().getCurrency()): 
			BroadleafCurrencyUtils.getMoney(totalAmountToRefund,this.getOrder().getCurrency());
	}

	@Override
	public void setTotalAmountToRefund(Money total) {
		// Keeps only the numeric amount. The currency of the Money passed in is dropped and
		// replaced by the order's currency on read.
		this.totalAmountToRefund = Money.toAmount(total);
		
	}
}
