// Stand-in for the admin console host's sub-presenter base: a child grid fetched by its parent's id.
package org.dalnovan.openadmin.client.presenter.structure;

import com.google.gwt.user.client.Command;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.grid.ListGrid;

import org.dalnovan.openadmin.client.datasource.dynamic.DynamicEntityDataSource;
import org.dalnovan.openadmin.client.datasource.dynamic.ListGridDataSource;
import org.dalnovan.openadmin.client.presenter.entity.SubPresentable;

public abstract class AbstractSubPresentable implements SubPresentable {

    protected final ListGrid grid;
    protected DynamicEntityDataSource abstractDynamicDataSource;
    protected Record associatedRecord;
    private boolean fetched;

    public AbstractSubPresentable(ListGrid grid) {
        this.grid = grid;
    }

    @Override
    public void setDataSource(ListGridDataSource dataSource, String[] gridFields, Boolean[] gridFieldFlags) {
        dataSource.setupGridFields(gridFields, gridFieldFlags);
        grid.setDataSource(dataSource);
        grid.setFields(dataSource.getGridFields());
    }

    @Override
    public void bind() {
    }

    @Override
    public void load(Record associatedRecord, DynamicEntityDataSource associatedDataSource, Command afterLoad) {
        this.associatedRecord = associatedRecord;
        this.abstractDynamicDataSource = associatedDataSource;
        ((DynamicEntityDataSource) grid.getDataSource()).setParentId(associatedRecord == null ? null : associatedDataSource.getPrimaryKeyValue(associatedRecord));
        if (fetched) {
            grid.invalidateCache();
        } else {
            grid.fetchData();
            fetched = true;
        }
        if (afterLoad != null) {
            afterLoad.execute();
        }
    }
}
