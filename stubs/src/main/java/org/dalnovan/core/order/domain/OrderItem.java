// Stand-in for the host platform's order item.
package org.dalnovan.core.order.domain;

public interface OrderItem {

    Long getId();

    String getName();

    Order getOrder();
}
