// Stand-in for the host platform's discrete order item (a single product line, maybe part of a bundle).
package org.dalnovan.core.order.domain;

public interface DiscreteOrderItem extends OrderItem {

    /**
     * The bundle this item belongs to, or null.
     */
    BundleOrderItem getBundleOrderItem();
}
