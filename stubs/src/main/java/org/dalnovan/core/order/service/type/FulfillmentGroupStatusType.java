// Stand-in for the host platform's fulfillment group status, stored by its code in BLC_FULFILLMENT_GROUP.STATUS and BLC_FULFILLMENT_GROUP_ITEM.STATUS.
package org.dalnovan.core.order.service.type;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class FulfillmentGroupStatusType implements Serializable {

    private static final long serialVersionUID = 1L;

    private static final Map<String, FulfillmentGroupStatusType> TYPES = new LinkedHashMap<String, FulfillmentGroupStatusType>();

    public static final FulfillmentGroupStatusType PROCESSING = new FulfillmentGroupStatusType("PROCESSING");
    public static final FulfillmentGroupStatusType FULFILLED = new FulfillmentGroupStatusType("FULFILLED");
    public static final FulfillmentGroupStatusType PARTIALLY_FULFILLED = new FulfillmentGroupStatusType("PARTIALLY_FULFILLED");

    public static FulfillmentGroupStatusType getInstance(final String type) {
        return TYPES.get(type);
    }

    private String type;

    /**
     * Private in this stub, so other stored codes give null from getInstance; the platform's
     * constructor is public and also takes a friendly name.
     */
    private FulfillmentGroupStatusType(final String type) {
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
        FulfillmentGroupStatusType other = (FulfillmentGroupStatusType) obj;
        return type == null ? other.type == null : type.equals(other.type);
    }
}
