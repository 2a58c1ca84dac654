package com.dalnovan.oms.returns.domain;

import com.dalnovan.oms.returns.domain.type.ReturnConditionType;

import org.dalnovan.common.audit.Auditable;
import org.dalnovan.common.money.Money;

/**
 * This class stores instances of the confirmation of an item being on a return authorization. The flow follows
 * as customers create a return authorization against a confirmed order, then they are sent items. The items in 
 * the return will be received (or not) and particular values will be tagged to those items, such as the 
 * physical condition, whether it is going to be refunded, etc.
 */
public interface ReturnConfirmation {
	
	public void setId(Long id);
    
    public Long getId();

    /**
     * In the implementation this link is required and cannot be updated after insert. The money
     * getters also derive their currency through it, so it must be set before they are called.
     */
    public void setReturnAuthorizationItem(ReturnAuthorizationItem raItem);
    
    public ReturnAuthorizationItem getReturnAuthorizationItem();

    /**
     * Required and fixed after the first insert in the implementation; later changes are not
     * persisted.
     */
    public void setQuantityReceived(Integer quantity);

    public Integer getQuantityReceived();
	
	/**
	 * Audit data embedded in the confirmation row, handled by the entity listener of the
	 * implementation.
	 */
	public void setAuditable(Auditable auditable);
    
    public Auditable getAuditable();

    /**
     * Sets the physical condition of the instance of the object
     * @param condition the physical condition of the product
     */
    public void setPhysicalCondition(ReturnConditionType condition);

    /**
     * Obtains the physical condition of the product
     * @return the physical condition of the product
     */
    public ReturnConditionType getPhysicalCondition();
    
    /**
     * Sets whether or not an item is refundable to the customer
     * @param refundable
     */
    public void setRefundable(Boolean refundable);
    
    /**
     * Whether or not the item is refundable to the customer
     * @return
     */
    public Boolean getRefundable();
    
    /**
     * Returns the amount that is to be refunded based on the ReturnAuthorizationItem
     * 
     * @return
     * @see {@link com.dalnovan.oms.returns.domain.ReturnAuthorizationItem#getItemAmountToRefund()}
     */
    public Money getItemAmountToRefund();
    
    /**
     * Sets the amount that is to be refunded based on the ReturnAuthorizationItem
     * 
     * @param itemAmt
     */
    public void setItemAmountToRefund(Money itemAmt);
    
    /**
     * The override amount to refund (otherwise, the default)
     * @return
     */
    public Money getOverrideAmountToRefund();
    
    /**
     * Sets the override amount to refund (otherwise, the default)
     * @param itemAmt
     */
    public void setOverrideAmountToRefund(Money itemAmt);
    
    /**
     * Whether or not the item confirmation was confirmed
     * @return
     */
    public Boolean getConfirmed();
    
    /**
     * Whether or not the item was received (if not, it probably should be issued a further charge against the user)
     * @return
     */
    public Boolean getReceived();
        
    /**
     * Sets whether or not the item confirmation was confirmed
     * @param confirmed
     */
    public void setConfirmed(Boolean confirmed);
    
    /**
     * Sets whether or not the item was received (if not, it probably should be issued a further charge against the user)
     * @param received
     */
    public void setReceived(Boolean received);
    
}
