// Stand-in for the host platform's payment lookup service (bean blPaymentInfoTypeService).
package org.dalnovan.core.payment.service;

import java.util.LinkedHashMap;
import java.util.Map;

import org.dalnovan.core.order.domain.Order;
import org.dalnovan.core.payment.domain.CardReference;
import org.dalnovan.core.payment.domain.PaymentInfo;
import org.dalnovan.core.payment.domain.Referenced;

public class BroadleafPaymentInfoTypeServiceImpl implements BroadleafPaymentInfoTypeService {

    @Override
    public Map<PaymentInfo, Referenced> getPaymentsMap(Order order) {
        Map<PaymentInfo, Referenced> payments = new LinkedHashMap<PaymentInfo, Referenced>();
        for (PaymentInfo paymentInfo : order.getPaymentInfos()) {
            // No secure record is loaded here; the platform fetches one per payment by reference
            // number and type.
            payments.put(paymentInfo, new CardReference(paymentInfo.getReferenceNumber()));
        }
        return payments;
    }
}
