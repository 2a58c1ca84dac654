/*
 * Spring service that wraps the fulfillment order item DAO, adding transactions to save, delete
 * and lookup and turning a save of a non-positive quantity into a delete.
 */
package com.dalnovan.oms.fulfillment.service;

import com.dalnovan.oms.fulfillment.dao.FulfillmentOrderItemDao;
import com.dalnovan.oms.fulfillment.domain.FulfillmentOrderItem;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("blFulfillmentOrderItemService")
public class FulfillmentOrderItemServiceImpl implements FulfillmentOrderItemService {

    /**
     * Injected by bean name; every method delegates to this DAO.
     */
    @Resource(name = "blFulfillmentOrderItemDao")
    protected FulfillmentOrderItemDao fulfillmentOrderItemDao;

    @Override
    @Transactional("blTransactionManager")
    public FulfillmentOrderItem save(FulfillmentOrderItem foi) {
        // Items without a positive quantity are removed instead of saved
        if (foi.getQuantity() <= 0) {
            this.delete(foi);
            // Returns null rather than the item, so callers of save must handle null when the
            // quantity is zero or negative.
            return null;
        }

        return this.fulfillmentOrderItemDao.save(foi);
    }

    @Override
    @Transactional("blTransactionManager")
    public void delete(FulfillmentOrderItem foi) {
        this.fulfillmentOrderItemDao.delete(foi);
    }

    @Override
    @Transactional("blTransactionManager")
    public FulfillmentOrderItem findById(Long id) {
        return this.fulfillmentOrderItemDao.readById(id);
    }

    @Override
    public FulfillmentOrderItem createNew() {
        // Carries no transaction annotation, unlike the other methods here.
        return this.fulfillmentOrderItemDao.createNew();
    }

}
