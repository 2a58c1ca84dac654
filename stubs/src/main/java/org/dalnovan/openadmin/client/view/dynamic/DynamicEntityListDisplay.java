// Stand-in for the admin console host's entity list display contract.
package org.dalnovan.openadmin.client.view.dynamic;

import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.toolbar.ToolStrip;
import com.smartgwt.client.widgets.toolbar.ToolStripButton;

public interface DynamicEntityListDisplay {

    ListGrid getGrid();

    ToolStrip getToolBar();

    ToolStripButton getAddButton();

    ToolStripButton getRemoveButton();
}
