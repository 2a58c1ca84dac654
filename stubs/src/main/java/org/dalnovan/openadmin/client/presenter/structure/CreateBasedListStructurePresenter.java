// Stand-in for the admin console host's child-list presenter whose Add creates a new child entity.
package org.dalnovan.openadmin.client.presenter.structure;

import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.Command;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;

import org.dalnovan.common.presentation.client.PersistencePerspectiveItemType;
import org.dalnovan.openadmin.client.BLCMain;
import org.dalnovan.openadmin.client.datasource.dynamic.DynamicEntityDataSource;
import org.dalnovan.openadmin.client.dto.ForeignKey;
import org.dalnovan.openadmin.client.view.dynamic.grid.GridStructureDisplay;

import java.util.Map;

public class CreateBasedListStructurePresenter extends AbstractSubPresentable {

    protected GridStructureDisplay display;
    protected String editDialogTitle;
    protected Map<String, Object> initialValues;
    protected HandlerRegistration addClickedHandlerRegistration;
    protected HandlerRegistration removeClickedHandlerRegistration;

    public CreateBasedListStructurePresenter(String prefix, GridStructureDisplay display, String[] availableToTypes, String editDialogTitle, Map<String, Object> initialValues) {
        super(display.getGrid());
        this.display = display;
        this.editDialogTitle = editDialogTitle;
        this.initialValues = initialValues;
        display.getAddButton().disable();
    }

    public HandlerRegistration getRemovedClickedHandlerRegistration() {
        return removeClickedHandlerRegistration;
    }

    @Override
    public void bind() {
        addClickedHandlerRegistration = display.getAddButton().addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                DynamicEntityDataSource ds = (DynamicEntityDataSource) display.getGrid().getDataSource();
                ForeignKey foreignKey = (ForeignKey) ds.getPersistencePerspective().getPersistencePerspectiveItems().get(PersistencePerspectiveItemType.FOREIGNKEY);
                initialValues.put(foreignKey.getManyToField(), abstractDynamicDataSource.getPrimaryKeyValue(associatedRecord));
                BLCMain.ENTITY_ADD.editNewRecord(editDialogTitle, ds, initialValues, null, null, null);
            }
        });
        removeClickedHandlerRegistration = display.getRemoveButton().addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                display.getGrid().removeSelectedData();
            }
        });
    }

    @Override
    public void load(Record associatedRecord, DynamicEntityDataSource associatedDataSource, Command afterLoad) {
        super.load(associatedRecord, associatedDataSource, afterLoad);
        display.getAddButton().setDisabled(associatedRecord == null);
    }
}
