// Stand-in for the host platform's checkout workflow seed: the order being checked out.
package org.dalnovan.core.checkout.service.workflow;

import java.io.Serializable;

import org.dalnovan.core.order.domain.Order;

public class CheckoutSeed implements Serializable {

    private static final long serialVersionUID = 1L;

    protected Order order;

    public CheckoutSeed(Order order) {
        this.order = order;
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }
}
