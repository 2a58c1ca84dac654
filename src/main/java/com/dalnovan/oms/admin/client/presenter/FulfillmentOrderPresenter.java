/*
 * Runs the admin screen for fulfillment orders: a grid of orders, toolbar actions to merge, split,
 * fulfill, cancel and process them, and sub-grids for the selected order's items and notes. setup
 * registers three data source items, and their success callbacks build the main grid columns and
 * create the item and note sub-presenters. bind, postSetup and changeSelection all dereference
 * those sub-presenter fields, so they depend on the callbacks having run first. Grid selection
 * drives both changeSelection, which loads the sub-grids and enables the toolbar, and
 * toggleButtons, which enables actions by selection count. Each action calls
 * AppServices.FULFILLMENT_ORDER asynchronously, and a null String result counts as success.
 */
package com.dalnovan.oms.admin.client.presenter;

import com.dalnovan.oms.admin.client.presenter.returns.NotePresenter;
import com.dalnovan.oms.admin.client.presenter.returns.ReturnAuthorizationContent;
import com.dalnovan.oms.admin.client.service.AppServices;
import com.dalnovan.oms.admin.client.view.FulfillmentOrderDisplay;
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
import com.smartgwt.client.widgets.grid.events.SelectionUpdatedEvent;
import com.smartgwt.client.widgets.grid.events.SelectionUpdatedHandler;

import org.dalnovan.openadmin.client.BLCMain;
import org.dalnovan.openadmin.client.datasource.dynamic.ListGridDataSource;
import org.dalnovan.openadmin.client.presenter.entity.DynamicEntityPresenter;
import org.dalnovan.openadmin.client.presenter.entity.SubPresentable;
import org.dalnovan.openadmin.client.reflection.Instantiable;
import org.dalnovan.openadmin.client.security.SecureCallbackAdapter;
import org.dalnovan.openadmin.client.security.SecurityManager;
import org.dalnovan.openadmin.client.setup.AsyncCallbackAdapter;
import org.dalnovan.openadmin.client.setup.PresenterSetupItem;
import org.dalnovan.openadmin.client.view.dynamic.dialog.EntityEditDialog;

public class FulfillmentOrderPresenter extends DynamicEntityPresenter implements Instantiable {
    
    /**
     * Created in the orderItemDS setup callback and null until then; loaded with the selected
     * order in changeSelection and registered as a sub-presentable in postSetup.
     */
    protected FulfillmentOrderItemPresenter fulfillmentOrderItemPresenter;
    /**
     * Held through the SubPresentable type but created as a NotePresenter in the
     * returnAuthorizationNoteDS setup callback; null until that callback runs.
     */
    protected SubPresentable fulfillmentOrderNotePresenter;
    
	
    @Override
    protected void changeSelection(Record selectedRecord) {
        // The superclass handles the selection first; then both sub-grids are loaded with the
        // selected record as parent and the fulfillmentOrderDS data source.
        super.changeSelection(selectedRecord);
        fulfillmentOrderItemPresenter.load(selectedRecord, this.getPresenterSequenceSetupManager().getDataSource("fulfillmentOrderDS"), null);
        fulfillmentOrderNotePresenter.load(selectedRecord, this.getPresenterSequenceSetupManager().getDataSource("fulfillmentOrderDS"), null);
        FulfillmentOrderDisplay view = (FulfillmentOrderDisplay) getDisplay();
        // The toolbar is disabled by the fetch handler in bind and at startup, so selecting a
        // record is what turns it back on.
        view.getListDisplay().getToolBar().enable();
    }
    
    @Override
    protected void addClicked() {
        // Adding is blocked outright: only a message is shown and no dialog or service call
        // follows.
        SC.say("Cannot add a Fulfillment Order");
    }
    
    /**
     * Used after a grid fetch and after a successful merge, split or process, so that buttons
     * never stay enabled for records the refreshed grid no longer shows as selected.
     */
    protected void clearSelectionAndToggle() {
        FulfillmentOrderDisplay view = (FulfillmentOrderDisplay) getDisplay();
        // With nothing selected, the following toggleButtons call falls into its final branch and
        // disables all five action buttons.
        view.getListDisplay().getGrid().deselectAllRecords();
        toggleButtons();
    }
    
