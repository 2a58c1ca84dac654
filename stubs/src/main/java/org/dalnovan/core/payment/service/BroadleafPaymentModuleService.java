// Stand-in for the host platform's payment module service (bean blPaymentModuleService).
package org.dalnovan.core.payment.service;

import org.dalnovan.core.payment.domain.PaymentInfoDetail;
import org.dalnovan.core.payment.domain.PaymentInfoDetailType;
import org.dalnovan.core.payment.service.workflow.PaymentSeed;
import org.dalnovan.core.workflow.WorkflowException;

public interface BroadleafPaymentModuleService {

    /**
     * Throws when the seed's response carries an error.
     */
    void validateResponse(PaymentSeed seed) throws WorkflowException;

    /**
     * Records a CAPTURE of the seed's amount under the given transaction id on the order's
     * payment (its credit card payment, else its first payment).
     */
    void manualPayment(PaymentSeed seed, String transactionId) throws WorkflowException;

    /**
     * Records a transaction of the seed's amount on the order's credit card payment; without one
     * the seed's response gets an error and null is returned. Used by the host payment workflows.
     */
    PaymentInfoDetail recordTransaction(PaymentSeed seed, PaymentInfoDetailType type, String transactionId);
}
