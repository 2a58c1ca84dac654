/*
 * Implements fulfillment order item persistence over JPA with the blPU persistence unit, building
 * new instances through the entity configuration.
 */
package com.dalnovan.oms.fulfillment.dao;

import com.dalnovan.oms.fulfillment.domain.FulfillmentOrderItem;
import com.dalnovan.oms.fulfillment.domain.FulfillmentOrderItemImpl;

import javax.annotation.Resource;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.dalnovan.common.persistence.EntityConfiguration;
import org.springframework.stereotype.Repository;

@Repository("blFulfillmentOrderItemDao")
public class FulfillmentOrderItemDaoImpl implements FulfillmentOrderItemDao {

    @Resource(name="blEntityConfiguration")
    protected EntityConfiguration entityConfiguration;

    @PersistenceContext(unitName="blPU")
    protected EntityManager em;
    
    @Override
    public FulfillmentOrderItem save(FulfillmentOrderItem oi) {
        // Callers must use the returned managed copy; the argument remains detached.
        return em.merge(oi);
    }

    @Override
    public void delete(FulfillmentOrderItem oi) {
        // The item must be managed in the current persistence context, or JPA throws
        // IllegalArgumentException.
        em.remove(oi);
    }

    @Override
    public FulfillmentOrderItem readById(Long id) {
        // Returns null when no item has this id.
        return em.find(FulfillmentOrderItemImpl.class, id);
    }

    @Override
    public FulfillmentOrderItem createNew() {
        // The configured implementation class is instantiated but not persisted until save is
        // called.
        return (FulfillmentOrderItem) entityConfiguration.createEntityInstance(FulfillmentOrderItem.class.getName());
    }
    
}
