/*
 * Builds one editable grid row for the return confirmation dialog, storing each value as a
 * ListGridRecord attribute. The attribute names match the fields declared by
 * ReturnConfirmationDialogDS, and the dialog's save handler reads the same names back from the
 * grid.
 */
package com.dalnovan.oms.admin.client.presenter.confirm;

import com.smartgwt.client.widgets.grid.ListGridRecord;

class ReturnConfirmationItemRecord extends ListGridRecord {


	public ReturnConfirmationItemRecord(){}
	
	/**
	 * Arguments are stored in full, with nulls kept as null; the dialog passes the same value for
	 * originalQuantity and quantity.
	 */
	public ReturnConfirmationItemRecord(long itemID, String item, String comments, int originalQuantity, int quantity, String condition, Double overrideUnitPriceForRefund, Boolean recieved, Boolean refundable, int quantityRefunded, Boolean confirmed) {
		super();
		setItemID(itemID);
		setItemName(item);
		setReceived(recieved);
		setComments(comments);
		setQuantity(quantity);
		// Stored as originalQuantity, the name that the data source field and the save check use.
		setOrigianlQuantity(originalQuantity);
		setCondition(condition);
		setRefundable(refundable);
		setConfirmed(confirmed);
		setOverrideUnitPriceForRefund(overrideUnitPriceForRefund);
		setQuantityRefunded(quantityRefunded);
	}
	
	/**
	 * The attribute name must stay the same as the data source's primary key field, or rows lose
	 * their item id.
	 */
	public void setItemID(final long itemID) {
		setAttribute("itemID", itemID);
	}
	public long getItemID() {
		return getAttributeAsLong("itemID");
	}
	
	public void setQuantity(final int quantity) {
		setAttribute("quantity", quantity);
	}
	public int getQuantity() {
		return getAttributeAsInt("quantity");
	}
	
	public void setOrigianlQuantity(final int quantity) {
		setAttribute("originalQuantity", quantity);
	}
	public int getOrigianlQuantity() {
		return getAttributeAsInt("originalQuantity");
	}
	
	public void setItemName(final String item) {
		setAttribute("itemName", item);
	}
	public String getItemName() {
		return getAttribute("itemName");
	}
	
	public void setComments(final String description){
		setAttribute("comments", description);
	}
	public String getComments(){
		return getAttribute("comments");
	}
	
	public void setCondition(final String condition){
		setAttribute("condition", condition);
	}
	public String getCondition(){
		return getAttribute("condition");
	}
	
	/**
	 * May be null; the dialog starts every row without an override price.
	 */
	public void setOverrideUnitPriceForRefund(final Double overrideUnitPriceForRefund){
		setAttribute("overrideUnitPriceForRefund", overrideUnitPriceForRefund);
	}
	public Double getOverrideUnitPriceForRefund(){
		return getAttributeAsDouble("overrideUnitPriceForRefund");
	}
	
	/**
	 * The save sends a row only when this or confirmed is true.
	 */
	public void setReceived(final Boolean received){
		setAttribute("received", received);
	}
	public Boolean getReceived(){
		return getAttributeAsBoolean("received");
	}
	
	public void setRefundable(final Boolean refundable){
		setAttribute("refundable", refundable);
	}
	public Boolean getRefundable(){
		return getAttributeAsBoolean("refundable");
	}
	
	/**
	 * Shown as Previously Refunded and added to the entered quantity when the save checks for
	 * over-quantity.
	 */
	public void setQuantityRefunded(final int quantityRefunded){
		setAttribute("quantityRefunded", quantityRefunded);
	}
	public int getQuantityRefunded(){
		return getAttributeAsInt("quantityRefunded");
	}
	
	public void setConfirmed(final Boolean confirmed){
		setAttribute("confirmed", confirmed);
	}
	public Boolean getConfirmed(){
		return getAttributeAsBoolean("confirmed");
	}

}
