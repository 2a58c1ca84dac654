/*
 * Declares the asynchronous twin that GWT RPC requires for AdminFulfillmentOrderService. Each
 * method keeps the name and parameter types of its synchronous counterpart, returns void, and
 * takes one extra trailing AsyncCallback whose type argument is the synchronous return type.
 * Results and failures arrive later through that callback instead of as a return value. The proxy
 * that implements this interface is created in AppServices.
 */
package com.dalnovan.oms.admin.client.service;

import com.dalnovan.oms.admin.client.presenter.SplitFulfillementOrderAdminDTO;
import com.dalnovan.oms.admin.client.presenter.confirm.ReturnConfirmationRequestAdminDTO;
import com.dalnovan.oms.admin.client.presenter.returns.ReturnAuthorizationContent;
import com.dalnovan.oms.admin.client.presenter.returns.ReturnItemRequestAdminDTO;
import com.google.gwt.user.client.rpc.AsyncCallback;

public interface AdminFulfillmentOrderServiceAsync {
	
    public void fulfillOrder(Long orderItemId, String fulfillmentType, String notes, AsyncCallback<String> callback);

    public void fulfillOrder(Long orderItemId, String fulfillmentType, String notes, String shipper, AsyncCallback<String> callback);
	
    public void cancelOrder(Long orderItemId, String cancelType, String notes, AsyncCallback<String> callback);
	
    /**
     * Only the parameter types and their order must match splitOrder in the synchronous interface;
     * GWT does not check the parameter names.
     */
    public void splitOrder(Long orderItemId, ReturnAuthorizationContent<SplitFulfillementOrderAdminDTO> entityId, AsyncCallback<String> callback);

    public void getSplitOrderContent(Long fulfillmentOrderId, AsyncCallback<ReturnAuthorizationContent<SplitFulfillementOrderAdminDTO>> callback);

    public void canCancel(Long fulfillmentOrderId, AsyncCallback<Boolean> callback);

    public void merge(Long fulfillmentOrderId, Long orderId, AsyncCallback<String> callback);
	
    public void processing(Long orderItemId, AsyncCallback<String> callback);
	

    public void getReturnAuthorizationContents(Long entityId, AsyncCallback<ReturnAuthorizationContent<ReturnItemRequestAdminDTO>> callback);

	/**
	 * The callback receives the String that createReturnAuthorization returns on the server.
	 */
	public void createReturnAuthorization(ReturnAuthorizationContent<ReturnItemRequestAdminDTO> returnAuthorizationContent, AsyncCallback<String> callback);

    public void getReturnConfirmationContent(Long entityId, AsyncCallback<ReturnAuthorizationContent<ReturnConfirmationRequestAdminDTO>> callback);
	
	public void createReturnConfirmation(ReturnAuthorizationContent<ReturnConfirmationRequestAdminDTO> confirmationContent, AsyncCallback<String> callback);

	public void cancelReturnAuthorization(Long returnAuthorizationId, AsyncCallback<String> callback);	
}
