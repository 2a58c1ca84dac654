/*
 * Works as a type-safe enum over return status codes. Constants register themselves through the
 * private constructor, getInstance maps a stored code back to its constant, and equals and
 * hashCode use only the code.
 */
package com.dalnovan.oms.returns.domain.type;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Status of a return authorization and of its items, stored by its code.
 * getInstance hands back the one shared constant for a stored code.
 */
public class ReturnStatusType implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Placed before the constants, since static fields initialize in order and each constructor
     * writes to this map.
     */
    private static final Map<String, ReturnStatusType> TYPES = new LinkedHashMap<String, ReturnStatusType>();

    public static final ReturnStatusType NEW = new ReturnStatusType("NEW");
    public static final ReturnStatusType PENDING = new ReturnStatusType("PENDING");
    public static final ReturnStatusType APPROVED = new ReturnStatusType("APPROVED");
    public static final ReturnStatusType REFUNDED = new ReturnStatusType("REFUNDED");
    public static final ReturnStatusType CANCELLED = new ReturnStatusType("CANCELLED");

    public static ReturnStatusType getInstance(final String type) {
        // Yields null for any code outside the five constants, for example "REJECTED", so callers
        // must handle null.
        return TYPES.get(type);
    }

    private String type;

    private ReturnStatusType(final String type) {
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
        ReturnStatusType other = (ReturnStatusType) obj;
        return type == null ? other.type == null : type.equals(other.type);
    }
}
