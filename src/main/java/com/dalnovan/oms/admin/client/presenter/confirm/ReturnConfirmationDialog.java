/*
 * Shows a modal window that turns the lines of a return authorization into a return confirmation.
 * launch stores the content and the result callback, then build fills an editable grid from a
 * client-only data source whose rows start from each line's DTO, and adds save and cancel buttons.
 * On save, each row is validated and checked against its original and previously refunded
 * quantities. Going over those quantities needs a yes to a prompt, and the yes runs the save
 * again. The accepted rows go to the fulfillment service over RPC, and the caller's callback fires
 * only when the service returns a null result.
 */
package com.dalnovan.oms.admin.client.presenter.confirm;

import com.dalnovan.oms.admin.client.presenter.returns.ReturnAuthorizationContent;
import com.dalnovan.oms.admin.client.service.AppServices;
import com.google.gwt.core.client.Callback;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.smartgwt.client.data.RecordList;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.IButton;
import com.smartgwt.client.widgets.Window;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.StaticTextItem;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.dalnovan.openadmin.client.BLCMain;
import org.dalnovan.openadmin.client.datasource.dynamic.DynamicEntityDataSource;

public class ReturnConfirmationDialog extends Window {
	
    /**
     * Created again by each build; the setter lets callers replace the reference.
     */
    protected IButton saveButton;
    
    /**
     * Set by launch; a null value makes the save button just close the window.
     */
    protected Callback<String, Throwable> callback;

    protected ReturnAuthorizationContent<ReturnConfirmationRequestAdminDTO> returnAuthorizationContent;
    
    /**
     * Set true at the start of each save click and false when the user answers no to the
     * over-quantity prompt; createReturnConfirmation runs only while it is true.
     */
    protected Boolean continueProcessing;

    /**
     * Return authorization item id to the received quantity the user agreed to over the original
     * quantity, so that a save started again does not ask twice.
     */
    protected Map<Long, Integer> overQuantityConfirmed = new HashMap<Long, Integer>();
    
    /**
     * Condition code to label, filled once in the constructor and given to every grid data source
     * that build makes.
     */
    protected LinkedHashMap<String, String> returnConfirmationPhysicalConditionTypeMap = new LinkedHashMap<String, String>();
    
    /**
     * First key of the condition map, or null when the map has no keys; each new row starts with
     * this condition.
     */
    private String defaultCondition;
    
    /**
     * The given datasource is used for looking up the physicalCondition values.
     * 
     * @param returnAuthorizationItemDataSource
     */  
    public ReturnConfirmationDialog(DynamicEntityDataSource returnAuthorizationItemDataSource){
    	
    	// Modal with a mask and hidden until launch calls show.
    	setIsModal(true);
        setShowModalMask(true);
        setShowMinimizeButton(false);
        setWidth(800);
        setHeight(400);
        setCanDragResize(true);
        setOverflow(Overflow.AUTO);
        setVisible(false);
        
        // Runs once, so every later launch uses the same condition choices and default.
        populatePhysicalConditionType(returnAuthorizationItemDataSource);
        
    }
    
