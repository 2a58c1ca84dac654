// Stand-in for the host platform's bundle order item (a line grouping discrete items).
package org.dalnovan.core.order.domain;

import java.util.List;

public interface BundleOrderItem extends OrderItem {

    List<DiscreteOrderItem> getDiscreteOrderItems();
}
