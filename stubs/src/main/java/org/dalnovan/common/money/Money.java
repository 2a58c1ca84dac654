// Stand-in for the host platform's money type: an amount in a currency, kept at the currency's scale.
package org.dalnovan.common.money;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Currency;

import org.dalnovan.common.currency.domain.BroadleafCurrency;

public class Money implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final Currency DEFAULT_CURRENCY = Currency.getInstance("USD");

    private final BigDecimal amount;
    private final Currency currency;

    public Money(BigDecimal amount, Currency currency) {
        this.currency = currency == null ? DEFAULT_CURRENCY : currency;
        this.amount = round(amount == null ? BigDecimal.ZERO : amount, this.currency);
    }

    public Money(double amount) {
        this(BigDecimal.valueOf(amount), DEFAULT_CURRENCY);
    }

    /**
     * A zero amount in the given currency (the default currency when null).
     */
    public Money(BroadleafCurrency currency) {
        this(BigDecimal.ZERO, currency == null ? null : currency.getJavaCurrency());
    }

    private static BigDecimal round(BigDecimal amount, Currency currency) {
        int scale = currency.getDefaultFractionDigits() < 0 ? 2 : currency.getDefaultFractionDigits();
        return amount.setScale(scale, RoundingMode.HALF_EVEN);
    }

    public static BigDecimal toAmount(Money money) {
        return money == null ? null : money.amount;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public Currency getCurrency() {
        return currency;
    }

    public Money add(Money other) {
        return new Money(amount.add(other.amount), currency);
    }

    public Money subtract(Money other) {
        return new Money(amount.subtract(other.amount), currency);
    }

    public Money multiply(int factor) {
        return new Money(amount.multiply(BigDecimal.valueOf(factor)), currency);
    }

    public Money multiply(double factor) {
        return new Money(amount.multiply(BigDecimal.valueOf(factor)), currency);
    }

    public Money multiply(BigDecimal factor) {
        return new Money(amount.multiply(factor), currency);
    }

    public Money divide(int divisor) {
        return divide(divisor, RoundingMode.HALF_EVEN);
    }

    public Money divide(int divisor, RoundingMode roundingMode) {
        return new Money(amount.divide(BigDecimal.valueOf(divisor), amount.scale(), roundingMode), currency);
    }

    public Money divide(double divisor) {
        return new Money(amount.divide(BigDecimal.valueOf(divisor), amount.scale(), RoundingMode.HALF_EVEN), currency);
    }

    public boolean lessThan(BigDecimal value) {
        return amount.compareTo(value) < 0;
    }

    public double doubleValue() {
        return amount.doubleValue();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Money)) {
            return false;
        }
        Money other = (Money) obj;
        return amount.compareTo(other.amount) == 0 && currency.equals(other.currency);
    }

    @Override
    public int hashCode() {
        return amount.stripTrailingZeros().hashCode() * 31 + currency.hashCode();
    }

    @Override
    public String toString() {
        return amount.toString();
    }
}
