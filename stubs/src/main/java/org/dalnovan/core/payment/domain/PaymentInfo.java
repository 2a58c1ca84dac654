// Stand-in for the host platform's payment of an order.
package org.dalnovan.core.payment.domain;

import java.util.List;

import org.dalnovan.common.money.Money;
import org.dalnovan.core.order.domain.Order;
import org.dalnovan.core.payment.service.type.PaymentInfoType;

public interface PaymentInfo {

    Long getId();

    Order getOrder();

    PaymentInfoType getType();

    Money getAmount();

    String getReferenceNumber();

    List<PaymentInfoDetail> getPaymentInfoDetails();
}
