/*
 * Persistence contract for return confirmations: create, save, delete and load by id.
 */
package com.dalnovan.oms.returns.dao;

import com.dalnovan.oms.returns.domain.ReturnConfirmation;

public interface ReturnConfirmationDao {

	public ReturnConfirmation createNew();
	public void delete(ReturnConfirmation rc);
	public ReturnConfirmation save(ReturnConfirmation rc);
	public ReturnConfirmation readById(Long id);
	
}
