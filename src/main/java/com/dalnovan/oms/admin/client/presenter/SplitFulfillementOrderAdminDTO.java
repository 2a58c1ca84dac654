/*
 * Carries one line of a split, both in the split preview sent to the admin client and in the split
 * request sent back. GWT RPC rebuilds it through the public no-argument constructor, and the
 * three-argument constructor fills every field.
 */
package com.dalnovan.oms.admin.client.presenter;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.io.Serializable;

/**
 * One fulfillment order item line of a split, sent over GWT RPC: the item, its name and the
 * quantity.
 */
public class SplitFulfillementOrderAdminDTO implements Serializable, IsSerializable {

    private static final long serialVersionUID = 1L;
    protected Long fulfillmentOrderItemID;
    protected String itemName;
    /**
     * Units to move. The split rejects a negative count or a count above what the item holds, and
     * a zero line leaves nothing to split.
     */
    protected Integer quantity;

    public SplitFulfillementOrderAdminDTO() {}

    public SplitFulfillementOrderAdminDTO(final Long fulfillmentOrderItemID, final String itemName, final Integer quantity) {
        this.fulfillmentOrderItemID = fulfillmentOrderItemID;
        this.itemName = itemName;
        this.quantity = quantity;
    }

	public Long getFulfillmentOrderItemID() {
		return fulfillmentOrderItemID;
	}

	public void setFulfillmentOrderItemID(Long fulfillmentOrderItemID) {
		this.fulfillmentOrderItemID = fulfillmentOrderItemID;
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
}
