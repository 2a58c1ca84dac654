// Stand-in for the host platform's fulfillment group service (bean blFulfillmentGroupService).
package org.dalnovan.core.order.service;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.dalnovan.core.order.domain.FulfillmentGroup;
import org.springframework.transaction.annotation.Transactional;

public class FulfillmentGroupServiceImpl implements FulfillmentGroupService {

    @PersistenceContext(unitName = "blPU")
    protected EntityManager em;

    @Override
    @Transactional("blTransactionManager")
    public FulfillmentGroup save(FulfillmentGroup fulfillmentGroup) {
        return em.merge(fulfillmentGroup);
    }
}
