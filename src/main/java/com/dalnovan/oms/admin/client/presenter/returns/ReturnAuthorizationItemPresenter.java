package com.dalnovan.oms.admin.client.presenter.returns;

import org.dalnovan.openadmin.client.presenter.structure.AbstractSubPresentable;

/**
 * Shows the children of the record it is loaded with: the items of a return authorization, or
 * (readOnly) the confirmations of an item, which only the confirmation dialog creates.
 */
public class ReturnAuthorizationItemPresenter extends AbstractSubPresentable {

    public ReturnAuthorizationItemPresenter(ReturnAuthorizationItemDisplay display, String[] availableToTypes, boolean readOnly) {
        super(display.getGrid());
    }

}
