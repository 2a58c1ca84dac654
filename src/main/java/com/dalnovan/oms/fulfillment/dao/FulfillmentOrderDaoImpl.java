/*
 * Implements fulfillment order persistence over JPA with the blPU persistence unit. Single
 * entities are created through the entity configuration and read, merged or removed through the
 * entity manager. Lists by order or fulfillment group come from named queries bound to the owning
 * entity's id. The next sequence number for a fulfillment group is derived from a named query that
 * reads the current maximum.
 */
package com.dalnovan.oms.fulfillment.dao;

import com.dalnovan.oms.fulfillment.domain.FulfillmentOrder;
import com.dalnovan.oms.fulfillment.domain.FulfillmentOrderImpl;

import java.util.List;

import javax.annotation.Resource;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.dalnovan.common.persistence.EntityConfiguration;
import org.dalnovan.core.order.domain.FulfillmentGroup;
import org.dalnovan.core.order.domain.Order;
import org.springframework.stereotype.Repository;

@Repository("blFulfillmentOrderDao")
public class FulfillmentOrderDaoImpl implements FulfillmentOrderDao {

    @Resource(name="blEntityConfiguration")
    protected EntityConfiguration entityConfiguration;

    @PersistenceContext(unitName="blPU")
    protected EntityManager em;
    
    @Override
    public FulfillmentOrder createNew() {
        return (FulfillmentOrder) entityConfiguration.createEntityInstance(FulfillmentOrder.class.getName());
    }

    @Override
    public FulfillmentOrder readById(Long id) {
        return em.find(FulfillmentOrderImpl.class, id);
    }

    @Override
    public FulfillmentOrder save(FulfillmentOrder fo) {
        // The merged, managed copy is returned; the passed instance stays detached.
        return em.merge(fo);
    }

    @Override
    public void delete(FulfillmentOrder fo) {
        // JPA remove needs a managed entity; passing a detached instance throws
        // IllegalArgumentException, so callers may need to read or merge it first.
        em.remove(fo);
    }

    @Override
    public List<FulfillmentOrder> readFulfillmentOrdersForOrder(Order order) {
        Query query = em.createNamedQuery("BC_OMS_READ_FULFILLMENT_ORDER_FOR_ORDER");
        query.setParameter("orderId", order.getId());
        // The raw result list is returned unchecked as List<FulfillmentOrder>; an order with no
        // fulfillment orders gives an empty list.
        return query.getResultList();
    }

    @Override
    public List<FulfillmentOrder> readFulfillmentOrdersForFulfillmentGroup(FulfillmentGroup fg) {
        Query query = em.createNamedQuery("BC_OMS_READ_FULFILLMENT_ORDER_FOR_FG");
        query.setParameter("fgId", fg.getId());
        return query.getResultList();
    }
    
    @Override
    public Integer readNextSequenceForFulfillmentOrder(FulfillmentGroup fg) {
        Query query = em.createNamedQuery("BC_OMS_READ_MAX_FULFILLMENT_ORDER_SEQUNCE");
        query.setParameter("fgId", fg.getId());
        // The query yields the current maximum sequence for the group, which is null when the
        // group has no fulfillment orders yet.
        List<Integer> max = query.getResultList();
        
        // A null or empty result and a null maximum all give 1; otherwise the maximum is
        // incremented, so a maximum of 3 gives 4.
        if (max != null && !max.isEmpty()) {
            Integer maxValue = max.get(0);
            if (maxValue == null) {
                return 1;
            } else{
                return max.get(0) + 1;
            }
        }

        return 1;
    }
}
