package com.dalnovan.oms.admin.client.presenter;

import com.smartgwt.client.widgets.toolbar.ToolStrip;

import org.dalnovan.openadmin.client.view.dynamic.grid.GridStructureView;

/**
 * Grid of the selected fulfillment order's items. Items are not added or removed here.
 */
public class FulfillmentOrderItemView extends GridStructureView implements FulfillmentOrderItemDisplay {

    public FulfillmentOrderItemView(String title, boolean canReorder, boolean canEdit) {
        super(title, canReorder, canEdit);
        getAddButton().setVisible(false);
        getRemoveButton().setVisible(false);
    }

    public ToolStrip getToolbar() {
        return toolBar;
    }

}
