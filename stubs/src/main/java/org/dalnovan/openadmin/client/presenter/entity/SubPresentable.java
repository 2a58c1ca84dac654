// Stand-in for the admin console host's sub-presenter contract: a child grid tied to a parent record.
package org.dalnovan.openadmin.client.presenter.entity;

import com.google.gwt.user.client.Command;
import com.smartgwt.client.data.Record;

import org.dalnovan.openadmin.client.datasource.dynamic.DynamicEntityDataSource;
import org.dalnovan.openadmin.client.datasource.dynamic.ListGridDataSource;

public interface SubPresentable {

    void setDataSource(ListGridDataSource dataSource, String[] gridFields, Boolean[] gridFieldFlags);

    void bind();

    /**
     * Shows the children of the record (none for null); afterLoad, if given, runs once the rows
     * are asked for.
     */
    void load(Record associatedRecord, DynamicEntityDataSource associatedDataSource, Command afterLoad);
}
