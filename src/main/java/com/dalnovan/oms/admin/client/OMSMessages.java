package com.dalnovan.oms.admin.client;

import org.dalnovan.openadmin.client.i18nConstants;

/**
 * Message keys used by this module, such as customerCareModuleTitle and fulfillmentOrderMainTitle,
 * come from this constants interface.
 */
public interface OMSMessages extends i18nConstants {

}
