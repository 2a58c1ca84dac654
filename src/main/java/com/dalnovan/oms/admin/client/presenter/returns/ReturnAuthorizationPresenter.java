/*
 * Drives the admin screen for return authorizations. It lists authorizations, opens a dialog for
 * creating one from an order, cancels one, and confirms received items. setup registers four data
 * sources with the setup manager, and each success callback either configures the main grid
 * columns or creates a sub-presenter for items, confirmations or notes. The sub-presenter fields
 * stay null until those callbacks run, yet bind, postSetup and changeSelection dereference them,
 * so setup must complete first. bind replaces the inherited remove behaviour with a server-side
 * cancel, wires the confirm button and selection handlers, and sets button visibility from
 * permissions. After each successful server change, the grid cache is invalidated and the
 * selection is cleared.
 */
package com.dalnovan.oms.admin.client.presenter.returns;

import com.dalnovan.oms.admin.client.presenter.confirm.ReturnConfirmationDialog;
import com.dalnovan.oms.admin.client.presenter.confirm.ReturnConfirmationListDataSourceFactory;
import com.dalnovan.oms.admin.client.presenter.confirm.ReturnConfirmationRequestAdminDTO;
import com.dalnovan.oms.admin.client.service.AppServices;
import com.dalnovan.oms.admin.client.view.ReturnAuthorizationDisplay;
import com.google.gwt.core.client.Callback;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.smartgwt.client.data.DataSource;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.SelectionStyle;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.events.FetchDataEvent;
import com.smartgwt.client.widgets.events.FetchDataHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.grid.events.SelectionChangedHandler;
import com.smartgwt.client.widgets.grid.events.SelectionEvent;
import com.smartgwt.client.widgets.grid.events.SelectionUpdatedEvent;
import com.smartgwt.client.widgets.grid.events.SelectionUpdatedHandler;

import java.util.HashMap;

import org.dalnovan.openadmin.client.BLCMain;
import org.dalnovan.openadmin.client.datasource.dynamic.ListGridDataSource;
import org.dalnovan.openadmin.client.presenter.entity.DynamicEntityPresenter;
import org.dalnovan.openadmin.client.presenter.entity.SubPresentable;
import org.dalnovan.openadmin.client.reflection.Instantiable;
import org.dalnovan.openadmin.client.security.SecureCallbackAdapter;
import org.dalnovan.openadmin.client.setup.AsyncCallbackAdapter;
import org.dalnovan.openadmin.client.setup.PresenterSetupItem;
import org.dalnovan.openadmin.client.view.dynamic.dialog.EntityEditDialog;

public class ReturnAuthorizationPresenter extends DynamicEntityPresenter implements Instantiable {

    protected ReturnAuthorizationItemPresenter returnAuthorizationItemPresenter;
    protected SubPresentable returnConfirmationPresenter;
    protected SubPresentable returnAuthorizationNotePresenter;

    @Override
    protected void changeSelection(Record selectedRecord) {
        // The base selection handling runs first, then the item and note sub-presenters reload for
        // the newly selected authorization, using the main authorization data source as the
        // parent.
        super.changeSelection(selectedRecord);
        returnAuthorizationItemPresenter.load(selectedRecord, getPresenterSequenceSetupManager().getDataSource("returnAuthorizationDS"), null);
        returnAuthorizationNotePresenter.load(selectedRecord, getPresenterSequenceSetupManager().getDataSource("returnAuthorizationDS"), null);
    }

