/*
 * Spring service for fulfillment orders that delegates persistence to a DAO inside transactions.
 * Before saving it fills in a missing sequence from the DAO, builds a missing fulfillment order
 * number from the order, group and sequence, and drops items with no positive quantity; the other
 * methods pass straight through to the DAO.
 */
package com.dalnovan.oms.fulfillment.service;

import com.dalnovan.oms.fulfillment.dao.FulfillmentOrderDao;
import com.dalnovan.oms.fulfillment.domain.FulfillmentOrder;
import com.dalnovan.oms.fulfillment.domain.FulfillmentOrderItem;

import java.util.Iterator;
import java.util.List;

import javax.annotation.Resource;

import org.dalnovan.core.order.domain.FulfillmentGroup;
import org.dalnovan.core.order.domain.Order;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("blFulfillmentOrderService")
public class FulfillmentOrderServiceImpl implements FulfillmentOrderService {
    
    @Resource(name = "blFulfillmentOrderDao")
    protected FulfillmentOrderDao fulfillmentOrderDao;
	
    @Override
    @Transactional("blTransactionManager")
    public FulfillmentOrder save(FulfillmentOrder fo) {
        // The sequence must be set before the number is built, because the number ends with it; an
        // existing sequence is kept.
        if (fo.getSequence() == null) {
            fo.setSequence(fulfillmentOrderDao.readNextSequenceForFulfillmentOrder(fo.getFulfillmentGroup()));
        }
        // Number format: orderId-groupSequenceOrId-sequence
        if (fo.getFulfillmentOrderNumber() == null) {
            // For order id 100, group sequence 2 and sequence 3 this gives 100-2-3; with no group
            // sequence and group id 55 it gives 100-55-3. The group and its order must be
            // non-null.
            StringBuilder builder = new StringBuilder();
            builder.append(fo.getFulfillmentGroup().getOrder().getId()).append('-');
            if (fo.getFulfillmentGroup().getSequence() != null) {
                builder.append(fo.getFulfillmentGroup().getSequence());
            } else {
                builder.append(fo.getFulfillmentGroup().getId());
            }
            builder.append('-');
            builder.append(fo.getSequence());
            fo.setFulfillmentOrderNumber(builder.toString());
        }
        
        if (fo.getFulfillmentItems() != null) {
            // Removing through the iterator avoids a ConcurrentModificationException; an item with
            // quantity 0 is only taken out of the collection here, not deleted through the item
            // DAO.
            Iterator<FulfillmentOrderItem> itr = fo.getFulfillmentItems().iterator();
            while (itr.hasNext()) {
                FulfillmentOrderItem foi = itr.next();
                if (foi.getQuantity() <= 0) {
                    itr.remove();
                }
            }
        }
        return fulfillmentOrderDao.save(fo);
    }
	
    @Override
    @Transactional("blTransactionManager")
    public FulfillmentOrder findFulfillmentOrderById(Long id) {
        return fulfillmentOrderDao.readById(id);
    }
	
    @Override
    @Transactional("blTransactionManager")
    public void delete(FulfillmentOrder fo) {
        fulfillmentOrderDao.delete(fo);
    }

    @Override
    @Transactional("blTransactionManager")
    public List<FulfillmentOrder> findFulfillmentOrdersForOrder(Order order) {
        return fulfillmentOrderDao.readFulfillmentOrdersForOrder(order);
    }

    @Override
    @Transactional("blTransactionManager")
    public List<FulfillmentOrder> findFulfillmentOrdersForFulfillmentGroup(
    		FulfillmentGroup fg) {
    	return fulfillmentOrderDao.readFulfillmentOrdersForFulfillmentGroup(fg);
	}

	@Override
	public FulfillmentOrder createNew() {
        return fulfillmentOrderDao.createNew();
	}

}
