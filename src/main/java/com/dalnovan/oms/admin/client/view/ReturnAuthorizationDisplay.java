/*
 * Lists what a presenter needs from the return authorization screen: the entity list and detail
 * form, two ReturnAuthorizationItemView grids for requested items and for confirmations, the note
 * grid and the confirm button. Its item and note getters return concrete view classes rather than
 * display interfaces.
 */
package com.dalnovan.oms.admin.client.view;

import com.dalnovan.oms.admin.client.presenter.returns.ReturnAuthorizationItemView;
import com.smartgwt.client.widgets.toolbar.ToolStripButton;

import org.dalnovan.openadmin.client.view.dynamic.DynamicEditDisplay;
import org.dalnovan.openadmin.client.view.dynamic.DynamicEntityListDisplay;
import org.dalnovan.openadmin.client.view.dynamic.form.DynamicFormDisplay;
import org.dalnovan.openadmin.client.view.dynamic.grid.GridStructureView;

public interface ReturnAuthorizationDisplay extends DynamicEditDisplay {
	public DynamicFormDisplay getDynamicFormDisplay();

	public DynamicEntityListDisplay getListDisplay();

	public ReturnAuthorizationItemView getOrderItemsDisplay();

	public ReturnAuthorizationItemView getReturnConfirmationDisplay();
	
	public ToolStripButton getReturnConfirmButton();

	public GridStructureView getNoteDisplay();
}
