/*
 * Persistence contract for return authorizations: create an unsaved instance, save, delete, load
 * by id, and list the authorizations that belong to one order.
 */
package com.dalnovan.oms.returns.dao;

import com.dalnovan.oms.returns.domain.ReturnAuthorization;

import java.util.List;

import org.dalnovan.core.order.domain.Order;

public interface ReturnAuthorizationDao {

	public ReturnAuthorization createNew();
	public void delete(ReturnAuthorization ra);
	public ReturnAuthorization save(ReturnAuthorization ra);
	public ReturnAuthorization readById(Long id);
	public List<ReturnAuthorization> readReturnAuthorizationsForOrder(Order order);
	
}
