// Stand-in for the admin console host's list-detail presenter base.
package org.dalnovan.openadmin.client.presenter.entity;

import com.google.gwt.event.shared.HandlerRegistration;
import com.smartgwt.client.data.DataSource;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.events.SelectionChangedHandler;
import com.smartgwt.client.widgets.grid.events.SelectionEvent;
import com.smartgwt.client.widgets.grid.events.SelectionUpdatedEvent;
import com.smartgwt.client.widgets.grid.events.SelectionUpdatedHandler;
import com.smartgwt.client.widgets.layout.Layout;

import org.dalnovan.openadmin.client.BLCMain;
import org.dalnovan.openadmin.client.datasource.dynamic.DynamicEntityDataSource;
import org.dalnovan.openadmin.client.datasource.dynamic.ListGridDataSource;
import org.dalnovan.openadmin.client.setup.PresenterSequenceSetupManager;
import org.dalnovan.openadmin.client.view.dynamic.DynamicEditDisplay;
import org.dalnovan.openadmin.client.view.dynamic.form.DynamicFormView;
import org.dalnovan.openadmin.client.view.user.BasicListDetailView;

import java.util.HashMap;

/**
 * The host runs setup(), makes the data sources it registered, then bind() and postSetup().
 */
public abstract class DynamicEntityPresenter {

    protected DynamicEditDisplay display;
    protected SubPresentableGridHelper gridHelper = new SubPresentableGridHelper();
    protected HandlerRegistration addClickHandlerRegistration;
    protected HandlerRegistration removeClickHandlerRegistration;
    private final PresenterSequenceSetupManager presenterSequenceSetupManager = new PresenterSequenceSetupManager();

    public void setDisplay(DynamicEditDisplay display) {
        this.display = display;
    }

    public DynamicEditDisplay getDisplay() {
        return display;
    }

    public PresenterSequenceSetupManager getPresenterSequenceSetupManager() {
        return presenterSequenceSetupManager;
    }

    public abstract void setup();

    public void setupDisplayItems(DataSource entityDataSource, DataSource... additionalDataSources) {
        ((BasicListDetailView) display).build(entityDataSource, additionalDataSources);
    }

    public void bind() {
        addClickHandlerRegistration = display.getListDisplay().getAddButton().addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                addClicked();
            }
        });
        removeClickHandlerRegistration = display.getListDisplay().getRemoveButton().addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                removeClicked();
            }
        });
        display.getListDisplay().getGrid().addSelectionChangedHandler(new SelectionChangedHandler() {
            @Override
            public void onSelectionChanged(SelectionEvent event) {
                if (event.getState()) {
                    changeSelection(event.getRecord());
                }
            }
        });
        display.getListDisplay().getGrid().addSelectionUpdatedHandler(new SelectionUpdatedHandler() {
            @Override
            public void onSelectionUpdated(SelectionUpdatedEvent event) {
                if (display.getListDisplay().getGrid().getSelectedRecord() == null) {
                    ((DynamicFormView) display.getDynamicFormDisplay()).getForm().clearValues();
                }
            }
        });
    }

    /**
     * Shows the selected record in the detail form.
     */
    protected void changeSelection(Record selectedRecord) {
        ((DynamicFormView) display.getDynamicFormDisplay()).getForm().editRecord(selectedRecord);
    }

    protected void addClicked() {
        BLCMain.ENTITY_ADD.editNewRecord("Add", (DynamicEntityDataSource) display.getListDisplay().getGrid().getDataSource(), new HashMap<String, Object>(), null, null, null);
    }

    protected void removeClicked() {
        display.getListDisplay().getGrid().removeSelectedData();
    }

    /**
     * Puts the view into the container, sets the list's columns and fetches its rows.
     */
    public void postSetup(Canvas container) {
        ListGrid grid = display.getListDisplay().getGrid();
        grid.setFields(((ListGridDataSource) grid.getDataSource()).getGridFields());
        ((Layout) container).addMember((Canvas) display);
        grid.fetchData();
    }
}
