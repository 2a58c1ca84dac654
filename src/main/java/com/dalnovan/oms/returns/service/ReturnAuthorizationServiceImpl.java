/*
 * Implements the return authorization service as a thin layer over the DAO injected by bean name.
 * Each method hands its argument to the DAO unchanged and returns the DAO's result. All methods
 * except createNew are annotated to run in a blTransactionManager transaction, so a save or delete
 * inside an open transaction joins it rather than committing on its own.
 */
package com.dalnovan.oms.returns.service;

import com.dalnovan.oms.returns.dao.ReturnAuthorizationDao;
import com.dalnovan.oms.returns.domain.ReturnAuthorization;

import java.util.List;

import javax.annotation.Resource;

import org.dalnovan.core.order.domain.Order;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("blReturnAuthorizationService")
public class ReturnAuthorizationServiceImpl implements ReturnAuthorizationService{

    @Resource(name="blReturnAuthorizationDao")
    protected ReturnAuthorizationDao returnAuthorizationDao;

    @Override
    public ReturnAuthorization createNew() {
        return returnAuthorizationDao.createNew();
    }

    @Override
    @Transactional("blTransactionManager")
    public ReturnAuthorization findReturnAuthorizationById(Long id){
        return returnAuthorizationDao.readById(id);
    }

    @Override
    @Transactional("blTransactionManager")
    public ReturnAuthorization save(ReturnAuthorization ra){
        return returnAuthorizationDao.save(ra);
    }

    @Override
    @Transactional("blTransactionManager")
    public void delete(ReturnAuthorization ra) {
        returnAuthorizationDao.delete(ra);
    }

    @Override
    @Transactional("blTransactionManager")
    public List<ReturnAuthorization> findReturnAuthorizationsForOrder(Order order){
       // The list and its order come from readReturnAuthorizationsForOrder; nothing is filtered or
       // sorted here.
       return returnAuthorizationDao.readReturnAuthorizationsForOrder(order);
    }
}
