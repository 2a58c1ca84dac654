/*
 * Checked exception for failures in fulfillment operations; each of its four constructors passes
 * the message and/or cause unchanged to Exception.
 */
package com.dalnovan.oms.fulfillment.service;

public class FulfillmentException extends Exception {

    private static final long serialVersionUID = 1L;

    public FulfillmentException() {
        super();
    }

    public FulfillmentException(String message, Throwable cause) {
        super(message, cause);
    }

    public FulfillmentException(String message) {
        super(message);
    }

    public FulfillmentException(Throwable cause) {
        super(cause);
    }

}
