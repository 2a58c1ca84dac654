/*
 * Lets a fulfillment order item view expose its list grid and toolbar in addition to the dynamic
 * form display.
 */
package com.dalnovan.oms.admin.client.presenter;

import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.toolbar.ToolStrip;

import org.dalnovan.openadmin.client.view.dynamic.form.DynamicFormDisplay;

public interface FulfillmentOrderItemDisplay extends DynamicFormDisplay {

	ListGrid getGrid();
	
    ToolStrip getToolbar();

}
