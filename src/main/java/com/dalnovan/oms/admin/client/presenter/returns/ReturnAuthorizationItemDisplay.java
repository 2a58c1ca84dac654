/*
 * A display contract that adds a list grid and a toolbar to a dynamic form display, so presenters
 * can reach both.
 */
package com.dalnovan.oms.admin.client.presenter.returns;

import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.toolbar.ToolStrip;

import org.dalnovan.openadmin.client.view.dynamic.form.DynamicFormDisplay;

public interface ReturnAuthorizationItemDisplay extends DynamicFormDisplay {
    ListGrid getGrid();
    ToolStrip getToolbar();

}
