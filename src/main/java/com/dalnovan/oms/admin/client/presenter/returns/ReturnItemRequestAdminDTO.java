/*
 * Moves one return line between the admin client and the server. The three-argument constructor
 * sets the item id, name and quantity, and reason and comments are filled in afterwards through
 * their setters. The public no-argument constructor lets GWT RPC rebuild the object.
 */
package com.dalnovan.oms.admin.client.presenter.returns;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.io.Serializable;

/**
 * One returnable line, sent over GWT RPC. The id is the fulfillment order item's id.
 */
public class ReturnItemRequestAdminDTO implements Serializable, IsSerializable {

    private static final long serialVersionUID = 1L;
    protected Long orderItemID;
    protected String itemName;
    protected Integer quantity;
    /**
     * Both constructors leave reason and comments null, and only their setters change them.
     */
    protected String reason;
    protected String comments;
    protected Double overrideUnitPriceForRefund;

    public ReturnItemRequestAdminDTO() {}

    public ReturnItemRequestAdminDTO(final Long orderItemID, final String itemName, final Integer quantity) {
        this.orderItemID = orderItemID;
        this.itemName = itemName;
        this.quantity = quantity;
    }

	public Long getOrderItemID() {
		return orderItemID;
	}

	public void setOrderItemID(Long orderItemID) {
		this.orderItemID = orderItemID;
	}

	public String getItemName() {
		return itemName;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public Double getOverrideUnitPriceForRefund() {
		return overrideUnitPriceForRefund;
	}
}