    @Override
    public void bind() {
        // The superclass binds its own handlers first; the handlers added below sit on top of
        // them.
        super.bind();
        fulfillmentOrderNotePresenter.bind();
        final FulfillmentOrderDisplay view = (FulfillmentOrderDisplay) getDisplay();
        // Every fetch or filter of the main grid disables the toolbar and clears the selection;
        // only a later selection through changeSelection enables the toolbar again.
        getDisplay().getListDisplay().getGrid().addFetchDataHandler(new FetchDataHandler() {
            @Override
            public void onFilterData(FetchDataEvent event) {
                view.getListDisplay().getToolBar().disable();
                clearSelectionAndToggle();
            }
        });
        
        // The toolbar starts disabled because no record is selected when the screen is first
        // bound.
        view.getListDisplay().getToolBar().disable();
        
        fulfillmentOrderItemPresenter.bind();
        
        view.getMergeButton().addClickHandler(new ClickHandler() {

            @Override
            public void onClick(ClickEvent event) {
                // Merging needs exactly two selected records; with none, one or three or more, a
                // message is shown and nothing is sent.
                ListGridRecord[] selectedRecords = getDisplay().getListDisplay().getGrid().getSelectedRecords();
                if (selectedRecords.length != 2) {
                    SC.say(BLCMain.getMessageManager().getString("mergeTwoRecords"));
                    return;
                }
                // The first record in getSelectedRecords order is the origin and the second is the
                // target. Long.parseLong requires each id attribute to be a decimal number; a null
                // or non-numeric id throws NumberFormatException.
                final Long origFulfillmentOrderId = Long.parseLong(selectedRecords[0].getAttribute("id"));
                final Long targetFulfillmentOrderId = Long.parseLong(selectedRecords[1].getAttribute("id"));
                // Both orders must belong to the same fulfillment group, compared as attribute
                // strings; a mismatch shows the same message as a wrong selection count.
                if (!selectedRecords[0].getAttribute("fulfillmentGroup.id").equals(selectedRecords[1].getAttribute("fulfillmentGroup.id"))) {
                    SC.say(BLCMain.getMessageManager().getString("mergeTwoRecords"));
                    return;
                }
                
                // The service returns null on success or a failure text, which is appended to the
                // fulfillMergeFail message.
                AppServices.FULFILLMENT_ORDER.merge(origFulfillmentOrderId, targetFulfillmentOrderId, new AsyncCallback<String>() {

                    @Override
                    public void onSuccess(String result) {
                        if (result != null) {
                            SC.say(BLCMain.getMessageManager().getString("fulfillMergeFail") + result);
                        } else {
                            // invalidateCache makes the grid fetch again so the merged result
                            // shows; the selection is then cleared because the old records no
                            // longer reflect the data.
                            getDisplay().getListDisplay().getGrid().invalidateCache();
                            SC.say(BLCMain.getMessageManager().getString("fulfillMergeSuccess"));
                            clearSelectionAndToggle();
                            
                        }
                        
                    }

                    @Override
                    public void onFailure(Throwable caught) {
                        // On transport or server errors the selection is kept, so the user can
                        // retry the merge directly.
                        SC.say(BLCMain.getMessageManager().getString("fulfillMergeFail") + caught.getMessage());
                    }
                });
            }
        });
        
        view.getSplitButton().addClickHandler(new ClickHandler() {

            @Override
            public void onClick(ClickEvent event) {
                ListGridRecord[] selectedRecords = getDisplay().getListDisplay().getGrid().getSelectedRecords();
                // Splitting works on a single order; two or more selected records, or none, only
                // show a message.
                if (selectedRecords.length != 1) {
                    SC.say(BLCMain.getMessageManager().getString("splitSingleRecord"));
                    return;
                }
                // With exactly one record selected, getSelectedRecord returns that same record, so
                // this id matches the checked selection.
                final Long fulfillmentOrderId = Long.parseLong(getDisplay().getListDisplay().getGrid().getSelectedRecord().getAttribute("id"));
                
                // The split content is fetched before any dialog opens, and the dialog is built
                // only once that content arrives.
                AppServices.FULFILLMENT_ORDER.getSplitOrderContent(fulfillmentOrderId, new AsyncCallback<ReturnAuthorizationContent<SplitFulfillementOrderAdminDTO>>() {

                    @Override
                    public void onSuccess(ReturnAuthorizationContent<SplitFulfillementOrderAdminDTO> result) {
                        SplitFulfillmentOrderDialog dialog = new SplitFulfillmentOrderDialog();
                        // The dialog receives the order id, the fetched content and a title; the
                        // callback below is how it reports back to this presenter.
                        dialog.launch(fulfillmentOrderId, result, BLCMain.getMessageManager().getString("splitDialogTitle"), new SplitFulfillmentOrderCallback() {

                            @Override
                            public void comment(ReturnAuthorizationContent<SplitFulfillementOrderAdminDTO> comment) {
                                // When the dialog reports back, the grid is refetched and the
                                // selection cleared, the same way a successful merge is handled.
                                getDisplay().getListDisplay().getGrid().invalidateCache();
                                clearSelectionAndToggle();
                            }

                        });
                    }

                    @Override
                    public void onFailure(Throwable caught) {
                        // A failed content fetch opens no dialog; only the error text is shown.
                        SC.say(caught.getMessage() + BLCMain.getMessageManager().getString("fulfillSplitFail"));
                    }});
            }
        });
        
        view.getFulfillButton().addClickHandler(new ClickHandler() {

            @Override
            public void onClick(ClickEvent event) {
                ListGridRecord[] selectedRecords = getDisplay().getListDisplay().getGrid().getSelectedRecords();
                // Fulfilling needs exactly one selected record, checked when the button is clicked
                // rather than when the dialog is saved.
                if (selectedRecords.length != 1) {
                    SC.say(BLCMain.getMessageManager().getString("fulfillSingleRecord"));
                    return;
                }
                
                // Anonymous dialog whose saveData override sends the fulfillment request instead
                // of saving the record through the data source.
                EntityEditDialog editDialog = new EntityEditDialog() {
                    protected void saveData() {
                        // The id is read again from the grid selection at save time rather than
                        // captured at click time, so it follows whatever is selected when Save is
                        // pressed.
                        final Long fulfillmentOrderId = Long.parseLong(getDisplay().getListDisplay().getGrid().getSelectedRecord().getAttribute("id"));
                        try {
                            final String trackingNumber;
                            // Each form value is passed as its toString text, or as null when the
                            // field has no value; null is sent to the service as it is.
                            if (getDynamicForm().getValue("trackingNumber") != null) {
                                trackingNumber = getDynamicForm().getValue("trackingNumber").toString();
                            } else {
                                trackingNumber = null;
                            }
                            final String shipperType;
                            if (getDynamicForm().getValue("shipperType") != null) {
                                shipperType = getDynamicForm().getValue("shipperType").toString();
                            } else {
                                shipperType = null;
                            }
                            AppServices.FULFILLMENT_ORDER.fulfillOrder(fulfillmentOrderId, shipperType, trackingNumber, new AsyncCallback<String>() {

                                @Override
                                public void onSuccess(String result) {
                                    // A non-null result is the failure reason. The user is asked
                                    // whether to enter a transaction number by hand: yes hides
                                    // this dialog and opens the manual dialog with the same
                                    // shipper type and tracking number; no or a dismissed question
                                    // re-enables the buttons.
                                    if (result != null) {
                                        SC.ask(BLCMain.getMessageManager().getString("fulfillFail")
                                                + "  Do you want to manually enter the transaction number?", new BooleanCallback() {
                                            
                                            public void execute(Boolean value) {
                                                if ((value != null) && value) {
                                                    hide();
                                                    isHidden = true;
                                                    showManualFulfillment(shipperType, trackingNumber);
                                                } else {
                                                    saveButton.enable();
                                                    cancelButton.enable();
                                                }
                                            }
                                        });
                                        
                                        // SC.ask returns without waiting for the answer, so save
                                        // and cancel are re-enabled as soon as the question
                                        // appears, whatever the user later answers.
                                        saveButton.enable();
                                        cancelButton.enable();
                                    } else {
                                        // On success the grid is refetched and the dialog hidden;
                                        // isHidden is set alongside hide() in every path that
                                        // closes the dialog.
                                        getDisplay().getListDisplay().getGrid().invalidateCache();
                                        SC.say(BLCMain.getMessageManager().getString("fulfillSuccess") + "");
                                        hide();
                                        isHidden = true;
                                    }
                                }
                                
                                @Override
                                public void onFailure(Throwable caught) {
                                    // Here the error text comes before the fulfillFail message,
                                    // the reverse of the merge and cancel handlers.
                                    SC.say(caught.getMessage() + BLCMain.getMessageManager().getString("fulfillFail"));
                                    saveButton.enable();
                                    cancelButton.enable();
                                }
                            });
                        } catch (Throwable e) {
                            SC.say("Could not fulfill order:" + e.getLocalizedMessage());
                            e.printStackTrace();
                            saveButton.enable();
                            cancelButton.enable();
                        }
                    }
                };
                
                // Opens the dialog on the selected record and shows only the shipperType and
                // trackingNumber fields; the title comes from the message manager and the save
                // button is renamed afterwards.
                editDialog.editRecord(BLCMain.getMessageManager().getString("fulfillDialogTitle"), getPresenterSequenceSetupManager().getDataSource("fulfillmentOrderDS"), getDisplay().getListDisplay().getGrid().getSelectedRecord(), null, new String[] { "shipperType", "trackingNumber" }, null, false);
                editDialog.getSaveButton().setTitle("Fulfill Now");
                // Both fields are enabled explicitly so they can be edited here, whereas the
                // manual dialog fills in the same fields and disables them.
                editDialog.getDynamicForm().getField("trackingNumber").enable();
                editDialog.getDynamicForm().getField("shipperType").enable();
            }
        });
        
        view.getCancelButton().addClickHandler(new ClickHandler() {

            @Override
            public void onClick(ClickEvent event) {
                ListGridRecord[] selectedRecords = getDisplay().getListDisplay().getGrid().getSelectedRecords();
                // Cancelling needs exactly one selected record; any other count shows a message
                // and opens no dialog.
                if (selectedRecords.length != 1) {
                    SC.say(BLCMain.getMessageManager().getString("cancelSingleRecord"));
                    return;
                }               
                
                // The cancel dialog has a second form for comments, separate from the main form
                // that holds the cancellation reason type.
                EntityEditDialog editDialog = new FulfillmentOrderCancelDialog() {
                    protected void saveData() {
                        final Long fulfillmentOrderId = Long.parseLong(getDisplay().getListDisplay().getGrid().getSelectedRecord().getAttribute("id"));
                        try {
                            // Both the reason type and the comments are required; if either is
                            // null, a message is shown, the buttons are re-enabled and the service
                            // is never called.
                            if (getDynamicForm().getValue("cancellationReasonType") == null
                                || getCommentsDynamicForm().getValue("comments") == null) {
                                SC.say(BLCMain.getMessageManager().getString("reasonEmpty") + "");
                                saveButton.enable();
                                cancelButton.enable();
                                return;
                            }
                            // The order id, the reason type as text and the comments as text are
                            // sent; the null checks just above ensure neither toString call runs
                            // on null.
                            AppServices.FULFILLMENT_ORDER.cancelOrder(fulfillmentOrderId,
                                    getDynamicForm().getValue("cancellationReasonType").toString(),
                                    getCommentsDynamicForm().getValue("comments").toString(),
                                    new AsyncCallback<String>() {

                                @Override
                                public void onSuccess(String result) {
                                    // A non-null result is a failure reason; the dialog stays open
                                    // with its buttons re-enabled so the user can change the input
                                    // and try again.
                                    if (result != null) {
                                        SC.say(BLCMain.getMessageManager().getString("fulfillCancelFail") + result + "");
                                        saveButton.enable();
                                        cancelButton.enable();
                                    } else {
                                        // On success the grid is refetched and the dialog closed;
                                        // unlike merge, split and process, the grid selection is
                                        // not cleared here.
                                        getDisplay().getListDisplay().getGrid().invalidateCache();
                                        SC.say(BLCMain.getMessageManager().getString("fulfillCancelSucess"));
                                        hide();
                                        isHidden = true;
                                    }
                                }
                                
                                @Override
                                public void onFailure(Throwable caught) {
                                    SC.say(BLCMain.getMessageManager().getString("fulfillCancelFail") + caught.getMessage());
                                    saveButton.enable();
                                    cancelButton.enable();
                                }
                            });
                        } catch (Throwable e) {
                            // Synchronous errors re-enable the buttons just as an asynchronous
                            // failure does, leaving the dialog open for another attempt.
                            SC.say("Error during cancelling order:" + e.getLocalizedMessage());
                            saveButton.enable();
                            cancelButton.enable();
                        }
                    }
                };
                
                // Only the cancellationReasonType field of the selected record is shown in the
                // main form, and it is enabled right after so a reason can be chosen.
                editDialog.editRecord(BLCMain.getMessageManager().getString("cancelDialogTitle"), getPresenterSequenceSetupManager().getDataSource("fulfillmentOrderDS"), getDisplay().getListDisplay().getGrid().getSelectedRecord(), null, new String[] { "cancellationReasonType" }, null, false);
                editDialog.getSaveButton().setTitle("Cancel Fulfillment");
                editDialog.getDynamicForm().getField("cancellationReasonType").enable();
            }
        });
        
        view.getProcessButton().addClickHandler(new ClickHandler() {

            @Override
            public void onClick(ClickEvent event) {
                ListGridRecord[] selectedRecords = getDisplay().getListDisplay().getGrid().getSelectedRecords();
                // Processing works on a single order; the id is read straight from
                // selectedRecords[0] instead of getSelectedRecord.
                if (selectedRecords.length != 1) {
                    SC.say(BLCMain.getMessageManager().getString("processSingleRecord"));
                    return;
                }
   
                final Long fulfillmentOrderId = Long.parseLong(selectedRecords[0].getAttribute("id"));
                
                // A null result means success: the grid is refetched and the selection cleared.
                // Otherwise the returned text is appended to the failure message.
                AppServices.FULFILLMENT_ORDER.processing(fulfillmentOrderId, new AsyncCallback<String>() {

                    @Override
                    public void onSuccess(String result) {
                        if (result != null) {
                            SC.say(BLCMain.getMessageManager().getString("fulfillProcessingFail") + result);
                        } else {
                            getDisplay().getListDisplay().getGrid().invalidateCache();
                            SC.say(BLCMain.getMessageManager().getString("fulfillProcessingSuccess"));
                            clearSelectionAndToggle();
                        }
                        
                    }

                    @Override
                    public void onFailure(Throwable caught) {
                        SC.say(BLCMain.getMessageManager().getString("fulfillProcessingFail") + caught.getMessage());
                    }
                });
                
            }
        });
        
        // Each selection change recomputes which action buttons are enabled; enabling the toolbar
        // is handled separately in changeSelection.
        display.getListDisplay().getGrid().addSelectionUpdatedHandler(new SelectionUpdatedHandler() {
            
            @Override
            public void onSelectionUpdated(SelectionUpdatedEvent event) {
                toggleButtons();
            }
        });
        
        // The cancel button's visibility depends on the delete permission; toggleButtons only
        // enables or disables, so a hidden button stays hidden whatever is selected.
        SecurityManager.getInstance().doSecure("PERMISSION_DELETE_FULFILLMENT_ORDER", new SecureCallbackAdapter() {

            @Override
            public void succeed() {
                view.getCancelButton().setVisible(true);
            }

            @Override
            public void fail() {
                view.getCancelButton().setVisible(false);

            }
        });
        
        // The merge button's visibility depends on the create permission.
        SecurityManager.getInstance().doSecure("PERMISSION_CREATE_FULFILLMENT_ORDER", new SecureCallbackAdapter() {

            @Override
            public void succeed() {
                view.getMergeButton().setVisible(true);
            }

            @Override
            public void fail() {
                view.getMergeButton().setVisible(false);

            }
        });
        
        // A single update permission controls the visibility of the split, process and fulfill
        // buttons together.
        SecurityManager.getInstance().doSecure("PERMISSION_UPDATE_FULFILLMENT_ORDER", new SecureCallbackAdapter() {

            @Override
            public void succeed() {
                view.getSplitButton().setVisible(true);
                view.getProcessButton().setVisible(true);
                view.getFulfillButton().setVisible(true);
            }

            @Override
            public void fail() {
                view.getSplitButton().setVisible(false);
                view.getProcessButton().setVisible(false);
                view.getFulfillButton().setVisible(false);
            }
        });
    }
    
    
    /**
     * Reached only when an automatic fulfillment fails and the user agrees to enter a transaction
     * number; the shipper type and tracking number from that attempt are passed in unchanged.
     */
    protected void showManualFulfillment(final String shipperType, final String trackingNumber) {
        FulfillmentOrderManuallyFulfillDialog editDialog = new FulfillmentOrderManuallyFulfillDialog() {
            protected void saveData() {
                // As in the fulfill dialog, the id is read from the grid selection at save time.
                final Long fulfillmentOrderId = Long.parseLong(getDisplay().getListDisplay().getGrid().getSelectedRecord().getAttribute("id"));
                try {
                    String reference = null;
                    // The reference number is optional and comes from the comments form; it stays
                    // null when that field is empty.
                    if (getCommentsDynamicForm().getValue("referenceNumber") != null) {
                        reference = getCommentsDynamicForm().getValue("referenceNumber").toString();
                    }
                    // This overload of fulfillOrder takes the reference as an extra argument,
                    // after the shipper type and tracking number.
                    AppServices.FULFILLMENT_ORDER.fulfillOrder(fulfillmentOrderId, shipperType, trackingNumber, reference, new AsyncCallback<String>() {

                        @Override
                        public void onSuccess(String result) {
                            if (result != null) {
                                // A non-null result is shown after a colon, and the dialog stays
                                // open with its buttons re-enabled.
                                SC.say(BLCMain.getMessageManager().getString("fulfillFail") + ":" + result);
                                saveButton.enable();
                                cancelButton.enable();
                            } else {
                                getDisplay().getListDisplay().getGrid().invalidateCache();
                                SC.say(BLCMain.getMessageManager().getString("fulfillSuccess") + "");
                                hide();
                                isHidden = true;
                            }
                        }

                        @Override
                        public void onFailure(Throwable caught) {
                            SC.say(caught.getMessage() + BLCMain.getMessageManager().getString("fulfillFail"));
                            saveButton.enable();
                            cancelButton.enable();
                        }
                    });
                } catch (Throwable e) {
                    // Synchronous errors are reported and logged, and the buttons are re-enabled
                    // so the reference can be corrected and sent again.
                    SC.say("Could not fulfill order:" + e.getLocalizedMessage());
                    e.printStackTrace();
                    saveButton.enable();
                    cancelButton.enable();
                }
            }
        };
        
        // Opens on the selected record with the same two fields as the fulfill dialog, filled with
        // the failed attempt's values and then disabled, so only the reference number can be
        // entered.
        editDialog.editRecord(BLCMain.getMessageManager().getString("fulfillManuallyDialogTitle"), getPresenterSequenceSetupManager().getDataSource("fulfillmentOrderDS"), getDisplay().getListDisplay().getGrid().getSelectedRecord(), null, new String[] { "shipperType", "trackingNumber" }, null, false);
        editDialog.getSaveButton().setTitle("Fulfill Manually Now");
        editDialog.getDynamicForm().getField("trackingNumber").setValue(trackingNumber);
        editDialog.getDynamicForm().getField("shipperType").setValue(shipperType);
        editDialog.getDynamicForm().getField("trackingNumber").disable();
        editDialog.getDynamicForm().getField("shipperType").disable();
    }
    
