// Stand-in for the admin console host's entity list view: a title, a toolbar with Add and Remove, a grid.
package org.dalnovan.openadmin.client.view.dynamic;

import com.smartgwt.client.data.DataSource;
import com.smartgwt.client.types.FetchMode;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.layout.VLayout;
import com.smartgwt.client.widgets.toolbar.ToolStrip;
import com.smartgwt.client.widgets.toolbar.ToolStripButton;

public class DynamicEntityListView extends VLayout implements DynamicEntityListDisplay {

    protected final ToolStrip toolBar = new ToolStrip();
    protected final ToolStripButton addButton = new ToolStripButton("Add");
    protected final ToolStripButton removeButton = new ToolStripButton("Remove");
    protected final ListGrid grid = new ListGrid();

    public DynamicEntityListView(String title, DataSource entityDataSource, boolean canReorder) {
        setWidth100();
        setHeight100();
        Label label = new Label(title);
        label.setHeight(24);
        addMember(label);
        toolBar.setWidth100();
        toolBar.addButton(addButton);
        toolBar.addButton(removeButton);
        addMember(toolBar);
        grid.setDataSource(entityDataSource);
        grid.setDataFetchMode(FetchMode.BASIC);
        grid.setCanReorderRecords(canReorder);
        grid.setHeight100();
        addMember(grid);
    }

    @Override
    public ListGrid getGrid() {
        return grid;
    }

    @Override
    public ToolStrip getToolBar() {
        return toolBar;
    }

    @Override
    public ToolStripButton getAddButton() {
        return addButton;
    }

    @Override
    public ToolStripButton getRemoveButton() {
        return removeButton;
    }
}
