// Stand-in for the host platform's payment lookup service (bean blPaymentInfoTypeService).
package org.dalnovan.core.payment.service;

import java.util.Map;

import org.dalnovan.core.order.domain.Order;
import org.dalnovan.core.payment.domain.PaymentInfo;
import org.dalnovan.core.payment.domain.Referenced;

public interface BroadleafPaymentInfoTypeService {

    /**
     * Each payment of the order with the reference to its secure payment data.
     */
    Map<PaymentInfo, Referenced> getPaymentsMap(Order order);
}
