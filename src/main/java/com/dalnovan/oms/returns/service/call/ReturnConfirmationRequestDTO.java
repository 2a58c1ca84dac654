/*
 * Carries what a caller supplies to confirm receipt of one returned item. That covers the return
 * authorization item id, the quantity and condition received, comments, a refundable flag, an
 * optional unit price to refund instead, and received and confirmed flags. It holds no logic. It
 * is filled either through the no-argument constructor and setters or through the full
 * constructor. It is Serializable so it can be passed across a service call.
 */
package com.dalnovan.oms.returns.service.call;

import java.io.Serializable;

import org.dalnovan.common.money.Money;

/**
 * Contains all the information needed to confirm the receipt of a returned item.
 *
 */
public class ReturnConfirmationRequestDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Holds the id of a return authorization item, not the item itself; the full constructor fills
     * it from its returnAuthorizationItemId argument.
     */
    protected Long returnItem;
    protected Integer quantityReceived;
    protected String condition;
    protected String comments;
    /**
     * Defaults to TRUE only for objects built with the no-argument constructor; the full
     * constructor overwrites it with whatever is passed, null included.
     */
    protected Boolean refundable = Boolean.TRUE;
    protected Money overrideUnitPriceForRefund;
    protected Boolean received;
    protected Boolean confirmed;

    public ReturnConfirmationRequestDTO() {
        //do nothing
    }

    /**
     * Argument order differs from field order: comments comes before quantityReceived, and
     * confirmed before received, so positional callers must follow this signature rather than the
     * field list.
     */
    public ReturnConfirmationRequestDTO(Long returnAuthorizationItemId,
                                        String comments,
                                        Integer quantityReceived,
                                        String condition, Boolean refundable, Boolean confirmed, Boolean received,
                                        Money overrideUnitPriceForRefund) {
        this.returnItem = returnAuthorizationItemId;
        this.comments = comments;
        this.quantityReceived = quantityReceived;
        this.condition = condition;
        this.refundable = refundable;
        this.overrideUnitPriceForRefund = overrideUnitPriceForRefund;
        this.confirmed = confirmed;
        this.received = received;
    }

    public Long getReturnItem() {
        return returnItem;
    }

    public void setReturnItem(Long returnItem) {
        this.returnItem = returnItem;
    }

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

    public Money getOverrideUnitPriceForRefund() {
        return overrideUnitPriceForRefund;
    }

    public void setOverrideUnitPriceForRefund(Money overrideUnitPriceForRefund) {
        this.overrideUnitPriceForRefund = overrideUnitPriceForRefund;
    }

    public Boolean getReceived() {
        return received;
    }

    public void setReceived(Boolean received) {
        this.received = received;
    }

    public Boolean getConfirmed() {
        return confirmed;
    }

    public void setConfirmed(Boolean confirmed) {
        this.confirmed = confirmed;
    }

}
