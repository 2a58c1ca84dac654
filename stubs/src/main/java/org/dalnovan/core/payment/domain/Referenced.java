// Stand-in for the host platform's reference to the secure payment data behind a payment.
package org.dalnovan.core.payment.domain;

public interface Referenced {

    String getReferenceNumber();
}
