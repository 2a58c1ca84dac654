/*
 * Implements the confirmation service by delegating each call to the DAO injected as
 * blReturnConfirmationDao. Delete, save and findById are annotated to run in a
 * blTransactionManager transaction. createNew has no such annotation and only returns what the
 * DAO's createNew gives back.
 */
package com.dalnovan.oms.returns.service;

import com.dalnovan.oms.returns.dao.ReturnConfirmationDao;
import com.dalnovan.oms.returns.domain.ReturnConfirmation;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("blReturnConfirmationService")
public class ReturnConfirmationServiceImpl implements ReturnConfirmationService {

    @Resource(name="blReturnConfirmationDao")
    protected ReturnConfirmationDao returnConfirmationDao;

    @Override
    public ReturnConfirmation createNew() {
        return returnConfirmationDao.createNew();
    }

    @Override
    @Transactional("blTransactionManager")
    public void delete(ReturnConfirmation rc) {
        returnConfirmationDao.delete(rc);
    }

    @Override
    @Transactional("blTransactionManager")
    public ReturnConfirmation save(ReturnConfirmation rc) {
        return returnConfirmationDao.save(rc);
    }

    @Override
    @Transactional("blTransactionManager")
    public ReturnConfirmation findById(Long id) {
        // findById is served by the DAO's readById.
        return returnConfirmationDao.readById(id);
    }

}
