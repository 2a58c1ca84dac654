/*
 * Declares how return authorization notes are found by id, created as new instances and saved.
 */
package com.dalnovan.oms.common.dao;

import com.dalnovan.oms.returns.domain.ReturnAuthorizationNote;

public interface ReturnAuthorizationNoteDao {
    
    /**
     * CRUD
     */
    public ReturnAuthorizationNote findById(Long id);
    public ReturnAuthorizationNote createNew();
    public ReturnAuthorizationNote save(ReturnAuthorizationNote note);

}
