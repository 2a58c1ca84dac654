/*
 * JPA storage for return confirmations in the "blPU" unit. createNew asks the entity configuration
 * for the configured class instead of constructing one directly.
 */
package com.dalnovan.oms.returns.dao;

import com.dalnovan.oms.returns.domain.ReturnConfirmation;
import com.dalnovan.oms.returns.domain.ReturnConfirmationImpl;

import javax.annotation.Resource;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.dalnovan.common.persistence.EntityConfiguration;
import org.springframework.stereotype.Repository;

@Repository("blReturnConfirmationDao")
public class ReturnConfirmationDaoImpl implements ReturnConfirmationDao {

	@Resource(name="blEntityConfiguration")
	protected EntityConfiguration entityConfiguration;
	
    @PersistenceContext(unitName="blPU")
	protected EntityManager em;
	
    @Override
	public ReturnConfirmation createNew() {
		return (ReturnConfirmation)entityConfiguration.createEntityInstance(ReturnConfirmation.class.getName());
	}

    @Override
	public void delete(ReturnConfirmation rc) {
		em.remove(rc);
	}

    @Override
	public ReturnConfirmation save(ReturnConfirmation rc) {
		// Keep the returned object, because merge gives back the managed instance.
		return em.merge(rc);
	}

    @Override
	public ReturnConfirmation readById(Long id) {
        // Returns null when no row has this id.
        return em.find(ReturnConfirmationImpl.class, id);
	}
}
