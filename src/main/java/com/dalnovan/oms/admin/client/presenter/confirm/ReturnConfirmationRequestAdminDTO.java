/*
 * Carries one return authorization item line between the admin client and the server over GWT RPC.
 * The dialog reads its id, name, comments and quantities to build grid rows, and fills a new one
 * from each accepted row when it saves. All fields are nullable wrapper types, so a value that is
 * never set is null rather than zero or false.
 */
package com.dalnovan.oms.admin.client.presenter.confirm;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.io.Serializable;

/**
 * Implements both Serializable and GWT's IsSerializable, so it can travel through GWT RPC.
 */
public class ReturnConfirmationRequestAdminDTO implements Serializable, IsSerializable {

    private static final long serialVersionUID = 1L;
    protected Long returnAuthorizationItemId;
    protected Integer quantityReceived;
    protected String condition;
    protected String comments;
    protected Boolean refundable;
    protected Boolean confirmed;
    protected Double overrideUnitPriceForRefund;
    protected String itemName;
    protected Integer quantityRefunded;
    protected Boolean received;
    
    /**
     * GWT RPC needs this no-argument constructor to rebuild the object when it arrives.
     */
    public ReturnConfirmationRequestAdminDTO(){}
    
    /**
     * Leaves condition, comments and overrideUnitPriceForRefund null; callers set them with the
     * setters.
     */
    public ReturnConfirmationRequestAdminDTO(final Long returnAuthorizationItemId, final String itemName, final Integer quantityReceived, final Integer quantityRefunded, final Boolean confirmed, final Boolean refundable, final Boolean received){
    	this.returnAuthorizationItemId = returnAuthorizationItemId;
    	setItemName(itemName);
    	this.quantityReceived = quantityReceived;
    	this.quantityRefunded = quantityRefunded;
    	this.confirmed = confirmed;
    	this.refundable = refundable;
    	this.received = received;
    }

	public Long getReturnAuthorizationItemId() {
		return returnAuthorizationItemId;
	}

	public void setReturnAuthorizationItemId(Long returnAuthorizationItemId) {
		this.returnAuthorizationItemId = returnAuthorizationItemId;
	}

	/**
	 * In rows the dialog reads, this is the starting quantity for the grid; in rows it sends, it
	 * is the entered quantity.
	 */
	public Integer getQuantityReceived() {
		return quantityReceived;
	}

	public void setQuantityReceived(Integer quantityReceived) {
		this.quantityReceived = quantityReceived;
	}
	
	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public Boolean getRefundable() {
		return refundable;
	}

	public void setRefundable(Boolean refundable) {
		this.refundable = refundable;
	}

	public Double getOverrideUnitPriceForRefund() {
		return overrideUnitPriceForRefund;
	}

	public void setOverrideUnitPriceForRefund(Double overrideUnitPriceForRefund) {
		this.overrideUnitPriceForRefund = overrideUnitPriceForRefund;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	/**
	 * Set on lines read by the dialog; the save path does not set it on the rows it sends.
	 */
	public Integer getQuantityRefunded() {
		return quantityRefunded;
	}

	public void setQuantityRefunded(Integer quantityRefunded) {
		this.quantityRefunded = quantityRefunded;
	}

	/**
	 * Carried in both directions; the dialog keeps a row for saving only when this or received is
	 * true.
	 */
	public Boolean getConfirmed() {
		return confirmed;
	}

	public void setConfirmed(Boolean confirmed) {
		this.confirmed = confirmed;
	}
	
	public void setReceived(final Boolean received){
		this.received = received;
	}
	public Boolean getReceived(){
		return received;
	}
}