    @Override
    public void setup() {

        // Registers the main order data source; once it is built, the display items are set up and
        // the grid gets eight columns, with a Boolean array that runs parallel to the field names,
        // one flag per column, all false.
        getPresenterSequenceSetupManager().addOrReplaceItem(new PresenterSetupItem("fulfillmentOrderDS", new FulfillmentOrderDataSourceFactory(), new AsyncCallbackAdapter() {
            @Override
            public void onSetupSuccess(DataSource top) {
                setupDisplayItems(top);
                ((ListGridDataSource) top).setupGridFields(
                        new String[] {
                                "fulfillmentOrderNumber",
                                "fulfillmentGroup.order.orderNumber",
                                "fulfillmentGroup.order.customer.username",
                                "status", 
                                "option",
                                "auditable.dateCreated",
                                "fulfillmentCharge",
                                "total"},
                        new Boolean[] { false, false, false, false, false, false, false, false });
            }
        }));
        
        // Captured once so the two callbacks below can pass the item and note sub-displays to the
        // sub-presenters they create.
        final FulfillmentOrderDisplay view = (FulfillmentOrderDisplay) getDisplay();
   
        
        // The item sub-presenter is created only when this data source is ready; of its four
        // columns, only quantity gets a true flag.
        getPresenterSequenceSetupManager().addOrReplaceItem(new PresenterSetupItem("orderItemDS", new FulfillmentOrderItemListDataSourceFactory(), new AsyncCallbackAdapter() {
            @Override
            public void onSetupSuccess(DataSource result) {
                fulfillmentOrderItemPresenter = new FulfillmentOrderItemPresenter(view.getOrderItemsDisplay(), null);
                fulfillmentOrderItemPresenter.setDataSource((ListGridDataSource) result, new String[] { "fulfillmentGroupItem.orderItem.name", "fulfillmentGroupItem.quantity", "quantity", "fulfillmentItemAmount"}, new Boolean[]  { false, false, true, false});
            }
        }));
        
        // The note sub-presenter is created when this data source is ready and shows comment, name
        // and creation date, all flagged false.
        getPresenterSequenceSetupManager().addOrReplaceItem(new PresenterSetupItem("returnAuthorizationNoteDS", new FulfillmentOrderNoteListDataSourceFactory(), new AsyncCallbackAdapter() {
            @Override
            public void onSetupSuccess(DataSource result) {
                fulfillmentOrderNotePresenter = new NotePresenter("", view.getNoteDisplay(), null, "Notes");
                fulfillmentOrderNotePresenter.setDataSource((ListGridDataSource) result, new String[] { "comment", "name", "auditable.dateCreated" }, new Boolean[]  { false, false, false });
            }
        }));

    }
    
