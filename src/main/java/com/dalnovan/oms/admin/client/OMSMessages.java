/*
 * Declares the display texts of the order-management admin screens as no-argument String methods,
 * one per text key. OMSModule passes a GWT.create-generated instance to the shared message
 * manager, and other code then fetches each text by passing the method name as a string, as in
 * getString("fulfillSplitFail") in SplitFulfillmentOrderDialog. Those lookups are not checked by
 * the compiler, so renaming a method here breaks every getString call that uses the old name.
 */
package com.dalnovan.oms.admin.client;

import org.dalnovan.openadmin.client.i18nConstants;

public interface OMSMessages extends i18nConstants {

    String cancelAuthorizationButtonTitle();

    String cancelDialogTitle();

    String cancelFulfillmentOrderTitle();

    String cancelSingleRecord();

    String confirmContentFailure();

    String confirmReturnAuthorizationTitle();

    String confirmSelectSingleRecord();

    String customerCareModuleTitle();

    /**
     * Lookups must spell this key exactly as declared, including the leading capital letter.
     */
    String FindOrderDialogTitle();

    String fulfillCancelFail();

    String fulfillCancelSucess();

    String fulfillDialogTitle();

    String fulfillFail();

    String fulfillFulfillmentOrderTitle();

    String fulfillManuallyDialogTitle();

    String fulfillmentOrderDetailsTabTitle();

    String fulfillmentOrderItemsTabTitle();

    String fulfillmentOrderMainTitle();

    String fulfillmentOrderNoteListTitle();

    String fulfillmentOrderViewDetailsTitle();

    String fulfillmentOrderViewListTitle();

    String fulfillMergeFail();

    String fulfillMergeSuccess();

    String fulfillProcessingFail();

    String fulfillProcessingSuccess();

    String fulfillSingleRecord();

    String fulfillSplitFail();

    String fulfillSuccess();

    String mergeFulfillmentOrderTitle();

    String mergeTwoRecords();

    String orderItemsListTitle();

    String orderNotFound();

    String processFulfillmentOrderTitle();

    String processSingleRecord();

    String reasonEmpty();

    String removeReturnAuthorizationFailure();

    String removeSelectSingleRecord();

    /**
     * Callers of getString must use this key with its exact spelling and capitalisation.
     */
    String ReturnAuhtorizationDialogTitle();

    String returnAuthorizationDetailsTabTitle();

    String returnAuthorizationItemsListTitle();

    String returnAuthorizationItemsTabTitle();

    String returnAuthorizationMainTitle();

    String returnAuthorizationNoteListTitle();

    String returnAuthorizationViewDetailsTitle();

    String returnAuthorizationViewListTitle();

    String ReturnConfirmationDialogTitle();

    String returnConfirmationTitle();

    String splitDialogTitle();

    String splitFulfillmentOrderTitle();

    String splitSingleRecord();

}
