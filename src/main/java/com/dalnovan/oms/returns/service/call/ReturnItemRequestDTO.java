package com.dalnovan.oms.returns.service.call;

import java.io.Serializable;

/**
 * Contains all the information needed to request the return of an item.
 */
public class ReturnItemRequestDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Holds the id of the fulfillment order item being returned.
     */
    protected Long orderItemID;
    protected String itemName;
    protected Integer quantity;
    protected String reason;
    protected String comments;

    public ReturnItemRequestDTO(Long orderItemID, String itemName, Integer quantity, String reason, String comments) {
        this.orderItemID = orderItemID;
        this.itemName = itemName;
        this.quantity = quantity;
        this.reason = reason;
        this.comments = comments;
    }

    public Long getOrderItemID() {
        return orderItemID;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public String getReason() {
        return reason;
    }

    public String getComments() {
        return comments;
    }
}
