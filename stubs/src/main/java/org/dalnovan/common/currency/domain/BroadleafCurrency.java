// Stand-in for the host platform's currency of an order: embedded in the order as its ISO code.
package org.dalnovan.common.currency.domain;

import java.io.Serializable;
import java.util.Currency;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class BroadleafCurrency implements Serializable {

    private static final long serialVersionUID = 1L;

    @Column(name = "CURRENCY_CODE", length = 3)
    protected String currencyCode;

    public BroadleafCurrency() {
    }

    public BroadleafCurrency(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public Currency getJavaCurrency() {
        return currencyCode == null ? null : Currency.getInstance(currencyCode);
    }
}
