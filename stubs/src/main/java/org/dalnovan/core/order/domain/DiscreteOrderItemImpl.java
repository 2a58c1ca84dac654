// Stand-in for the host platform's discrete order item entity (table BLC_DISCRETE_ORDER_ITEM).
package org.dalnovan.core.order.domain;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "BLC_DISCRETE_ORDER_ITEM")
public class DiscreteOrderItemImpl extends OrderItemImpl implements DiscreteOrderItem {

    private static final long serialVersionUID = 1L;

    @ManyToOne(targetEntity = BundleOrderItemImpl.class)
    @JoinColumn(name = "BUNDLE_ORDER_ITEM_ID")
    protected BundleOrderItem bundleOrderItem;

    @Override
    public BundleOrderItem getBundleOrderItem() {
        return bundleOrderItem;
    }
}
