/*
 * Declares persistence operations for return authorizations: create, save, delete, look-up by id,
 * and listing the authorizations linked to an order.
 */
package com.dalnovan.oms.returns.service;

import com.dalnovan.oms.returns.domain.ReturnAuthorization;

import java.util.List;

import org.dalnovan.core.order.domain.Order;

public interface ReturnAuthorizationService {
    public ReturnAuthorization createNew();
    public ReturnAuthorization save(ReturnAuthorization ra);
    public void delete(ReturnAuthorization ra);
    public List<ReturnAuthorization> findReturnAuthorizationsForOrder(Order order);
    public ReturnAuthorization findReturnAuthorizationById(Long id);
}
