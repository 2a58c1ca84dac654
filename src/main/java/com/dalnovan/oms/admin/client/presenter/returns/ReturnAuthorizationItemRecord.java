/*
 * A grid row that stores each value as a named record attribute. The attribute names match the
 * fields of ReturnAuthorizationDialogDS and the names the dialog reads back on save, so renaming
 * one side breaks the other.
 */
package com.dalnovan.oms.admin.client.presenter.returns;

import com.smartgwt.client.widgets.grid.ListGridRecord;

class ReturnAuthorizationItemRecord extends ListGridRecord {
	
    public ReturnAuthorizationItemRecord() {}
	
	/**
	 * The dialog passes false for received, so every new row starts unticked.
	 */
	public ReturnAuthorizationItemRecord(long itemID, String item, String comments, int originalQuantity, int quantity, String reason, Double overrideUnitPriceForRefund, Boolean received){
		setItemID(itemID);
		setItemName(item);
		setReceived(received);
		setComments(comments);
		setQuantity(quantity);
		setOrigianlQuantity(originalQuantity);
		setReason(reason);
		setOverrideUnitPriceForRefund(overrideUnitPriceForRefund);
	}
	
	public void setItemID(long itemID){
		setAttribute("itemID", itemID);
	}

	public long getItemID(){
		return getAttributeAsLong("itemID");
	}

	public void setQuantity(int quantity){
		setAttribute("quantity", quantity);
	}

	public int getQuantity(){
		return getAttributeAsInt("quantity");
	}
	
	/**
	 * Writes "originalQuantity", the fixed upper bound that the save handler compares the edited
	 * quantity against.
	 */
	public void setOrigianlQuantity(int quantity){
		setAttribute("originalQuantity", quantity);
	}

	public int getOrigianlQuantity(){
		return getAttributeAsInt("originalQuantity");
	}

	
	public void setItemName(String item){
		setAttribute("itemName", item);
	}

	public String getItemName(){
		return getAttribute("itemName");
	}
	
	
	public void setComments(String description){
		setAttribute("comments", description);
	}

	public String getComments(){
		return getAttribute("comments");
	}
	
	
	public void setReason(String reason){
		setAttribute("reason", reason);
	}

	/**
	 * Reads the "reason" attribute, the same value that setReason writes.
	 */
	public String getCondition(){
		return getAttribute("reason");
	}
	
	/**
	 * Stored on the record although the dialog's data source declares no column for it, so it does
	 * not appear in the grid.
	 */
	public void setOverrideUnitPriceForRefund(Double overrideUnitPriceForRefund){
		setAttribute("overrideUnitPriceForRefund", overrideUnitPriceForRefund);
	}

	public Float getOverrideUnitPriceForRefund(){
		return getAttributeAsFloat("overrideUnitPriceForRefund");
	}
	
	
	public void setReceived(Boolean received){
		setAttribute("received", received);
	}

	public Boolean getReceived(){
		return getAttributeAsBoolean("received");
	}
	
	
	/**
	 * The constructor does not call this, so "refundable" stays unset unless it is called
	 * separately.
	 */
	public void setRefundable(Boolean refundable){
		setAttribute("refundable", refundable);
	}

	public Boolean getRefundable(){
		return getAttributeAsBoolean("refundable");
	}
}
