/*
 * A modal window for choosing which order items a customer will return. launch stores the items
 * and a completion callback, then build rebuilds an editable grid with one row per item. On save,
 * the ticked rows are validated and checked against their original quantities, gathered into a new
 * content object and sent to the fulfillment service. The dialog closes and the callback fires
 * only when the service reports success.
 */
package com.dalnovan.oms.admin.client.presenter.returns;

import com.dalnovan.oms.admin.client.service.AppServices;
import com.google.gwt.core.client.Callback;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.smartgwt.client.data.RecordList;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.IButton;
import com.smartgwt.client.widgets.Window;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.StaticTextItem;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.dalnovan.openadmin.client.BLCMain;
import org.dalnovan.openadmin.client.datasource.dynamic.DynamicEntityDataSource;

public class ReturnAuthorizationDialog extends Window {
	
	protected IButton saveButton;
	/**
	 * When this is null, the save button just closes the dialog without sending anything.
	 */
	protected Callback<String, Throwable> callback;
	/**
	 * Set by launch and read by build, so launch must run before build.
	 */
	protected ReturnAuthorizationContent<ReturnItemRequestAdminDTO> returnAuthorizationContent;
	protected LinkedHashMap<String, String> returnAuthorizationItemReasonTypeMap = new LinkedHashMap<String, String>();
   /**
    * The first key of the reason map. It stays null when the map is empty, and then every row
    * starts with no reason.
    */
   private String defaultReason;

	public ReturnAuthorizationDialog(DynamicEntityDataSource returnAuthorizationItemDataSource) {
		super();
		setIsModal(true);
		setShowModalMask(true);
		setShowMinimizeButton(false);
		setWidth(800);
		setHeight(600);
		setCanDragResize(true);
		setOverflow(Overflow.AUTO);
		setVisible(false);

		// Runs once, at construction, so the reason options stay fixed for the lifetime of the
		// dialog.
		populateReturnReasonType(returnAuthorizationItemDataSource);
	}

