/*
 * Works as a type-safe enum over string codes. Each constant's private constructor registers it in
 * the shared TYPES map, getInstance looks a stored code up there, and equals and hashCode compare
 * only the code. The map is an insertion-ordered LinkedHashMap, so it lists codes in declaration
 * order.
 */
package com.dalnovan.oms.fulfillment.domain.type;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Status of a fulfillment order, stored by its code in BLC_FULFILLMENT_ORDER.STATUS.
 * getInstance hands back the one shared constant for a stored code.
 */
public class FulfillmentOrderStatusType implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * This field must be declared before the constants. Static fields initialize in text order, so
     * if it came later, the first constructor's put would run against a null map.
     */
    private static final Map<String, FulfillmentOrderStatusType> TYPES = new LinkedHashMap<String, FulfillmentOrderStatusType>();

    public static final FulfillmentOrderStatusType NEW = new FulfillmentOrderStatusType("NEW");
    public static final FulfillmentOrderStatusType PROCESSING = new FulfillmentOrderStatusType("PROCESSING");
    public static final FulfillmentOrderStatusType FULFILLED = new FulfillmentOrderStatusType("FULFILLED");
    public static final FulfillmentOrderStatusType DELIVERED = new FulfillmentOrderStatusType("DELIVERED");
    public static final FulfillmentOrderStatusType CANCELLED = new FulfillmentOrderStatusType("CANCELLED");

    public static FulfillmentOrderStatusType getInstance(final String type) {
        // Returns null for an unknown or null code. The lookup is case-sensitive, so "new" finds
        // nothing.
        return TYPES.get(type);
    }

    private String type;

    private FulfillmentOrderStatusType(final String type) {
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
        FulfillmentOrderStatusType other = (FulfillmentOrderStatusType) obj;
        return type == null ? other.type == null : type.equals(other.type);
    }
}
