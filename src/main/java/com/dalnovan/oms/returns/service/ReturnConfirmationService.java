/*
 * Declares create, delete, save and look-up-by-id operations for return confirmations, which
 * record what was received for an item.
 */
package com.dalnovan.oms.returns.service;

import com.dalnovan.oms.returns.domain.ReturnConfirmation;

public interface ReturnConfirmationService {
    public ReturnConfirmation createNew();
    public void delete(ReturnConfirmation Rc);
    public ReturnConfirmation save(ReturnConfirmation Rc);
    public ReturnConfirmation findById(Long id);
}