    /**
     * Reads returnAuthorizationContent, so it must run after that field is set. Each call replaces
     * the window's grid and button row with new ones.
     */
    public void build() {    	
        for (Canvas item : getItems()) {
            removeItem(item);
        }
    	VLayout formLayout = new VLayout();
        formLayout.setLayoutMargin(10);
        formLayout.setAlign(Alignment.CENTER);
        formLayout.setWidth100();
    	
        DynamicForm labelForm = new DynamicForm();
        labelForm.setNumCols(3);
        labelForm.setSize("450px", "42px");
        labelForm.setOverflow(Overflow.CLIP_V);
        
        StaticTextItem titleLabel = new StaticTextItem();
        titleLabel.setValue("The following form will be used to create a return confirmation. Select the quanties that the user returned. Please note that the column labeled 'Previously Received' is the sum of all quantites that have been previously received and refunded already.");
        titleLabel.setShowTitle(false);
        titleLabel.setWidth(400);
        titleLabel.setHeight(42);
        titleLabel.setColSpan(3);
        labelForm.setStyleName("bl-promo-section");
        labelForm.setFields(titleLabel);
        
        // Sized to the number of keys so each key fills exactly one slot as index advances.
        ReturnConfirmationItemRecord[] record = new ReturnConfirmationItemRecord[returnAuthorizationContent.getOriginalQuantatiesMap().keySet().size()];
        int index = 0;
        for (Long orderItemId : returnAuthorizationContent.getOriginalQuantatiesMap().keySet()) {
        	 ReturnConfirmationRequestAdminDTO lineItem = returnAuthorizationContent.getOriginalQuantatiesMap().get(orderItemId);
        	 // Both originalQuantity and quantity start from the line's quantityReceived, with
        	 // received false, refundable true and no override price; quantityRefunded and
        	 // confirmed come from the DTO.
        	 record[index++] = new ReturnConfirmationItemRecord(lineItem.getReturnAuthorizationItemId(), lineItem.getItemName(), lineItem.getComments(), lineItem.getQuantityReceived(), 
        			 lineItem.getQuantityReceived(), defaultCondition, null, false,  true, lineItem.getQuantityRefunded(), lineItem.getConfirmed());
        }
        
        final ListGrid listGrid = new ListGrid();
        listGrid.setWidth100();
        listGrid.setHeight(200);
        // Each build makes a new client-only data source holding just these records.
        listGrid.setDataSource(ReturnConfirmationDialogDS.getInstance(record, returnConfirmationPhysicalConditionTypeMap));
        // The fetch reads the records held by the client-only data source, so no server call is
        // made to fill the grid.
        listGrid.setAutoFetchData(true);
        
        listGrid.enable();
        listGrid.setDisabled(false);
        listGrid.setCanEdit(true);
        
        formLayout.addMember(labelForm);
        formLayout.addMember(listGrid);
        
        addItem(formLayout);
        
        saveButton = new IButton("Create Return Confirmation");
        saveButton.setWidth("220px");
        saveButton.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
            	// Reset on every click, including the call made again after a yes, so an earlier
            	// no does not block this pass.
            	continueProcessing = true;
                if (callback != null) {
                	// A fresh container per pass, so a restarted save holds no rows from the pass
                	// that stopped at the prompt.
                	final ReturnAuthorizationContent<ReturnConfirmationRequestAdminDTO> content =  new ReturnAuthorizationContent<ReturnConfirmationRequestAdminDTO>();
                	RecordList recordList = listGrid.getRecordList();
                	
                	for(int i = 0; i<recordList.getLength(); i++){
                		// Any row that fails validation stops the whole save with a message, and
                		// nothing is sent.
                		if(listGrid.validateRow(i)){
                			// Rows that are neither received nor confirmed are left out of the
                			// request.
                			if(listGrid.getDataAsRecordList().get(i).getAttributeAsBoolean("received") || listGrid.getDataAsRecordList().get(i).getAttributeAsBoolean("confirmed")){
	                    		final ReturnConfirmationRequestAdminDTO itemDto = new ReturnConfirmationRequestAdminDTO();
		                		itemDto.setReturnAuthorizationItemId(listGrid.getDataAsRecordList().get(i).getAttributeAsLong("itemID"));
		                		itemDto.setQuantityReceived(listGrid.getDataAsRecordList().get(i).getAttributeAsInt("quantity"));
		                		itemDto.setCondition(listGrid.getDataAsRecordList().get(i).getAttribute("condition"));
		                		itemDto.setComments(listGrid.getDataAsRecordList().get(i).getAttribute("comments"));
		                		itemDto.setOverrideUnitPriceForRefund(listGrid.getDataAsRecordList().get(i).getAttributeAsDouble("overrideUnitPriceForRefund"));
		                		itemDto.setRefundable(listGrid.getDataAsRecordList().get(i).getAttributeAsBoolean("refundable"));
		                		itemDto.setConfirmed(listGrid.getDataAsRecordList().get(i).getAttributeAsBoolean("confirmed"));
		                		itemDto.setReceived(listGrid.getDataAsRecordList().get(i).getAttributeAsBoolean("received"));
		                		
		                		// Example: original 4 and entered 5 stops the save at this row
		                		// with a message; rows after it are not checked.
		                		if(itemDto.getQuantityReceived() > listGrid.getDataAsRecordList().get(i).getAttributeAsInt("originalQuantity")){
		                			SC.say("Quanity returned cannot be greater than the order authorization quantity. Please verify quantities for item " + listGrid.getDataAsRecordList().get(i).getAttribute("itemName"));
		                			return;
		                		}else if(itemDto.getQuantityReceived() > 0){
		                			// Example: original 5, previously refunded 3, entered 3 gives
		                			// 6, which is more than 5, so the user is asked to confirm; a
		                			// yes starts the save again, which then takes the row as it is.
		                			if(listGrid.getDataAsRecordList().get(i).getAttributeAsInt("quantityRefunded") + itemDto.getQuantityReceived() > listGrid.getDataAsRecordList().get(i).getAttributeAsInt("originalQuantity")
		                					&& !itemDto.getQuantityReceived().equals(overQuantityConfirmed.get(itemDto.getReturnAuthorizationItemId()))){
		                				// SC.ask does not wait for the answer, so the return below
		                				// ends this pass and the answer is handled in the
		                				// callback.
		                				SC.ask("For Item " + listGrid.getDataAsRecordList().get(i).getAttribute("itemName")
		                                                + ", the Received Quanity(" + itemDto.getQuantityReceived() +") and previously returned quantity("
		                                                + listGrid.getDataAsRecordList().get(i).getAttributeAsInt("quantityRefunded") + ") will exceed original Order item quantity.  continue? ", 
		                                                new BooleanCallback() {
		                							
														@Override
														public void execute(Boolean value) {
															// A null answer counts as no.
															if (value != null && value) {
							                            		// Recording the entered quantity lets the next pass
							                            		// accept this row; if the user later changes the
							                            		// quantity, the check asks again.
							                            		overQuantityConfirmed.put(itemDto.getReturnAuthorizationItemId(), itemDto.getQuantityReceived());
							                            		// Runs the whole save again from the first row with
							                            		// the same grid data.
							                            		onClick(event);
							                            	} else {
							                            		continueProcessing = false;
							                            	}
														}
												});
		                				return;
		                			}else{
		                				// Only rows with a quantity above zero are sent; a zero
		                				// quantity is skipped even when the row is marked received
		                				// or confirmed.
		                				content.add(itemDto.getReturnAuthorizationItemId(), itemDto);
		                			}
		                		}
	                		}
                    	}else{
                    		SC.say("Please fix the errors in the form before proceeding.");
                    		return;
                    	}
                	}
                	
                	// Reached only after every row has passed, so the service gets either all
                	// accepted rows or nothing.
                	if(continueProcessing){
                		createReturnConfirmation(content);
                	}
                    
                } else {
                    // Without a callback there is no one to tell of a result, so the window just
                    // closes.
                    hide();
                    clear();
                }

            }
        });
        
        // Closes without sending anything; confirmed over-quantities kept in the map stay for
        // later saves.
        IButton cancelButton = new IButton("Cancel");
        cancelButton.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                hide();
                clear();
            }
        });
        
        HLayout hLayout = new HLayout(10);
        hLayout.setAlign(Alignment.CENTER);
        hLayout.addMember(saveButton);
        hLayout.addMember(cancelButton);
        hLayout.setLayoutTopMargin(10);
        hLayout.setLayoutBottomMargin(10);
        addItem(hLayout);
    }

    /**
     * Delegate to the fulfillment service to create 
     * the return confirmation via RPC
     * 
     * 
     * @param returnAuthorizationContent
     */
    protected void createReturnConfirmation(ReturnAuthorizationContent<ReturnConfirmationRequestAdminDTO> returnAuthorizationContent) {
        try {
            // The call is asynchronous; the window stays open until onSuccess sees a null result.
            AppServices.FULFILLMENT_ORDER.createReturnConfirmation(returnAuthorizationContent, new AsyncCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    // A non-null result is shown as a failure message with the text it carries,
                    // and the window stays open for another try.
                    if (result != null) {
                        SC.say(BLCMain.getMessageManager().getString("fulfillSplitFail") + ":" + result);
                        return;
                    }
                    // Called only from the save path, which has already checked callback for null.
                    callback.onSuccess(null);
                    hide();
                    clear();
                }

                @Override
                public void onFailure(Throwable caught) {
                    // Shows the error and keeps the window open; the caller's callback is not
                    // told.
                    SC.say(caught.getMessage() + BLCMain.getMessageManager().getString("fulfillSplitFail"));
                    
                }
            });
        } catch (Throwable e) {
            // Catches anything thrown while starting the call, before any response arrives.
            SC.say("Could not split order:" + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * Sets the content and callback before build, since build reads the content; the title is set
     * on every launch.
     */
    public void launch(final Long orderID, final ReturnAuthorizationContent<ReturnConfirmationRequestAdminDTO> returnAuthorizationContent, final String title, final Callback<String, Throwable> callback) {
        setTitle(title);
        
        this.returnAuthorizationContent = returnAuthorizationContent;
        this.callback = callback;

        centerInPage();
        build();
        show();
    }

    public IButton getSaveButton() {
        return saveButton;
    }
    
    public void setSaveButton(final IButton button){
    	this.saveButton = button;
    }
    
    /**
     * Used to query for the physicalCondition values
     * 
     * @param returnAuthorizationItemDataSource
     */
    protected void populatePhysicalConditionType(final DynamicEntityDataSource returnAuthorizationItemDataSource){
    	// The map's first key becomes the default condition, in the map's iteration order, as kept
    	// by the LinkedHashMap.
    	returnConfirmationPhysicalConditionTypeMap = returnAuthorizationItemDataSource.getEnumerationValueMap("physicalCondition");
    	if(!returnConfirmationPhysicalConditionTypeMap.keySet().isEmpty()){
    		defaultCondition = new ArrayList<String>(returnConfirmationPhysicalConditionTypeMap.keySet()).get(0);
    	}
    }
    
}
