// Stand-in for the admin console host's child grid display contract.
package org.dalnovan.openadmin.client.view.dynamic.grid;

import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.toolbar.ToolStripButton;

public interface GridStructureDisplay {

    ListGrid getGrid();

    ToolStripButton getAddButton();

    ToolStripButton getRemoveButton();
}
