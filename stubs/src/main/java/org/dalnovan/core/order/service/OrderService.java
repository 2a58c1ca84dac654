// Stand-in for the host platform's order service (bean blOrderService).
package org.dalnovan.core.order.service;

import org.dalnovan.core.order.domain.Order;
import org.dalnovan.core.pricing.service.exception.PricingException;

public interface OrderService {

    Order findOrderById(Long orderId);

    /**
     * Stores the order and returns the stored instance. Pricing is not part of this stand-in.
     */
    Order save(Order order, boolean priceOrder) throws PricingException;
}