    @Override
    /**
     * Special handling for the add form - the add form only presents the order
     * select.
     */
    protected void addClicked() {
        // The anonymous dialog overrides saveData, so its save button fetches the order's
        // returnable contents instead of persisting a record.
        EntityEditDialog editDialog = new EntityEditDialog() {
            @Override
            protected void saveData() {
                try {
                    // With no order chosen, the dialog stays open and both buttons are re-enabled
                    // so the user can pick an order and retry.
                    if (this.getDynamicForm().getValue("order") == null) {
                        SC.say(BLCMain.getMessageManager().getString("orderNotFound"));
                        saveButton.enable();
                        cancelButton.enable();
                        return;
                    }
                    // The form value's string form is parsed as the order id. A non-numeric value
                    // throws NumberFormatException, which is handled by the catch below.
                    final Long orderID = Long.valueOf(this.getDynamicForm().getValue("order").toString());
                    if (orderID == null) {
                        return;
                    }
                    // The dialog is hidden before the asynchronous call. From here on, failures
                    // are only reported through message boxes, and the save and cancel buttons are
                    // not re-enabled.
                    hide();
                    isHidden = true;
                    AppServices.FULFILLMENT_ORDER.getReturnAuthorizationContents(orderID,
                            new AsyncCallback<ReturnAuthorizationContent<ReturnItemRequestAdminDTO>>() {
                                @Override
                                public void onSuccess(ReturnAuthorizationContent<ReturnItemRequestAdminDTO> result) {
                                    if (result.hasFailed()) {
                                        // A localized message for the result code is preferred;
                                        // when no localized message exists, the server's own
                                        // result message is shown.
                                        SC.warn(BLCMain.getMessageManager().getString(result.getResultCode()) != null ? BLCMain.getMessageManager().getString(result.getResultCode()) : result.getResultMessage());
                                        return;
                                    }
                                    // An empty quantities map means every item on the order is
                                    // already covered, so the authorization dialog is not opened.
                                    if (result.getOriginalQuantatiesMap().size() == 0) {
                                        SC.warn("There are no more items that can be returned for this order.");
                                        return;
                                    }
                                    // The authorization dialog uses the item data source. On
                                    // success, the grid is refetched and the selection cleared, so
                                    // the new authorization appears and the confirm button is
                                    // re-evaluated.
                                    new ReturnAuthorizationDialog(getPresenterSequenceSetupManager().getDataSource("returnAuthorizationItemDS")).launch(orderID, result, BLCMain.getMessageManager().getString("ReturnAuhtorizationDialogTitle"), new Callback<String, Throwable>() {
                                        @Override
                                        public void onSuccess(String result) {
                                            getDisplay().getListDisplay().getGrid().invalidateCache();
                                            clearSelectionAndToggle();
                                        }

                                        @Override
                                        public void onFailure(Throwable reason) {

                                        }

                                    });
                                }

                                @Override
                                public void onFailure(Throwable caught) {
                                    SC.say("Could not find order for returns:" + caught.getLocalizedMessage());
                                }
                            });
                }
                catch (Throwable e) {
                    // This catches failures raised before the service call, such as an unparsable
                    // order id. The buttons are re-enabled because the dialog may still be
                    // showing.
                    SC.say("Could not find order for returns:" + e.getLocalizedMessage());
                    e.printStackTrace();
                    saveButton.enable();
                    cancelButton.enable();
                }
            }
        };
        // The new-record dialog starts from an empty value map and shows only the order field, so
        // an order is the one input collected.
        editDialog.editNewRecord(BLCMain.getMessageManager().getString("FindOrderDialogTitle"), getPresenterSequenceSetupManager().getDataSource("returnAuthorizationDS"), new HashMap<Object, Object>(), null, new String[] { "order" }, null);
        // The save button is retitled because pressing it looks up the order rather than saving.
        editDialog.getSaveButton().setTitle("Retrieve Order");
        // The order field is enabled explicitly so it can be edited in this dialog.
        editDialog.getDynamicForm().getField("order").enable();
    }

    @Override
    protected void removeClicked() {
        //not used here; the remove button cancels the return authorization instead (see bind)
    }

