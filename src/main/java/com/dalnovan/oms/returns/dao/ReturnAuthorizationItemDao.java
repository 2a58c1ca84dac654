/*
 * Persistence contract for return authorization items: create an unsaved instance, save, delete
 * and load by id.
 */
package com.dalnovan.oms.returns.dao;

import com.dalnovan.oms.returns.domain.ReturnAuthorizationItem;

public interface ReturnAuthorizationItemDao {

	public ReturnAuthorizationItem createNew();
	public void delete(ReturnAuthorizationItem rai);
	public ReturnAuthorizationItem save(ReturnAuthorizationItem rai);
	public ReturnAuthorizationItem readById(Long id);
	
}
