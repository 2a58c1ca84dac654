/*
 * A return authorization raised against one order. It carries a status, the items being returned,
 * notes, audit data and a total to refund. isActive reports from the status whether the
 * authorization is still live.
 */
package com.dalnovan.oms.returns.domain;

import com.dalnovan.oms.returns.domain.type.ReturnStatusType;

import java.util.List;

import org.dalnovan.common.audit.Auditable;
import org.dalnovan.common.money.Money;
import org.dalnovan.core.order.domain.Order;

public interface ReturnAuthorization {

	public void setId(Long id);
	public Long getId();
	public void setStatus(ReturnStatusType status);
	public ReturnStatusType getStatus();
	public void setOrder(Order order);
	public Order getOrder();
	public void setReturnAuthorizationItems(List<ReturnAuthorizationItem> items);
	public List<ReturnAuthorizationItem> getReturnAuthorizationItems();
	public void setAuditable(Auditable auditable);
	public Auditable getAuditable();
	public boolean isActive();
	public List<ReturnAuthorizationNote> getNotes();
	public void setNotes(List<ReturnAuthorizationNote> notes);
	public Money getTotalAmountToRefund();
	public void setTotalAmountToRefund(Money total);
}
