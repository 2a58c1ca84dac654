/*
 * Sets up the customer-care admin module when GWT loads it. The steps run in order: register the
 * message constants, set the module title and key, declare two sections (fulfillment orders and
 * return authorizations) each with its own four-permission list, then register the module.
 */
package com.dalnovan.oms.admin.client;

import com.google.gwt.core.client.GWT;

import java.util.ArrayList;
import java.util.List;

import org.dalnovan.openadmin.client.AbstractModule;
import org.dalnovan.openadmin.client.BLCMain;

public class OMSModule extends AbstractModule {

    @Override
    public void onModuleLoad() {
        // This must run first, because the getString calls below resolve their keys through these
        // constants.
        BLCMain.getMessageManager().addConstants(GWT.<OMSMessages>create(OMSMessages.class));
        setModuleTitle(BLCMain.getMessageManager().getString("customerCareModuleTitle"));
        // This key string identifies the module and is a separate value from the localized title
        // above.
        setModuleKey("BLCCustomerCare");
        
        // Holds the create, update, delete and read permissions that are handed to the fulfillment
        // order section.
        List<String> omsPermissions = new ArrayList<String>();
        omsPermissions.add("PERMISSION_CREATE_FULFILLMENT_ORDER");
        omsPermissions.add("PERMISSION_UPDATE_FULFILLMENT_ORDER");
        omsPermissions.add("PERMISSION_DELETE_FULFILLMENT_ORDER");
        omsPermissions.add("PERMISSION_READ_FULFILLMENT_ORDER");
        // Passes the localized title, the section key, the view and presenter class names as plain
        // strings, a presenter id and the permission list; a class rename is not caught by the
        // compiler.
        setSection(BLCMain.getMessageManager().getString("fulfillmentOrderMainTitle"), "fulfillmentOrder", "com.dalnovan.oms.admin.client.view.FulfillmentOrderView", "fulfillmentOrderPresenter", "com.dalnovan.oms.admin.client.presenter.FulfillmentOrderPresenter", omsPermissions);
        
        List<String> returnsPermissions = new ArrayList<String>();
        returnsPermissions.add("PERMISSION_CREATE_RETURN_AUTHORIZATION");
        returnsPermissions.add("PERMISSION_UPDATE_RETURN_AUTHORIZATION");
        returnsPermissions.add("PERMISSION_DELETE_RETURN_AUTHORIZATION");
        returnsPermissions.add("PERMISSION_READ_RETURN_AUTHORIZATION");
        // The presenter for this section is in the returns subpackage, unlike the fulfillment
        // order presenter.
        setSection(BLCMain.getMessageManager().getString("returnAuthorizationMainTitle"), "returnAuthorization", "com.dalnovan.oms.admin.client.view.ReturnAuthorizationView", "returnAuthorizationPresenter", "com.dalnovan.oms.admin.client.presenter.returns.ReturnAuthorizationPresenter", returnsPermissions);
        
        // Register this module with the subsystem
        registerModule();
    }

}
