package com.dalnovan.oms.fulfillment.domain;

import org.dalnovan.common.audit.Auditable;
import org.dalnovan.common.money.Money;
import org.dalnovan.core.order.domain.FulfillmentGroupItem;

/**
 * Interface indicating an item of a fulfillment order
 */
public interface FulfillmentOrderItem {

    /**
     * sets the id
     *
     * @param id
     */
    void setId(Long id);

    /**
     * gets the id
     *
     * @return the id assigned to this fulfillment entity
     */
    Long getId();

    /**
     * Sets the fulfillment order
     *
     * @param fulfillmentOrder
     */
    void setFulfillmentOrder(FulfillmentOrder fulfillmentOrder);

    /**
     * Retrieves the fulfillment order
     *
     * @return the fulfillmentOrder assigned to this entity.
     */
    FulfillmentOrder getFulfillmentOrder();

    /**
     * Sets the fulfillmentGroupItem
     *
     * @param fgItem
     */
    void setFulfillmentGroupItem(FulfillmentGroupItem fgItem);

    /**
     * Retrieves the FulfillmentGroupItem
     *
     * @return the associated FulfillmentGroupItem
     */
    FulfillmentGroupItem getFulfillmentGroupItem();

    /**
     * Sets the quantity
     *
     * @param quantity
     */
    void setQuantity(Integer quantity);

    /**
     * Retrieves the quantity
     *
     * @return the quantity to be fulfilled of this item
     */
    Integer getQuantity();

    /**
     * Return the amount of this fulfilled item, in the currency of the order
     */
    Money getFulfillmentItemAmount();

    /**
     * Set the amount of this fulfilled item
     * @param fulfillmentItemAmount
     */
    void setFulfillmentItemAmount(Money fulfillmentItemAmount);

    /**
     * The implementation embeds this and registers AuditableListener. A new item starts with an
     * empty Auditable rather than null.
     */
    void setAuditable(Auditable auditable);

    /**
     * This may return the instance set through setAuditable, which can be null.
     */
    Auditable getAuditable();

}
