/*
 * Contract for one line of a return authorization. It records which fulfillment order item is
 * being returned, how many units, the reason, its status, its refund amount, its confirmations and
 * audit data. It also holds a link back to the owning authorization.
 */
package com.dalnovan.oms.returns.domain;

import com.dalnovan.oms.fulfillment.domain.FulfillmentOrderItem;
import com.dalnovan.oms.returns.domain.type.ReturnStatusType;

import java.util.List;

import org.dalnovan.common.audit.Auditable;
import org.dalnovan.common.money.Money;

public interface ReturnAuthorizationItem {
	
	public void setId(Long id);
	public Long getId();
	/**
	 * The authorization side maps its items through this link, so an item belongs to an
	 * authorization only once this is set.
	 */
	public void setReturnAuthorization(ReturnAuthorization returnAuthorization);
	public ReturnAuthorization getReturnAuthorization();
	public void setStatus(ReturnStatusType status);
	public ReturnStatusType getStatus();
	public void setQuantityBeingReturned(Integer quantityBeingReturned);
	public Integer getQuantityBeingReturned();
	public void setReturnConfirmations(List<ReturnConfirmation> returnConfirmations);
	public List<ReturnConfirmation> getReturnConfirmations();
	public void setAuditable(Auditable auditable);
	public Auditable getAuditable();
	public void setReason(String reason);
	public String getReason();
	public Money getItemAmountToRefund();
	public void setItemAmountToRefund(Money amount);
	public void setFulfillmentOrderItem(FulfillmentOrderItem fulfillmentOrderItem);
	public FulfillmentOrderItem getFulfillmentOrderItem();



}
