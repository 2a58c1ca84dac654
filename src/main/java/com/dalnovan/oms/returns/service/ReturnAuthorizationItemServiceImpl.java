/*
 * Implements the item service by passing each call straight to the item DAO injected as
 * blReturnAuthorizationItemDao and returning its result. Delete, save and findById are annotated
 * to run in a blTransactionManager transaction, joining one already open under Spring's default
 * propagation. createNew carries no transaction annotation.
 */
package com.dalnovan.oms.returns.service;

import com.dalnovan.oms.returns.dao.ReturnAuthorizationItemDao;
import com.dalnovan.oms.returns.domain.ReturnAuthorizationItem;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("blReturnAuthorizationItemService")
public class ReturnAuthorizationItemServiceImpl implements ReturnAuthorizationItemService {

    @Resource(name="blReturnAuthorizationItemDao")
    protected ReturnAuthorizationItemDao returnAuthItemDao;

    @Override
    public ReturnAuthorizationItem createNew() {
        return returnAuthItemDao.createNew();
    }

    @Override
    @Transactional("blTransactionManager")
    public void delete(ReturnAuthorizationItem rai) {
        returnAuthItemDao.delete(rai);
    }

    @Override
    @Transactional("blTransactionManager")
    public ReturnAuthorizationItem save(ReturnAuthorizationItem rai) {
        return returnAuthItemDao.save(rai);
    }

    @Override
    @Transactional("blTransactionManager")
    public ReturnAuthorizationItem findById(Long id) {
        // The lookup maps to the DAO's readById, so the result for an unknown id comes from the
        // DAO.
        return returnAuthItemDao.readById(id);
    }

}
