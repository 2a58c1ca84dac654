/*
 * Modal window that splits a fulfillment order. launch stores the order id, the current item
 * quantities and a callback, then builds and shows the window. build fills an editable grid with
 * one row per item, where each row starts with its new quantity equal to its original quantity.
 * Pressing Split validates every row, copies each row's quantity into a new content object and
 * sends it to the fulfillment order service. A null result string means success, in which case the
 * callback gets the submitted content and the window hides; a non-null result is shown to the user
 * as the failure reason.
 */
package com.dalnovan.oms.admin.client.presenter;

import com.dalnovan.oms.admin.client.presenter.returns.ReturnAuthorizationContent;
import com.dalnovan.oms.admin.client.service.AppServices;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.smartgwt.client.data.RecordList;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.util.SC;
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

import java.util.HashMap;
import java.util.Map;

import org.dalnovan.openadmin.client.BLCMain;

public class SplitFulfillmentOrderDialog extends Window {
	
    protected IButton saveButton;
    
    protected SplitFulfillmentOrderCallback callback;

    protected ReturnAuthorizationContent<SplitFulfillementOrderAdminDTO> splitOrderContent;

    
    /**
     * Keyed by item id; nothing in this class reads from or writes to this map.
     */
    protected Map<Long, FormItem> formItemMap = new HashMap<Long, FormItem>();
    
    /**
     * Set by launch and sent to the service as the order to split.
     */
    Long fulfillmentOrderId;
	
	/**
	 * The window starts hidden and empty; launch builds its contents and shows it.
	 */
	public SplitFulfillmentOrderDialog() {
		super();
		
        setIsModal(true);
        setShowModalMask(true);
        setShowMinimizeButton(false);
        setWidth(500);
        setHeight(350);
        setCanDragResize(true);
        setOverflow(Overflow.AUTO);
        setVisible(false);
	}
	
