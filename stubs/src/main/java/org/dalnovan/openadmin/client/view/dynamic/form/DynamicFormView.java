// Stand-in for the admin console host's entity detail view: a title and the entity's fields, read only.
package org.dalnovan.openadmin.client.view.dynamic.form;

import com.smartgwt.client.data.DataSource;
import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.StaticTextItem;
import com.smartgwt.client.widgets.layout.VLayout;

import java.util.ArrayList;
import java.util.List;

public class DynamicFormView extends VLayout implements DynamicFormDisplay {

    protected final DynamicForm form = new DynamicForm();

    public DynamicFormView(String title, DataSource dataSource) {
        setWidth100();
        Label label = new Label(title);
        label.setHeight(24);
        addMember(label);
        List<FormItem> items = new ArrayList<FormItem>();
        for (DataSourceField field : dataSource.getFields()) {
            if (!Boolean.TRUE.equals(field.getHidden()) && !Boolean.TRUE.equals(field.getAttributeAsBoolean("formHidden"))) {
                StaticTextItem item = new StaticTextItem(field.getName(), field.getTitle());
                items.add(item);
            }
        }
        form.setDataSource(dataSource);
        form.setFields(items.toArray(new FormItem[items.size()]));
        form.setWrapItemTitles(false);
        form.setPadding(8);
        addMember(form);
    }

    public DynamicForm getForm() {
        return form;
    }
}
