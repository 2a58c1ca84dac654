/*
 * Provides JPA-backed storage for return authorization notes, using the blPU persistence unit for
 * lookup and saving and the entity configuration to build new instances.
 */
package com.dalnovan.oms.common.dao;

import com.dalnovan.oms.returns.domain.ReturnAuthorizationNote;
import com.dalnovan.oms.returns.domain.ReturnAuthorizationNoteImpl;

import javax.annotation.Resource;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.dalnovan.common.persistence.EntityConfiguration;
import org.springframework.stereotype.Repository;

@Repository("blReturnAuthorizationNoteDao")
public class ReturnAuthorizationNoteDaoImpl implements ReturnAuthorizationNoteDao {

    @Resource(name="blEntityConfiguration")
    protected EntityConfiguration entityConfiguration;

    @PersistenceContext(unitName="blPU")
    protected EntityManager em;

    @Override
    public ReturnAuthorizationNote findById(Long id) {
        // Returns null when no row has this id.
        return em.find(ReturnAuthorizationNoteImpl.class, id);
    }

    @Override
    public ReturnAuthorizationNote save(ReturnAuthorizationNote note) {
        // merge returns a managed copy and leaves the argument detached, so callers must keep
        // using the returned instance.
        return em.merge(note);
    }

    @Override
    public ReturnAuthorizationNote createNew() {
        // The concrete class comes from the entity configuration. Nothing is written to the
        // database until save is called.
        return (ReturnAuthorizationNote) entityConfiguration.createEntityInstance(ReturnAuthorizationNote.class.getName());
    }
    
}
