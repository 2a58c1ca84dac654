// Stand-in for the admin console host's grid helper tying sub-presenters to a list grid.
package org.dalnovan.openadmin.client.presenter.entity;

import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.events.SelectionUpdatedEvent;
import com.smartgwt.client.widgets.grid.events.SelectionUpdatedHandler;

public class SubPresentableGridHelper {

    /**
     * Empties the sub-presenters whenever the grid has not exactly one row selected.
     */
    public void addSubPresentableHandlers(final ListGrid grid, final SubPresentable[] subPresentables) {
        grid.addSelectionUpdatedHandler(new SelectionUpdatedHandler() {
            @Override
            public void onSelectionUpdated(SelectionUpdatedEvent event) {
                if (grid.getSelectedRecords().length != 1) {
                    for (SubPresentable subPresentable : subPresentables) {
                        subPresentable.load(null, null, null);
                    }
                }
            }
        });
    }
}
