/*
 * Lists what a presenter needs from the fulfillment order screen: the entity list, the detail
 * form, the order item and note grids, and the five toolbar buttons for process, merge, split,
 * cancel and fulfill. Presenter code can therefore wire handlers without depending on
 * FulfillmentOrderView.
 */
package com.dalnovan.oms.admin.client.view;

import com.dalnovan.oms.admin.client.presenter.FulfillmentOrderItemDisplay;
import com.smartgwt.client.widgets.toolbar.ToolStripButton;

import org.dalnovan.openadmin.client.view.dynamic.DynamicEditDisplay;
import org.dalnovan.openadmin.client.view.dynamic.DynamicEntityListDisplay;
import org.dalnovan.openadmin.client.view.dynamic.form.DynamicFormDisplay;
import org.dalnovan.openadmin.client.view.dynamic.grid.GridStructureDisplay;

public interface FulfillmentOrderDisplay extends DynamicEditDisplay {
	public DynamicFormDisplay getDynamicFormDisplay();

	public DynamicEntityListDisplay getListDisplay();

	public FulfillmentOrderItemDisplay getOrderItemsDisplay();
	
	public ToolStripButton getProcessButton();

	public ToolStripButton getMergeButton();
	
	public ToolStripButton getSplitButton();

	public ToolStripButton getCancelButton();	

	public ToolStripButton getFulfillButton();

	public GridStructureDisplay getNoteDisplay();
}
