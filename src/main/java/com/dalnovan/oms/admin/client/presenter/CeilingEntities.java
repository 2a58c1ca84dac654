/*
 * Holds the fully qualified names of the OMS domain entity types as string constants, for use as
 * entity type keys in admin data sources. For example, FulfillmentOrderDataSourceFactory passes
 * FULLFILLMENT_ORDER to its super constructor.
 */
package com.dalnovan.oms.admin.client.presenter;

public class CeilingEntities {
	
	/**
	 * The constant name is spelled with a double L, and code that refers to it must use that
	 * spelling.
	 */
	public final static String FULLFILLMENT_ORDER = "com.dalnovan.oms.fulfillment.domain.FulfillmentOrder";
	public final static String FULFILLMENT_ORDER_ITEM = "com.dalnovan.oms.fulfillment.domain.FulfillmentOrderItem";
	public final static String RETURN_AUTHORIZATION = "com.dalnovan.oms.returns.domain.ReturnAuthorization";
	public final static String RETURN_AUTHORIZATION_ITEM = "com.dalnovan.oms.returns.domain.ReturnAuthorizationItem";
	public final static String RETURN_CONFIRMATION = "com.dalnovan.oms.returns.domain.ReturnConfirmation";
	public final static String RETURN_AUTHORIZATION_NOTE = "com.dalnovan.oms.returns.domain.ReturnAuthorizationNote";
	public final static String FULFILLMENT_ORDER_NOTE = "com.dalnovan.oms.fulfillment.domain.FulfillmentOrderNote";
}
