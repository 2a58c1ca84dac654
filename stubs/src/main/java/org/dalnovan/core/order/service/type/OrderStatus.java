// Stand-in for the host platform's order status, stored by its code in BLC_ORDER.ORDER_STATUS.
package org.dalnovan.core.order.service.type;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class OrderStatus implements Serializable {

    private static final long serialVersionUID = 1L;

    private static final Map<String, OrderStatus> TYPES = new LinkedHashMap<String, OrderStatus>();

    public static final OrderStatus IN_PROCESS = new OrderStatus("IN_PROCESS");
    public static final OrderStatus SUBMITTED = new OrderStatus("SUBMITTED");
    public static final OrderStatus CANCELLED = new OrderStatus("CANCELLED");

    public static OrderStatus getInstance(final String type) {
        return TYPES.get(type);
    }

    private String type;

    /**
     * Private here, so codes other than these three give null from getInstance; the platform's
     * public constructor also takes a friendly name.
     */
    private OrderStatus(final String type) {
        this.type = type;
        TYPES.put(type, this);
    }

    public String getType() {
        return type;
    }

    @Override
    public int hashCode() {
        return type == null ? 0 : type.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        OrderStatus other = (OrderStatus) obj;
        return type == null ? other.type == null : type.equals(other.type);
    }
}