	/**
	 * Runs on every launch and replaces the form and button bar with freshly built ones.
	 */
	public void build() {
		// Drops the form and buttons from the previous launch so that relaunching does not stack a
		// second copy below the first.
		for (Canvas item : getItems()) {
			removeItem(item);
		}
		final VLayout formLayout = new VLayout();
		formLayout.setLayoutMargin(10);
		formLayout.setAlign(Alignment.CENTER);
		formLayout.setWidth100();

		DynamicForm labelForm = new DynamicForm();
		labelForm.setNumCols(3);
		labelForm.setSize("450px", "42px");
		labelForm.setOverflow(Overflow.CLIP_V);
		
		StaticTextItem titleLabel = new StaticTextItem();
		titleLabel.setValue("The following form will be used to create a return authorization. Select the quanties that the user will return.");
		titleLabel.setShowTitle(false);
		titleLabel.setWidth(255);
		titleLabel.setHeight(42);
		titleLabel.setColSpan(3);

		labelForm.setStyleName("bl-promo-section");
		labelForm.setFields(titleLabel);

		// The array is sized to the number of map keys and filled in the map's iteration order.
		ReturnAuthorizationItemRecord [] record = new ReturnAuthorizationItemRecord[returnAuthorizationContent.getOriginalQuantatiesMap().keySet().size()];
		int y=0;
      for (Long orderItemId : returnAuthorizationContent.getOriginalQuantatiesMap().keySet()) {
			ReturnItemRequestAdminDTO lineItem = returnAuthorizationContent.getOriginalQuantatiesMap().get(orderItemId);
			// Each row starts with both its original and editable quantity equal to the item's
			// quantity, the default reason, and "To Return?" unticked. For example, an item with
			// quantity 3 shows 3 and 3, and is not returned unless the user ticks it.
			record[y++] = new ReturnAuthorizationItemRecord(lineItem.getOrderItemID(), lineItem.getItemName(),lineItem.comments, lineItem.getQuantity(), lineItem.getQuantity(), 
					defaultReason, lineItem.getOverrideUnitPriceForRefund(),false);
		}
		
      final ListGrid listGrid = new ListGrid();
		listGrid.setWidth100();
		listGrid.setHeight(200);
		// A new client-only data source is built for each launch, so the grid shows only this
		// launch's rows.
		listGrid.setDataSource(ReturnAuthorizationDialogDS.getInstance(record, returnAuthorizationItemReasonTypeMap));
		listGrid.setAutoFetchData(true);
		listGrid.enable();
		listGrid.setDisabled(false);
		listGrid.setCanEdit(true);

		formLayout.addMember(labelForm);
		formLayout.addMember(listGrid);

		addItem(formLayout);

		saveButton = new IButton("Create Return Authorization");
		saveButton.setWidth("220px");
		saveButton.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {

				if(callback != null){
				    ReturnAuthorizationContent<ReturnItemRequestAdminDTO> content = new ReturnAuthorizationContent<ReturnItemRequestAdminDTO>();

				    RecordList recordList = listGrid.getRecordList();
	
				    for(int i=0; i<recordList.getLength(); i++){
	
				        // Rows are validated one by one. The first invalid row aborts the whole
				        // save and nothing is sent; for example, a missing reason fails this check
				        // because the reason field is required.
				        if(!listGrid.validateRow(i)){
				            SC.say("Please fix the errors in the form before proceeding.");
				            return;
				        }
				        ReturnItemRequestAdminDTO dto;
    
                  // Only ticked rows go into the content; unticked rows are skipped without
                  // checking their quantity.
                  if(listGrid.getDataAsRecordList().get(i).getAttributeAsBoolean("received")){

                     dto = new ReturnItemRequestAdminDTO();
                     dto.setOrderItemID(listGrid.getDataAsRecordList().get(i).getAttributeAsLong("itemID"));
                     dto.setQuantity(listGrid.getDataAsRecordList().get(i).getAttributeAsInt("quantity"));
                     dto.setReason(listGrid.getDataAsRecordList().get(i).getAttribute("reason"));
                     dto.setComments(listGrid.getDataAsRecordList().get(i).getAttribute("comments"));


                     // An entered quantity greater than the original aborts the save. With an
                     // original of 3, entering 4 shows this message, while 3 is accepted.
                     if ( dto.getQuantity() > listGrid.getDataAsRecordList().get(i).getAttributeAsInt("originalQuantity")) {
                           SC.say("Quanity returned cannot be greater than the order authorization quantity. Please verify quantities for item "+ listGrid.getDataAsRecordList().get(i).getAttribute("itemName"));
                           return;
                     }
                     content.add(dto.getOrderItemID(),dto);
                  }
                  
				    }
	
				    // Rows are sent even when none were ticked; the content may then be empty.
				    createReturnAuthorization(content);
				}
				else {
					ReturnAuthorizationDialog.this.hide();
					ReturnAuthorizationDialog.this.clear();
				}
			}
		});
		
		IButton cancelButton = new IButton("Cancel");
		cancelButton.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				ReturnAuthorizationDialog.this.hide();
				ReturnAuthorizationDialog.this.clear();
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
	 * A non-null success result is treated as error text. Only a null result closes the dialog and
	 * calls the callback, so on any error the dialog stays open for another try.
	 */
	protected void createReturnAuthorization(ReturnAuthorizationContent<ReturnItemRequestAdminDTO> returnAuthorizationContent) {
		try {
			AppServices.FULFILLMENT_ORDER.createReturnAuthorization(returnAuthorizationContent, new AsyncCallback<String>() {
				@Override
				public void onFailure(Throwable caught) {
					SC.say(caught.getMessage() + BLCMain.getMessageManager().getString("fulfillSplitFail"));	
				}

				@Override
				public void onSuccess(String result) {
					if (result != null) {
						SC.say(BLCMain.getMessageManager().getString("fulfillSplitFail") + ":" + result);	
						return;
					}
					ReturnAuthorizationDialog.this.callback.onSuccess(null);
					ReturnAuthorizationDialog.this.hide();
					ReturnAuthorizationDialog.this.clear();
				}			
			});
		}catch (Throwable e){
			SC.say("Could not split order:" + e.getLocalizedMessage());
			e.printStackTrace();
		}
	}

	/**
	 * The fields are set before build because build reads the content; build runs before show so
	 * the window appears fully populated.
	 */
	public void launch(Long orderID, ReturnAuthorizationContent<ReturnItemRequestAdminDTO> returnAuthorizationContent, String title, Callback<String, Throwable> callback){
		setTitle(title);
		this.returnAuthorizationContent = returnAuthorizationContent;
		this.callback = callback;
		this.centerInPage();
		build();
		show();
	}

	public IButton getSaveButton() {
		return saveButton;
	}
	
	public void setSaveButton(IButton saveButton) {
		this.saveButton = saveButton;
	}
	
	protected void populateReturnReasonType(DynamicEntityDataSource returnAuthorizationItemDataSource) {
	   // Replaces the initial empty map with the data source's "reason" enumeration.
	   returnAuthorizationItemReasonTypeMap = returnAuthorizationItemDataSource.getEnumerationValueMap("reason");
		if (!returnAuthorizationItemReasonTypeMap.keySet().isEmpty()) {
			// The map keeps insertion order, so the default is the first enumeration key; with
			// keys A then B, the default is A.
			defaultReason  = new ArrayList<String>(returnAuthorizationItemReasonTypeMap.keySet()).get(0);
		} 
	}
}
