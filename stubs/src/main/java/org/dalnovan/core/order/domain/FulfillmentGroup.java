// Stand-in for the host platform's fulfillment group (the part of an order shipped one way).
package org.dalnovan.core.order.domain;

import java.util.List;

import org.dalnovan.common.money.Money;
import org.dalnovan.core.order.service.type.FulfillmentGroupStatusType;

public interface FulfillmentGroup {

    Long getId();

    Order getOrder();

    Integer getSequence();

    FulfillmentGroupStatusType getStatus();

    void setStatus(FulfillmentGroupStatusType status);

    Money getFulfillmentPrice();

    FulfillmentOption getFulfillmentOption();

    List<FulfillmentGroupItem> getFulfillmentGroupItems();
}
