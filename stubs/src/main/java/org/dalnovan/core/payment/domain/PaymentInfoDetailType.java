// Stand-in for the host platform's payment transaction type, stored by its code in BLC_PAYMENT_DETAIL.PAYMENT_DETAIL_TYPE.
package org.dalnovan.core.payment.domain;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class PaymentInfoDetailType implements Serializable {

    private static final long serialVersionUID = 1L;

    private static final Map<String, PaymentInfoDetailType> TYPES = new LinkedHashMap<String, PaymentInfoDetailType>();

    public static final PaymentInfoDetailType CAPTURE = new PaymentInfoDetailType("CAPTURE");
    public static final PaymentInfoDetailType VOID = new PaymentInfoDetailType("VOID");
    public static final PaymentInfoDetailType CREDIT = new PaymentInfoDetailType("CREDIT");

    public static PaymentInfoDetailType getInstance(final String type) {
        return TYPES.get(type);
    }

    private String type;

    /**
     * Private here, so getInstance gives null for any code but these three; the platform's
     * constructor is public and takes a friendly name.
     */
    private PaymentInfoDetailType(final String type) {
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
        PaymentInfoDetailType other = (PaymentInfoDetailType) obj;
        return type == null ? other.type == null : type.equals(other.type);
    }
}
