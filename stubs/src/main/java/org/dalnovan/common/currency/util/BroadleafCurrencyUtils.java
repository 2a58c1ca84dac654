// Stand-in for the host platform's currency helpers.
package org.dalnovan.common.currency.util;

import java.math.BigDecimal;

import org.dalnovan.common.currency.domain.BroadleafCurrency;
import org.dalnovan.common.money.Money;

public class BroadleafCurrencyUtils {

    /**
     * A null amount gives zero; a null currency gives the default currency.
     */
    public static Money getMoney(BigDecimal amount, BroadleafCurrency currency) {
        return new Money(amount, currency == null ? null : currency.getJavaCurrency());
    }
}
