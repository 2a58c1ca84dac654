/*
 * Stores return authorization items through JPA in the "blPU" unit. New instances come from the
 * entity configuration, so the configured item class is used.
 */
package com.dalnovan.oms.returns.dao;

import com.dalnovan.oms.returns.domain.ReturnAuthorizationItem;
import com.dalnovan.oms.returns.domain.ReturnAuthorizationItemImpl;

import javax.annotation.Resource;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.dalnovan.common.persistence.EntityConfiguration;
import org.springframework.stereotype.Repository;

@Repository("blReturnAuthorizationItemDao")
public class ReturnAuthorizationItemDaoImpl implements ReturnAuthorizationItemDao {

	@Resource(name="blEntityConfiguration")
	protected EntityConfiguration entityConfiguration;
	
    @PersistenceContext(unitName="blPU")
	protected EntityManager em;
	
    @Override
	public ReturnAuthorizationItem createNew() {
		return (ReturnAuthorizationItem)entityConfiguration.createEntityInstance(ReturnAuthorizationItem.class.getName());
	}

    @Override
	public void delete(ReturnAuthorizationItem rai) {
		em.remove(rai);
	}

    @Override
	public ReturnAuthorizationItem save(ReturnAuthorizationItem rai) {
		// merge hands back the managed copy, and the item passed in stays unattached.
		return em.merge(rai);
	}

    @Override
	public ReturnAuthorizationItem readById(Long id) {
        // find returns null when no item has this id.
        return em.find(ReturnAuthorizationItemImpl.class, id);
	}
}
