package com.dalnovan.oms.admin.client.presenter;

import org.dalnovan.openadmin.client.presenter.structure.AbstractSubPresentable;

/**
 * Shows the items of the fulfillment order it is loaded with.
 */
public class FulfillmentOrderItemPresenter extends AbstractSubPresentable {

    public FulfillmentOrderItemPresenter(FulfillmentOrderItemDisplay display, String[] availableToTypes) {
        super(display.getGrid());
    }

}
