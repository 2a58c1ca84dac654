// Stand-in for the host platform's card data of a payment: a plain reference, no card number kept.
package org.dalnovan.core.payment.domain;

import java.io.Serializable;

public class CardReference implements Referenced, Serializable {

    private static final long serialVersionUID = 1L;

    protected String referenceNumber;

    public CardReference(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    @Override
    public String getReferenceNumber() {
        return referenceNumber;
    }
}
