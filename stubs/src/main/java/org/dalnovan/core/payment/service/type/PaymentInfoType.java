// Stand-in for the host platform's payment type, stored by its code in BLC_ORDER_PAYMENT.PAYMENT_TYPE.
package org.dalnovan.core.payment.service.type;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class PaymentInfoType implements Serializable {

    private static final long serialVersionUID = 1L;

    private static final Map<String, PaymentInfoType> TYPES = new LinkedHashMap<String, PaymentInfoType>();

    public static final PaymentInfoType CREDIT_CARD = new PaymentInfoType("CREDIT_CARD");

    public static PaymentInfoType getInstance(final String type) {
        return TYPES.get(type);
    }

    private String type;

    /**
     * Private here, so any code but CREDIT_CARD gives null from getInstance; the platform's public
     * constructor also takes a friendly name.
     */
    private PaymentInfoType(final String type) {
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
        PaymentInfoType other = (PaymentInfoType) obj;
        return type == null ? other.type == null : type.equals(other.type);
    }
}