    @Override
    public void postSetup(Canvas container) {
        // Only the item presenter is registered with the grid helper; both sub-presenters are
        // still loaded directly in changeSelection.
        gridHelper.addSubPresentableHandlers(display.getListDisplay().getGrid(), new SubPresentable[] { 
                 fulfillmentOrderItemPresenter });
        // Multiple selection is needed for merge, which requires two selected records; with single
        // selection the merge button could never be enabled.
        getDisplay().getListDisplay().getGrid().setSelectionType(SelectionStyle.MULTIPLE);
        // The superclass postSetup runs after the grid handlers and selection type are set.
        super.postSetup(container);
    }
    
    // Two selected records allow only merging, one allows the single-order actions, anything else disables all.
    private void toggleButtons() {
        FulfillmentOrderDisplay view = (FulfillmentOrderDisplay) getDisplay();
        ListGridRecord[] selectedRecords = getDisplay().getListDisplay().getGrid().getSelectedRecords();
        // A null array, or a selection longer than two, skips both branches and falls through to
        // disable everything; for example, three selected records disable all five buttons.
        if (selectedRecords != null && selectedRecords.length <= 2 ) {
            if (selectedRecords.length == 2) {
                view.getCancelButton().setDisabled(true);
                view.getFulfillButton().setDisabled(true);
                view.getMergeButton().setDisabled(false);
                view.getSplitButton().setDisabled(true);
                view.getProcessButton().setDisabled(true);
                return;
            } else if (selectedRecords.length == 1) {
                view.getCancelButton().setDisabled(false);
                view.getFulfillButton().setDisabled(false);
                view.getMergeButton().setDisabled(true);
                view.getSplitButton().setDisabled(false);
                view.getProcessButton().setDisabled(false);
                return;
            } 
        }
        // Also reached with zero selected records, because that length passes the first check but
        // matches neither branch.
        view.getCancelButton().setDisabled(true);
        view.getFulfillButton().setDisabled(true);
        view.getSplitButton().setDisabled(true);
        view.getMergeButton().setDisabled(true);
        view.getProcessButton().setDisabled(true);
    }
}
