/*
 * Checked exception thrown when a cancellation is refused by its eligibility check or fails in its
 * workflow; each constructor only passes its message and cause on to Exception.
 */
package com.dalnovan.oms.cancellation.service;

public class CancellationException extends Exception {
    private static final long serialVersionUID = 1L;

    public CancellationException() {
        super();
    }

    public CancellationException(String arg0, Throwable arg1) {
        super(arg0, arg1);
    }

    public CancellationException(String arg0) {
        super(arg0);
    }

    public CancellationException(Throwable arg0) {
        super(arg0);
    }

}
