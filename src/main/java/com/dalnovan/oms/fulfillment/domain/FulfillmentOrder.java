package com.dalnovan.oms.fulfillment.domain;

import com.dalnovan.oms.fulfillment.domain.type.FulfillmentOrderStatusType;

import java.util.List;

import org.dalnovan.common.audit.Auditable;
import org.dalnovan.common.money.Money;
import org.dalnovan.core.order.domain.FulfillmentGroup;
import org.dalnovan.core.order.domain.FulfillmentOption;

/**
 * Interface pertaining to a fulfillment order. A FulfillmentOrder belongs to a fulfillment group and is part of its
 * fulfillment.
 */
public interface FulfillmentOrder {

    /**
     * Sets the id variable.
     *
     * @param id
     */
    void setId(Long id);

    /**
     * Retrieves the id variable.
     *
     * @return the id of this entity.
     */
    Long getId();

    /**
     * The implementation stores this in a non-null, unique column, so every order needs its own
     * number before it is saved. A repeated number fails when it is written.
     */
    void setFulfillmentOrderNumber(String orderNumber);
    String getFulfillmentOrderNumber();

    /**
     * Sets the fulfillment option that will be used.
     *
     * @param option
     */
    void setFulfillmentOption(FulfillmentOption option);

    /**
     * Retrieves the fulfillment option
     *
     * @return the fulfillment option assigned
     */
    FulfillmentOption getFulfillmentOption();

    /**
     * Sets the tracking id.
     *
     * @param trackingNumber
     */
    void setTrackingNumber(String trackingNumber);

    /**
     * Retrieves the tracking id.
     *
     * @return the tracking id assigned to this entity.
     */
    String getTrackingNumber();


    /**
     * Retrieves the parent fulfillment group
     *
     * @return the fulfillment group
     */
    FulfillmentGroup getFulfillmentGroup();

    /**
     * Sets the fulfillment group
     *
     * @param fgroup
     */
    void setFulfillmentGroup(FulfillmentGroup fgroup);

    /**
     * Retrieves the fulfillment items
     *
     * @return the list of fulfillment items
     */
    List<FulfillmentOrderItem> getFulfillmentItems();

    /**
     * Sets the fulfillment items
     *
     * @param items
     */
    void setFulfillmentItems(List<FulfillmentOrderItem> items);

    /**
     * Sets the status
     *
     * @param status
     */
    void setStatus(FulfillmentOrderStatusType status);

    /**
     * Gets the status
     */
    FulfillmentOrderStatusType getStatus();

    /**
     * Set the sequence.
     *
     * @param sequence
     */
    void setSequence(Integer sequence);

    /**
     * Get the sequence.
     */
    Integer getSequence();

    /**
     * Set the cancellation reason type.
     *
     * @param reason
     */
    void setCancellationReason(String reason);

    /**
     * Get the cancellation reason type.
     */
    String getCancellationReason();

    /**
     * Set notes
     *
     * @param notes
     */
    void setNotes( List<FulfillmentOrderNote> notes );

    /**
     * Get notes.
     */
    List<FulfillmentOrderNote> getNotes();

    /**
     * The implementation embeds this and registers AuditableListener on the entity. A new instance
     * starts with an empty Auditable rather than null.
     */
    void setAuditable(Auditable auditable);

    Auditable getAuditable();

    /**
     * This is a free string here. In the admin, its values are limited to the SHIPPER_TYPE
     * data-driven options.
     */
    String getShipperType();

    void setShipperType(String shipperType);

    /**
     * Return the associated charge, or a zero amount if none is set.
     */
    Money getFulfillmentCharge();

    /**
     * Sets the associated charge, if any.
     */
    void setFulfillmentCharge(Money fulfillmentCharge);

    /**
     * Return the total, or a zero amount if none is set.
     */
    Money getTotal();

    /**
     * Sets the total.
     */
    void setTotal(Money total);

}
