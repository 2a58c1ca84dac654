/*
 * Builds one shared fulfillment RPC proxy via GWT.create, and the static block binds it to its
 * servlet entry point before any call.
 */
package com.dalnovan.oms.admin.client.service;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.ServiceDefTarget;

public class AppServices {

    public static final AdminFulfillmentOrderServiceAsync FULFILLMENT_ORDER = GWT
            .create(AdminFulfillmentOrderService.class);

    static {
        ServiceDefTarget endpoint = (ServiceDefTarget) FULFILLMENT_ORDER;
        endpoint.setServiceEntryPoint("admin/admin.fulfillment.service");
    }

}
