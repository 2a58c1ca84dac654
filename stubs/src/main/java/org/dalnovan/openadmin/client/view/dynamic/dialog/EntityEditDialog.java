// Stand-in for the admin console host's entity edit dialog.
package org.dalnovan.openadmin.client.view.dynamic.dialog;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.util.JSOHelper;
import com.smartgwt.client.widgets.IButton;
import com.smartgwt.client.widgets.Window;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.events.ItemChangedHandler;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.Layout;
import com.smartgwt.client.widgets.layout.VLayout;

import org.dalnovan.openadmin.client.datasource.dynamic.DynamicEntityDataSource;
import org.dalnovan.openadmin.client.datasource.dynamic.ListGridDataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * A modal form over an entity data source. Save disables both buttons and calls saveData(), which
 * adds a new record; subclasses replace saveData() for other work.
 */
public class EntityEditDialog extends Window {

    protected DynamicForm dynamicForm = new DynamicForm();
    protected IButton saveButton = new IButton("Save");
    protected IButton cancelButton = new IButton("Cancel");
    protected boolean isHidden = true;
    protected DynamicEntityDataSource dataSource;
    protected boolean isNew;

    public EntityEditDialog() {
        setIsModal(true);
        setShowModalMask(true);
        setShowMinimizeButton(false);
        setWidth(560);
        setHeight(260);
        setCanDragResize(true);
        setAutoCenter(true);
        VLayout layout = new VLayout();
        layout.setWidth100();
        layout.setHeight100();
        dynamicForm.setPadding(10);
        dynamicForm.setWidth100();
        dynamicForm.setWrapItemTitles(false);
        layout.addMember(dynamicForm);
        addOtherItems(layout);
        saveButton.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                if (dynamicForm.validate()) {
                    saveButton.disable();
                    cancelButton.disable();
                    saveData();
                }
            }
        });
        cancelButton.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                hide();
                isHidden = true;
            }
        });
        saveButton.setAutoFit(true);
        HLayout buttons = new HLayout(10);
        buttons.setAlign(Alignment.CENTER);
        buttons.setHeight(40);
        buttons.addMember(saveButton);
        buttons.addMember(cancelButton);
        layout.addMember(buttons);
        addItem(layout);
    }

    public void addOtherItems(Layout layout) {
    }

    public IButton getSaveButton() {
        return saveButton;
    }

    public DynamicForm getDynamicForm() {
        return dynamicForm;
    }

    public void editNewRecord(String title, DynamicEntityDataSource dataSource, Map initialValues, ItemChangedHandler itemChangedHandler, String[] fieldNames, String[] ignoreFields) {
        isNew = true;
        build(title, dataSource, itemChangedHandler, fieldNames, ignoreFields, false);
        dynamicForm.setValues(initialValues);
        open();
    }

    public void editRecord(String title, DynamicEntityDataSource dataSource, Record record, ItemChangedHandler itemChangedHandler, String[] fieldNames, String[] ignoreFields, boolean readOnly) {
        isNew = false;
        build(title, dataSource, itemChangedHandler, fieldNames, ignoreFields, readOnly);
        dynamicForm.editRecord(record);
        open();
    }

    /**
     * Adds the form's values as a new entity; the grids on the data source show it.
     */
    protected void saveData() {
        if (!isNew) {
            dataSource.updateData(new Record(JSOHelper.convertMapToJavascriptObject(dynamicForm.getValues())), afterSave());
            return;
        }
        dataSource.addData(new Record(JSOHelper.convertMapToJavascriptObject(dynamicForm.getValues())), afterSave());
    }

    private DSCallback afterSave() {
        return new DSCallback() {
            @Override
            public void execute(DSResponse response, Object rawData, DSRequest request) {
                saveButton.enable();
                cancelButton.enable();
                if (response.getStatus() >= 0) {
                    hide();
                    isHidden = true;
                }
            }
        };
    }

    private void build(String title, DynamicEntityDataSource dataSource, ItemChangedHandler itemChangedHandler, String[] fieldNames, String[] ignoreFields, boolean readOnly) {
        this.dataSource = dataSource;
        setTitle(title);
        List<String> names = new ArrayList<String>();
        if (fieldNames != null) {
            names.addAll(Arrays.asList(fieldNames));
        } else {
            for (DataSourceField field : dataSource.getFields()) {
                if (!Boolean.TRUE.equals(field.getHidden()) && !Boolean.TRUE.equals(field.getAttributeAsBoolean("formHidden")) && !Boolean.TRUE.equals(field.getAttributeAsBoolean("readOnly"))) {
                    names.add(field.getName());
                }
            }
        }
        if (ignoreFields != null) {
            names.removeAll(Arrays.asList(ignoreFields));
        }
        List<FormItem> items = new ArrayList<FormItem>();
        for (String name : names) {
            FormItem item;
            ListGridDataSource lookup = dataSource.getLookupDataSources().get(name);
            if (lookup != null) {
                SelectItem select = new SelectItem(name);
                select.setOptionDataSource(lookup);
                select.setValueField("id");
                String[] columns = lookup.getGridFieldNames();
                select.setDisplayField(columns.length > 0 ? columns[0] : "id");
                if (columns.length > 0) {
                    select.setPickListFields(lookup.getGridFields());
                    select.setPickListWidth(560);
                }
                item = select;
            } else {
                item = new FormItem(name);
            }
            if (dataSource.getFieldTitle(name) != null) {
                item.setTitle(dataSource.getFieldTitle(name));
            }
            DataSourceField field = dataSource.getField(name);
            item.setDisabled(field != null && Boolean.TRUE.equals(field.getAttributeAsBoolean("readOnly")));
            items.add(item);
        }
        dynamicForm.clearValues();
        dynamicForm.setDataSource(dataSource);
        dynamicForm.setFields(items.toArray(new FormItem[items.size()]));
        dynamicForm.setDisabled(readOnly);
        saveButton.setVisible(!readOnly);
        if (itemChangedHandler != null) {
            dynamicForm.addItemChangedHandler(itemChangedHandler);
        }
        saveButton.enable();
        cancelButton.enable();
    }

    private void open() {
        show();
        centerInPage();
        isHidden = false;
    }
}
