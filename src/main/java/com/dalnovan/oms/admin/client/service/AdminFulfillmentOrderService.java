/*
 * Defines the synchronous GWT RPC contract the admin client uses for fulfillment orders and
 * returns: fulfilling, cancelling, splitting, merging and processing fulfillment orders, and
 * creating, confirming and cancelling return authorizations. Each operation is annotated with
 * Spring Security's @Secured for the same single authority, so one permission gates all of them.
 * The get...Content methods return a ReturnAuthorizationContent that the client edits and sends
 * back through the matching splitOrder, createReturnAuthorization or createReturnConfirmation
 * call. Client code reaches these operations through the paired Async interface, not this one.
 */
package com.dalnovan.oms.admin.client.service;

import com.dalnovan.oms.admin.client.presenter.SplitFulfillementOrderAdminDTO;
import com.dalnovan.oms.admin.client.presenter.confirm.ReturnConfirmationRequestAdminDTO;
import com.dalnovan.oms.admin.client.presenter.returns.ReturnAuthorizationContent;
import com.dalnovan.oms.admin.client.presenter.returns.ReturnItemRequestAdminDTO;
import com.google.gwt.user.client.rpc.RemoteService;

import org.springframework.security.access.annotation.Secured;

public interface AdminFulfillmentOrderService extends RemoteService {

	@Secured("PERMISSION_OTHER_DEFAULT")
	public String fulfillOrder(Long orderItemId, String fulfillmentType, String notes) ;
	
	/**
	 * Overload of fulfillOrder that also passes a shipper; GWT RPC tells the two overloads apart
	 * by their parameter lists.
	 */
	@Secured("PERMISSION_OTHER_DEFAULT")
	public String fulfillOrder(Long orderItemId, String fulfillmentType, String notes, String shipper);
		
	@Secured("PERMISSION_OTHER_DEFAULT")
	public String cancelOrder(Long orderItemId, String cancelType, String notes);
		
	@Secured("PERMISSION_OTHER_DEFAULT")
	public String splitOrder(Long fulfillmentOrderId, ReturnAuthorizationContent<SplitFulfillementOrderAdminDTO> splitContent);
	
	@Secured("PERMISSION_OTHER_DEFAULT")
	public ReturnAuthorizationContent<SplitFulfillementOrderAdminDTO> getSplitOrderContent(Long basicEntityId);

	@Secured("PERMISSION_OTHER_DEFAULT")
	public Boolean canCancel(Long fulfillmentOrderId);
	
	@Secured("PERMISSION_OTHER_DEFAULT")
	public String merge(Long fulfillmentOrderId, Long orderId);
	
	@Secured("PERMISSION_OTHER_DEFAULT")
	public String processing(Long fulfillmentOrderId);
	

	@Secured("PERMISSION_OTHER_DEFAULT")
	public ReturnAuthorizationContent<ReturnItemRequestAdminDTO> getReturnAuthorizationContents(Long entityId);

	@Secured("PERMISSION_OTHER_DEFAULT")
	public String createReturnAuthorization(ReturnAuthorizationContent<ReturnItemRequestAdminDTO> returnAuthorizationContent);	
	
	@Secured("PERMISSION_OTHER_DEFAULT")
	public ReturnAuthorizationContent<ReturnConfirmationRequestAdminDTO> getReturnConfirmationContent(Long entityId);

	@Secured("PERMISSION_OTHER_DEFAULT")
	public String createReturnConfirmation(ReturnAuthorizationContent<ReturnConfirmationRequestAdminDTO> confirmationContent);

	@Secured("PERMISSION_OTHER_DEFAULT")
	public String cancelReturnAuthorization(Long returnAuthorizationId);
}
