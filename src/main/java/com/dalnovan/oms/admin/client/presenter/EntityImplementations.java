/*
 * Holds the fully qualified names of the concrete implementation classes that match the entity
 * types in CeilingEntities. There are no entries for the two note types.
 */
package com.dalnovan.oms.admin.client.presenter;

public class EntityImplementations {
	
	public final static String FULFILLMENT_ORDER = "com.dalnovan.oms.fulfillment.domain.FulfillmentOrderImpl";
	public final static String FULFILLMENT_ORDER_ITEM = "com.dalnovan.oms.fulfillment.domain.FulfillmentOrderItemImpl";
	public final static String RETURN_AUTHORIZATION = "com.dalnovan.oms.returns.domain.ReturnAuthorizationImpl";
	public final static String RETURN_AUTHORIZATION_ITEM = "com.dalnovan.oms.returns.domain.ReturnAuthorizationItemImpl";
	public final static String RETURN_CONFIRMATION = "com.dalnovan.oms.returns.domain.ReturnConfirmationImpl";

}
