/*
 * Grid row for the split dialog that stores its values as named attributes of a SmartGWT record.
 * The names itemID, itemName, originalQuantity and quantity match the fields of
 * SplitFulfillmentOrderDialogDS, and the dialog reads them back by those strings. The other
 * attributes (comments, condition, refund price, received, refundable) are not fields of that data
 * source.
 */
package com.dalnovan.oms.admin.client.presenter;

import com.smartgwt.client.widgets.grid.ListGridRecord;

class SplitFulfillmentOrderRecord extends ListGridRecord {

    public SplitFulfillmentOrderRecord() {
    }

    /**
     * The constructor takes the original quantity before the new one, so callers must keep that
     * argument order.
     */
    public SplitFulfillmentOrderRecord(long itemID, String item, int originalQuantity, int quantity) {
        setItemID(itemID);
        setItemName(item);
        setQuantity(quantity);
        setOrigianlQuantity(originalQuantity);
    }

    public void setItemID(long itemID) {
        setAttribute("itemID", itemID);
    }

    public long getItemID() {
        // getAttributeAsLong returns a Long that is unboxed here, so reading an unset id throws a
        // NullPointerException.
        return getAttributeAsLong("itemID");
    }

    public void setQuantity(int quantity) {
        setAttribute("quantity", quantity);
    }

    public int getQuantity() {
        // This also unboxes, so quantity must be set before it is read.
        return getAttributeAsInt("quantity");
    }
    
    public void setOrigianlQuantity(int quantity) {
        setAttribute("originalQuantity", quantity);
    }

    public int getOrigianlQuantity() {
        return getAttributeAsInt("originalQuantity");
    }

    public void setItemName(String item) {
        setAttribute("itemName", item);
    }

    public String getItemName() {
        return getAttribute("itemName");
    }

    public void setComments(String description) {
        setAttribute("comments", description);
    }

    public String getComments() {
        return getAttribute("comments");
    }

    public void setCondition(String condition) {
        setAttribute("condition", condition);
    }

    public String getCondition() {
        return getAttribute("condition");
    }

    public void setOverrideUnitPriceForRefund(Double overrideUnitPriceForRefund) {
        setAttribute("overrideUnitPriceForRefund", overrideUnitPriceForRefund);
    }

    /**
     * The value is stored as a Double but read back through getAttributeAsFloat.
     */
    public Float getOverrideUnitPriceForRefund() {
        return getAttributeAsFloat("overrideUnitPriceForRefund");
    }

    public void setReceived(Boolean received) {
        setAttribute("received", received);
    }

    public Boolean getReceived() {
        return getAttributeAsBoolean("received");
    }

    public void setRefundable(Boolean refundable) {
        setAttribute("refundable", refundable);
    }

    public Boolean getRefundable() {
        return getAttributeAsBoolean("refundable");
    }
}
