/*
 * Provides JPA-backed storage for fulfillment order notes, using the blPU persistence unit for
 * lookup and saving and the entity configuration to build new instances.
 */
package com.dalnovan.oms.common.dao;

import com.dalnovan.oms.fulfillment.domain.FulfillmentOrderNote;
import com.dalnovan.oms.fulfillment.domain.FulfillmentOrderNoteImpl;

import javax.annotation.Resource;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.dalnovan.common.persistence.EntityConfiguration;
import org.springframework.stereotype.Repository;

@Repository("blFulfillmentOrderNoteDao")
public class FulfillmentOrderNoteDaoImpl implements FulfillmentOrderNoteDao {

    @Resource(name="blEntityConfiguration")
    protected EntityConfiguration entityConfiguration;

    @PersistenceContext(unitName="blPU")
    protected EntityManager em;

    @Override
    public FulfillmentOrderNote findById(Long id) {
        // Returns null when no row has this id.
        return em.find(FulfillmentOrderNoteImpl.class, id);
    }

    @Override
    public FulfillmentOrderNote save(FulfillmentOrderNote note) {
        // merge returns a managed copy and leaves the argument detached, so callers must keep
        // using the returned instance.
        return em.merge(note);
    }

    @Override
    public FulfillmentOrderNote createNew() {
        // The concrete class is chosen by the entity configuration. The new instance is not
        // persisted until it is passed to save.
        return (FulfillmentOrderNote) entityConfiguration.createEntityInstance(FulfillmentOrderNote.class.getName());
    }
    
}
