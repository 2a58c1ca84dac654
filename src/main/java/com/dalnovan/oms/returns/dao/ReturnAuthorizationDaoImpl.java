/*
 * Stores return authorizations through JPA in the "blPU" persistence unit. New instances come from
 * the entity configuration instead of a constructor, so the configured implementation class is
 * used. Saves go through merge, and reads use find or a named query keyed on the order id.
 */
package com.dalnovan.oms.returns.dao;

import com.dalnovan.oms.returns.domain.ReturnAuthorization;
import com.dalnovan.oms.returns.domain.ReturnAuthorizationImpl;

import java.util.List;

import javax.annotation.Resource;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.dalnovan.common.persistence.EntityConfiguration;
import org.dalnovan.core.order.domain.Order;
import org.springframework.stereotype.Repository;

@Repository("blReturnAuthorizationDao")
public class ReturnAuthorizationDaoImpl implements ReturnAuthorizationDao{
	
	@Resource(name="blEntityConfiguration")
	protected EntityConfiguration entityConfiguration;
	
    @PersistenceContext(unitName="blPU")
	protected EntityManager em;
	
    @Override
	public ReturnAuthorization createNew() {
		return (ReturnAuthorization)entityConfiguration.createEntityInstance(ReturnAuthorization.class.getName());
	}

    @Override
	public void delete(ReturnAuthorization ra) {
		em.remove(ra);
	}

    @Override
	public ReturnAuthorization save(ReturnAuthorization ra) {
		// merge returns the managed copy and leaves the argument detached, so callers should keep
		// using the returned object.
		return em.merge(ra);
	}

    @Override
	public ReturnAuthorization readById(Long id) {
        // Looks up the concrete entity class; find returns null when no row has this id.
        return em.find(ReturnAuthorizationImpl.class, id);
	}
	
    @SuppressWarnings("unchecked")
	@Override
	public List<ReturnAuthorization> readReturnAuthorizationsForOrder(Order order){
		// The named query is bound to the order's id, so the order must already have one.
		Query query = em.createNamedQuery("BC_OMS_READ_RETURN_AUTHORIZATION_FOR_ORDER");
		query.setParameter("orderId", order.getId());
		return query.getResultList();
	}
}
