// Stand-in for the admin console host's list-detail view base.
package org.dalnovan.openadmin.client.view.user;

import com.smartgwt.client.data.DataSource;
import com.smartgwt.client.widgets.layout.HLayout;

import org.dalnovan.openadmin.client.reflection.Instantiable;
import org.dalnovan.openadmin.client.view.dynamic.DynamicEntityListView;
import org.dalnovan.openadmin.client.view.dynamic.form.DynamicFormView;

public abstract class BasicListDetailView extends HLayout implements Instantiable {

    protected DynamicEntityListView listDisplay;
    protected DynamicFormView dynamicFormDisplay;

    public BasicListDetailView() {
        setWidth100();
        setHeight100();
    }

    public abstract String getViewPrefix();

    public abstract void build(DataSource entityDataSource, DataSource... additionalDataSources);

    public abstract String getFormTitle();

    public abstract String getListTitle();

    public DynamicEntityListView getListDisplay() {
        return listDisplay;
    }

    public DynamicFormView getDynamicFormDisplay() {
        return dynamicFormDisplay;
    }
}
