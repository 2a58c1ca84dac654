// Stand-in for the host platform's order.
package org.dalnovan.core.order.domain;

import java.util.Date;
import java.util.List;

import org.dalnovan.common.currency.domain.BroadleafCurrency;
import org.dalnovan.common.money.Money;
import org.dalnovan.core.order.service.type.OrderStatus;
import org.dalnovan.core.payment.domain.PaymentInfo;

public interface Order {

    Long getId();

    String getOrderNumber();

    OrderStatus getStatus();

    void setStatus(OrderStatus status);

    void setSubmitDate(Date submitDate);

    BroadleafCurrency getCurrency();

    Money getTotal();

    Money getTotalShipping();

    /**
     * The sum of the CAPTURE transactions recorded on the order's payments.
     */
    Money getCapturedTotal();

    Customer getCustomer();

    List<FulfillmentGroup> getFulfillmentGroups();

    List<PaymentInfo> getPaymentInfos();
}
