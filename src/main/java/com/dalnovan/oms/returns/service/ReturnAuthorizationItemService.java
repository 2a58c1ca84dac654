/*
 * Declares the create, delete, save and look-up-by-id operations for return authorization items.
 */
package com.dalnovan.oms.returns.service;

import com.dalnovan.oms.returns.domain.ReturnAuthorizationItem;

public interface ReturnAuthorizationItemService {
    public ReturnAuthorizationItem createNew();
    public void delete(ReturnAuthorizationItem rai);
    public ReturnAuthorizationItem save(ReturnAuthorizationItem rai);
    public ReturnAuthorizationItem findById(Long id);
}
