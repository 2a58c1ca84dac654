/*
 * The split dialog calls this with the submitted item quantities after the server accepts a split.
 */
package com.dalnovan.oms.admin.client.presenter;

import com.dalnovan.oms.admin.client.presenter.returns.ReturnAuthorizationContent;

public interface SplitFulfillmentOrderCallback {
	
	public void comment(ReturnAuthorizationContent<SplitFulfillementOrderAdminDTO> splitOrderContent);

}
