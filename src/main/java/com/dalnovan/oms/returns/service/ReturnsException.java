/*
 * Checked exception thrown by the returns services. ReturnsServiceImpl names it in rollbackFor, so
 * throwing it rolls back that transaction even though Spring does not roll back checked exceptions
 * by default.
 */
package com.dalnovan.oms.returns.service;

/**
 * General exception class for the returns service.
 */
public class ReturnsException extends Exception {

    private static final long serialVersionUID = 1L;

    public ReturnsException() {
        super();
    }

    public ReturnsException(String arg0, Throwable arg1) {
        super(arg0, arg1);
    }

    public ReturnsException(String arg0) {
        super(arg0);
    }

    public ReturnsException(Throwable arg0) {
        super(arg0);
    }

}
