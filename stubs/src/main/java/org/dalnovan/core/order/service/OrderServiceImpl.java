// Stand-in for the host platform's order service (bean blOrderService).
package org.dalnovan.core.order.service;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.dalnovan.core.order.domain.Order;
import org.dalnovan.core.order.domain.OrderImpl;
import org.dalnovan.core.pricing.service.exception.PricingException;
import org.springframework.transaction.annotation.Transactional;

public class OrderServiceImpl implements OrderService {

    @PersistenceContext(unitName = "blPU")
    protected EntityManager em;

    @Override
    public Order findOrderById(Long orderId) {
        return em.find(OrderImpl.class, orderId);
    }

    @Override
    @Transactional("blTransactionManager")
    public Order save(Order order, boolean priceOrder) throws PricingException {
        // Ignores priceOrder and never throws PricingException; the platform prices the order when
        // it is true.
        return em.merge(order);
    }
}
