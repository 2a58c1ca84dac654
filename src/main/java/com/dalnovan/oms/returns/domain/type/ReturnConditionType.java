/*
 * Works as a type-safe enum over condition codes. The private constructor registers each constant
 * in TYPES, getInstance reads it back, and equality is by code. A deserialized copy is a new
 * object, so it is not == to its constant but still equals it.
 */
package com.dalnovan.oms.returns.domain.type;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Physical condition of a returned item, recorded on its return confirmation.
 * getInstance hands back the one shared constant for a stored code.
 */
public class ReturnConditionType implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Declared ahead of the constants because static initializers run top to bottom. Otherwise
     * TYPES would still be null when the first constructor calls put.
     */
    private static final Map<String, ReturnConditionType> TYPES = new LinkedHashMap<String, ReturnConditionType>();

    public static final ReturnConditionType NEW = new ReturnConditionType("NEW");
    public static final ReturnConditionType GOOD = new ReturnConditionType("GOOD");
    public static final ReturnConditionType DAMAGED = new ReturnConditionType("DAMAGED");
    public static final ReturnConditionType DEFECTIVE = new ReturnConditionType("DEFECTIVE");

    public static ReturnConditionType getInstance(final String type) {
        return TYPES.get(type);
    }

    private String type;

    private ReturnConditionType(final String type) {
        this.type = type;
        // Codes must stay distinct, because a second constant with an existing code would replace
        // the first one in the map.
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
        ReturnConditionType other = (ReturnConditionType) obj;
        return type == null ? other.type == null : type.equals(other.type);
    }
}
