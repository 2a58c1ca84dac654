package com.dalnovan.oms.admin.client.presenter.returns;

import com.smartgwt.client.widgets.toolbar.ToolStrip;

import org.dalnovan.openadmin.client.view.dynamic.grid.GridStructureView;

/**
 * Grid of return authorization items, or of an item's return confirmations. Rows are not added or
 * removed here.
 */
public class ReturnAuthorizationItemView extends GridStructureView implements ReturnAuthorizationItemDisplay {

    public ReturnAuthorizationItemView(String title, boolean canReorder, boolean canEdit) {
        super(title, canReorder, canEdit);
        getAddButton().setVisible(false);
        getRemoveButton().setVisible(false);
    }

    public ToolStrip getToolbar() {
        return toolBar;
    }

}
