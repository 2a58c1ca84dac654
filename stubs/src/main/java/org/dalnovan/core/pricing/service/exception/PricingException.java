// Stand-in for the host platform's pricing failure.
package org.dalnovan.core.pricing.service.exception;

public class PricingException extends Exception {

    private static final long serialVersionUID = 1L;

    public PricingException(String message) {
        super(message);
    }
}