    /**
     * Deselecting every row and then re-running toggleButtons leaves the confirm button disabled,
     * because zero rows are selected.
     */
    protected void clearSelectionAndToggle() {
        ReturnAuthorizationDisplay view = (ReturnAuthorizationDisplay) getDisplay();
        view.getListDisplay().getGrid().deselectAllRecords();
        toggleButtons();
    }
    @Override
    public void bind() {
        super.bind();
        ReturnAuthorizationDisplay view = (ReturnAuthorizationDisplay) getDisplay();

        // The handler registered by super.bind is removed first. Otherwise a click would run both
        // the inherited removal and the cancellation below.
        removeClickHandlerRegistration.removeHandler();
        removeClickHandlerRegistration = view.getListDisplay().getRemoveButton().addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                // The prompt title and message both embed the localized screen title, and nothing
                // happens until the user answers.
                SC.ask("Remove " + BLCMain.getMessageManager().getString("returnAuthorizationMainTitle") + "?", "Are you sure you want to remove this " + BLCMain.getMessageManager().getString("returnAuthorizationMainTitle") + "?", new BooleanCallback() {
                    @Override
                    public void execute(Boolean value) {
                        // A null or false answer does nothing.
                        if (value != null && value) {
                            ListGridRecord[] selectedRecords = getDisplay().getListDisplay().getGrid().getSelectedRecords();
                            // The grid allows multiple selection, so cancelling is refused unless
                            // exactly one authorization is selected. Because of this check,
                            // getSelectedRecord below refers to that single row.
                            if (selectedRecords.length != 1) {
                                SC.say(BLCMain.getMessageManager().getString("removeSelectSingleRecord"));
                                return;
                            }
                            Long returnAuthorizationId = Long.parseLong(getDisplay().getListDisplay().getGrid().getSelectedRecord().getAttribute("id"));
                            AppServices.FULFILLMENT_ORDER.cancelReturnAuthorization(returnAuthorizationId, new AsyncCallback<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    // The service reports a problem by returning a message, which
                                    // is shown while the grid is left unchanged. A null result
                                    // means the cancel succeeded, so the grid is refetched and the
                                    // selection cleared.
                                    if (result != null) {
                                        SC.say(result);
                                    } else {
                                        getDisplay().getListDisplay().getGrid().invalidateCache();
                                        clearSelectionAndToggle();
                                    }
                                }

                                @Override
                                public void onFailure(Throwable caught) {
                                    SC.say(BLCMain.getMessageManager().getString("removeReturnAuthorizationFailure") + caught.getMessage());

                                }
                            });
                        }
                    }
                });
            }
        });

        // Selecting a row in the order items grid loads that item's confirmations. Deselection
        // events, where the state is false, are ignored, so the confirmation list keeps its last
        // contents.
        view.getOrderItemsDisplay().getGrid().addSelectionChangedHandler(new SelectionChangedHandler() {
            @Override
            public void onSelectionChanged(SelectionEvent event) {
                ListGridRecord selectedRecord = event.getSelectedRecord();
                if (event.getState()) {
                    returnConfirmationPresenter.load(selectedRecord, getPresenterSequenceSetupManager().getDataSource("returnAuthorizationItemDS"), null);
                }
            }            
        });

        // Every fetch or filter of the main grid clears the selection, so the confirm button
        // cannot stay enabled for a row chosen before the refresh.
        getDisplay().getListDisplay().getGrid().addFetchDataHandler(new FetchDataHandler() {
            @Override
            public void onFilterData(FetchDataEvent event) {
                clearSelectionAndToggle();
            }
        });
        // The sub-presenters are bound here, so their fields must already have been set by setup.
        returnAuthorizationItemPresenter.bind();
        returnAuthorizationNotePresenter.bind();
        returnConfirmationPresenter.bind();

        // Any change to the main grid selection re-runs toggleButtons, keeping the confirm button
        // tied to the single-selection rule.
        display.getListDisplay().getGrid().addSelectionUpdatedHandler(new SelectionUpdatedHandler() {
            public void onSelectionUpdated(SelectionUpdatedEvent event) {
                toggleButtons();
            }
        });

        // Confirming follows the same single-selection rule as cancelling. It fetches the
        // confirmation content for the selected authorization and opens the confirmation dialog on
        // the confirmation data source.
        view.getReturnConfirmButton().addClickHandler(new ClickHandler() {
            public void onClick(ClickEvent event) {
                ListGridRecord[] selectedRecords = getDisplay().getListDisplay().getGrid().getSelectedRecords();
                if (selectedRecords.length != 1) {
                    SC.say(BLCMain.getMessageManager().getString("confirmSelectSingleRecord"));
                    return;
                }
                final Long returnAuthorizationId = Long.parseLong(getDisplay().getListDisplay().getGrid().getSelectedRecord().getAttribute("id"));
                AppServices.FULFILLMENT_ORDER.getReturnConfirmationContent(returnAuthorizationId,
                        new AsyncCallback<ReturnAuthorizationContent<ReturnConfirmationRequestAdminDTO>>() {
                            @Override
                            public void onSuccess(ReturnAuthorizationContent<ReturnConfirmationRequestAdminDTO> result) {
                                // Failed content is reported the same way as in the add flow: a
                                // localized text for the result code if one exists, otherwise the
                                // server message. No dialog is opened.
                                if (result.hasFailed()) {
                                    SC.warn(BLCMain.getMessageManager().getString(result.getResultCode()) != null ? BLCMain.getMessageManager().getString(result.getResultCode()) : result.getResultMessage());
                                    return;
                                }
                                new ReturnConfirmationDialog(getPresenterSequenceSetupManager().getDataSource("returnConfirmationDS")).launch(returnAuthorizationId, result, BLCMain.getMessageManager().getString("ReturnConfirmationDialogTitle"), new Callback<String, Throwable>() {
                                    @Override
                                    public void onSuccess(String result) {
                                        // After a successful confirmation, the grid is refetched
                                        // and the selection cleared, so status changes show and
                                        // the confirm button is disabled again.
                                        getDisplay().getListDisplay().getGrid().invalidateCache();
                                        clearSelectionAndToggle();
                                    }

                                    @Override
                                    public void onFailure(Throwable reason) {
                                        SC.say(BLCMain.getMessageManager().getString("confirmContentFailure") + reason.getMessage());
                                    }
                                });
                            }

                            @Override
                            public void onFailure(Throwable caught) {
                                SC.say(BLCMain.getMessageManager().getString("confirmContentFailure") + caught.getMessage());
                            }
                        });
            }
        });
        // The create permission decides whether the add button is shown.
        org.dalnovan.openadmin.client.security.SecurityManager.getInstance().doSecure("PERMISSION_CREATE_RETURN_AUTHORIZATION", new SecureCallbackAdapter() {
            @Override
            public void succeed() {
                view.getListDisplay().getAddButton().setVisible(true);
            }

            @Override
            public void fail() {
                view.getListDisplay().getAddButton().setVisible(false);
            }
        });
        // The same create permission is checked again here, and this callback also drives the
        // confirm button, so confirming is visible only to users who may create authorizations.
        org.dalnovan.openadmin.client.security.SecurityManager.getInstance().doSecure("PERMISSION_CREATE_RETURN_AUTHORIZATION", new SecureCallbackAdapter() {
            @Override
            public void succeed() {
                view.getListDisplay().getAddButton().setVisible(true);
                view.getReturnConfirmButton().setVisible(true);
            }

            @Override
            public void fail() {
                view.getListDisplay().getAddButton().setVisible(false);
                view.getReturnConfirmButton().setVisible(false);
            }
        });
        // The delete permission controls the remove button, which in this screen cancels an
        // authorization.
        org.dalnovan.openadmin.client.security.SecurityManager.getInstance().doSecure("PERMISSION_DELETE_RETURN_AUTHORIZATION", new SecureCallbackAdapter() {
            @Override
            public void succeed() {
                view.getListDisplay().getRemoveButton().setVisible(true);
            }

            @Override
            public void fail() {
                view.getListDisplay().getRemoveButton().setVisible(false);
            }
        });
    }

    @Override
    public void setup() {
        // The main data source's callback builds the display items with no extra data sources,
        // then sets the list columns. The Boolean array holds one entry per field name, matched by
        // position, six for six.
        getPresenterSequenceSetupManager().addOrReplaceItem(new PresenterSetupItem("returnAuthorizationDS", new ReturnAuthorizationDataSourceFactory(), new AsyncCallbackAdapter() {
            @Override
            public void onSetupSuccess(DataSource top) {
                setupDisplayItems(top, new DataSource[]{});
                ((ListGridDataSource)top).setupGridFields(new String[]{
                        "order.orderNumber",
                        "id",
                        "order.customer.username",
                        "status",
                        "auditable.dateCreated",
                        "totalAmountToRefund"
                    }, new Boolean[]{
                            false, false, false, false, false, false
                    });
            }

        }));
        // The display is captured once as a final local so the setup callbacks below can pass its
        // sub-displays to the sub-presenters.
        final ReturnAuthorizationDisplay view = (ReturnAuthorizationDisplay) getDisplay();
        getPresenterSequenceSetupManager().addOrReplaceItem(new PresenterSetupItem("returnAuthorizationItemDS", new ReturnAuthorizationItemListDataSourceFactory(), new AsyncCallbackAdapter() {
            @Override
            public void onSetupSuccess(DataSource result) {
                // The item presenter is created only once its data source is ready. It is built on
                // the order items display with the flag set to false, and it gets five columns
                // with five matching Booleans.
                returnAuthorizationItemPresenter = new ReturnAuthorizationItemPresenter(view.getOrderItemsDisplay(), null, false);
                returnAuthorizationItemPresenter.setDataSource((ListGridDataSource) result, new String[] {
                        "fulfillmentOrderItem.fulfillmentOrder.fulfillmentOrderNumber",
                        "fulfillmentOrderItem.fulfillmentGroupItem.orderItem.name",
                        "status",
                        "quantity",
                        "itemAmountToRefund"
                    }, new Boolean[] {
                        false, false, false, false, false
                    });
            }
        }));
        getPresenterSequenceSetupManager().addOrReplaceItem(new PresenterSetupItem("returnConfirmationDS", new ReturnConfirmationListDataSourceFactory(), new AsyncCallbackAdapter() {
            @Override
            public void onSetupSuccess(DataSource result) {
                // The confirmation list reuses the item presenter class with the flag set to true
                // on the confirmation display, but it is stored in a field typed as
                // SubPresentable.
                returnConfirmationPresenter = new ReturnAuthorizationItemPresenter(view.getReturnConfirmationDisplay(), null, true);
                returnConfirmationPresenter.setDataSource((ListGridDataSource) result, new String[] {
                        "id",
                        "authorizationItem.fulfillmentOrderItem.fulfillmentGroupItem.orderItem.name",
                        "quantity",
                        "physicalCondition",
                        "refundable",
                        "itemAmountToRefund"
                    }, new Boolean[] {
                        false, false, false, false, false, false
                    });
            }
        }));
        getPresenterSequenceSetupManager().addOrReplaceItem(new PresenterSetupItem("returnAuthorizationNoteDS", new ReturnAuthorizationNoteListDataSourceFactory(), new AsyncCallbackAdapter() {
            @Override
            public void onSetupSuccess(DataSource result) {
                // The note presenter is given an empty first argument, the note display and the
                // title "Notes", and then three columns with three matching Booleans.
                returnAuthorizationNotePresenter = new NotePresenter("", view.getNoteDisplay(), null, "Notes");
                returnAuthorizationNotePresenter.setDataSource((ListGridDataSource) result, new String[] {
                        "comment",
                        "name",
                        "auditable.dateCreated"
                    }, new Boolean[] {
                        false, false, false
                    });
            }
        }));
    }

    @Override
    public void postSetup(Canvas container) {
        // Only the item and confirmation presenters are passed to the grid helper's
        // sub-presentable handlers. The note presenter is reloaded through changeSelection.
        gridHelper.addSubPresentableHandlers(display.getListDisplay().getGrid(), new SubPresentable[] { returnAuthorizationItemPresenter, returnConfirmationPresenter });

        // Multiple selection is allowed, but confirming and cancelling still require exactly one
        // selected row.
        getDisplay().getListDisplay().getGrid().setSelectionType(SelectionStyle.MULTIPLE);

        //the order lookup datasource is registered under the grid's data URL plus "_orderLookup"
        String url = getDisplay().getListDisplay().getGrid().getDataSource().getDataURL()+"_orderLookup";
        // The looked-up data source is cast to ListGridDataSource so its columns can be configured
        // as the six order fields, each with a matching Boolean.
        ListGridDataSource orderLookupDataSource = (ListGridDataSource) getPresenterSequenceSetupManager().getDataSource(url);
        orderLookupDataSource.setupGridFields(new String[]{
                "orderNumber", "customer.username", "customer.lastName", "status", "total", "submitDate"
            }, new Boolean[] {
                false, false, false, false, false, false
            });
        // The base postSetup runs last, after the grid selection style and lookup columns are in
        // place.
        super.postSetup(container);
    }

    /**
     * Enables the confirm button for exactly one selected authorization and disables it for none,
     * two or more.
     */
    private void toggleButtons() {
        ReturnAuthorizationDisplay view = (ReturnAuthorizationDisplay) getDisplay();
        ListGridRecord[] selectedRecords = getDisplay().getListDisplay().getGrid().getSelectedRecords();
        // This covers null and out-of-range counts in one check. For example, zero or three
        // selected rows disable the button, two disable it in the nested branch, and exactly one
        // enables it.
        if (selectedRecords == null || selectedRecords.length == 0 || selectedRecords.length > 2) {
            view.getReturnConfirmButton().setDisabled(true);
        } else {
            if (selectedRecords.length == 2) {
                view.getReturnConfirmButton().setDisabled(true);
            } else if (selectedRecords.length == 1) {
                view.getReturnConfirmButton().setDisabled(false);
            }
        }
    }

}