	/**
	 * Reads splitOrderContent, so it needs launch to have set that field first, or the first map
	 * access throws a NullPointerException.
	 */
	public void build() {
        VLayout formLayout = new VLayout();
        formLayout.setLayoutMargin(10);
        formLayout.setAlign(Alignment.CENTER);
        formLayout.setWidth100();

        DynamicForm labelForm = new DynamicForm();
        labelForm.setNumCols(3);
        labelForm.setSize("450px", "42px");
        labelForm.setOverflow(Overflow.CLIP_V);
        StaticTextItem titleLabel = new StaticTextItem();
        titleLabel.setValue("The following form will create a new fulfillment order using the new quantities specified below. After Split button is clicked below, the current fulfillment order will be split into 2 fulfillment orders.");
        titleLabel.setShowTitle(false);
        titleLabel.setWidth(255);
        titleLabel.setHeight(42);
        titleLabel.setColSpan(3);

        labelForm.setStyleName("bl-promo-section");
        labelForm.setFields(titleLabel);
    	
        
        // The array is sized to the number of item ids, so every slot is filled by the loop below.
        final SplitFulfillmentOrderRecord[] record=new SplitFulfillmentOrderRecord[splitOrderContent.getOriginalQuantatiesMap().keySet().size()];
        int y = 0;
		for(Long fulfillmentOrderItemID:splitOrderContent.getOriginalQuantatiesMap().keySet()){
        	SplitFulfillementOrderAdminDTO lineItem=splitOrderContent.getOriginalQuantatiesMap().get(fulfillmentOrderItemID);
        	// The quantity is passed as both the original and the new value, so each row starts
        	// unchanged (for example 5 and 5).
        	record[y++]=new SplitFulfillmentOrderRecord(lineItem.getFulfillmentOrderItemID(),lineItem.getItemName(), lineItem.getQuantity(), lineItem.getQuantity());
        }
		
		final ListGrid listGrid=new ListGrid();
		listGrid.setWidth100();
		listGrid.setHeight(200);
		// getInstance builds a fresh client-only data source holding exactly these rows.
		listGrid.setDataSource(SplitFulfillmentOrderDialogDS.getInstance(record));
		listGrid.setAutoFetchData(true);
		
        listGrid.enable();
        listGrid.setDisabled(false);
        listGrid.setCanEdit(true);

        
        formLayout.addMember(labelForm);
        formLayout.addMember(listGrid);
        addItem(formLayout);
        
        saveButton = new IButton("Split");
        saveButton.addClickHandler(new ClickHandler() {
            public void onClick(ClickEvent event) {
                // With no callback, Split only closes the window and makes no service call.
                if (callback != null) {
                	ReturnAuthorizationContent<SplitFulfillementOrderAdminDTO> content=new ReturnAuthorizationContent<SplitFulfillementOrderAdminDTO>();
                	 RecordList recordList= listGrid.getRecordList();
                     for(int i=0; i<recordList.getLength(); i++){
                     	// The range validator allows 0, so a row with quantity 0 passes this
                     	// check.
                     	if(!listGrid.validateRow(i)){
                     		SC.say("Please fix the errors in the form before proceeding.");
                     		return;
                     	}
                     	SplitFulfillementOrderAdminDTO dto=new SplitFulfillementOrderAdminDTO();
                     	dto.setFulfillmentOrderItemID(listGrid.getDataAsRecordList().get(i).getAttributeAsLong("itemID"));
                     	dto.setQuantity(listGrid.getDataAsRecordList().get(i).getAttributeAsInt("quantity"));
                     	
                     	// Example: original 5 and entered 7 shows this message and stops the loop;
                     	// entered 3 is accepted. A failure here cancels the whole submit,
                     	// including any rows that already passed.
                     	if(dto.getQuantity()>listGrid.getDataAsRecordList().get(i).getAttributeAsInt("originalQuantity")){
                     		SC.say("Quanity returned cannot be greater than the order authorization quantity. Please verify quantities for item "+listGrid.getDataAsRecordList().get(i).getAttribute("itemName"));
                     		return;
                     	}
                     	
                     	// Rows are keyed by item id, so a second row with the same id replaces the
                     	// first.
                     	content.add(dto.getFulfillmentOrderItemID(), dto);
                     	
                         
                     }
                     // Every row that passes is added, so this only triggers when the grid has no
                     // rows.
                     if(content.getOriginalQuantatiesMap().values().size()<=0){
                         SC.say("Must select at least one item to split.");
                         return;
                     }
                	 
					splitOrder(content);
                } else {
                    hide();
                }
            }
        });
        IButton cancelButton = new IButton("Cancel");
        cancelButton.addClickHandler(new ClickHandler() {
            public void onClick(ClickEvent event) {
                hide();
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
	 * Any rejection of the split leaves the window open with the user's edits in place.
	 */
	protected void splitOrder(final ReturnAuthorizationContent<SplitFulfillementOrderAdminDTO> content){
		
		try {
			AppServices.FULFILLMENT_ORDER.splitOrder(fulfillmentOrderId, content,new AsyncCallback<String>() {
	
	            public void onSuccess(String result) {
	            	// A non-null result is the server's reason for refusing the split; the
	            	// callback is not called.
	            	if(result!=null){
	            		 SC.say(BLCMain.getMessageManager().getString("fulfillSplitFail")+":"+result);
	            		 return;
	            	}
	            	// The callback gets the quantities the user submitted, not any data sent back
	            	// by the server.
	            	callback.comment(content);
	                hide();
	            }
	
	            public void onFailure(Throwable caught) {
	                SC.say(caught.getMessage()+ BLCMain.getMessageManager().getString("fulfillSplitFail"));
	            }
	
	        });
		} catch (Throwable e){
			SC.say("Could not split order:"+e.getLocalizedMessage());
			e.printStackTrace();
		}
		
		
	}

	/**
	 * The fields must be set before build runs, because build reads splitOrderContent.
	 */
	public void launch(Long fulfillmentOrderId,ReturnAuthorizationContent<SplitFulfillementOrderAdminDTO> splitOrderContent, String title, SplitFulfillmentOrderCallback callback) {
    	
    	setTitle(title);
    	this.splitOrderContent = splitOrderContent;
    	this.callback = callback;
    	this.fulfillmentOrderId=fulfillmentOrderId;
    	
        centerInPage();
        build();
        show();
    }

	public IButton getSaveButton() {
		return saveButton;
	}

	public void setSaveButton(IButton saveButton) {
		this.saveButton = saveButton;
	}
	
	

}
