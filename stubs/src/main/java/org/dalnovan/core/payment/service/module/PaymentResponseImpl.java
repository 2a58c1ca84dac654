// Stand-in for the host platform's payment gateway response: carries the error of a payment run.
package org.dalnovan.core.payment.service.module;

import java.io.Serializable;

public class PaymentResponseImpl implements Serializable {

    private static final long serialVersionUID = 1L;

    protected boolean errorDetected;
    protected String errorMessage;

    public boolean isErrorDetected() {
        return errorDetected;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setError(String errorMessage) {
        this.errorDetected = true;
        this.errorMessage = errorMessage;
    }
}
