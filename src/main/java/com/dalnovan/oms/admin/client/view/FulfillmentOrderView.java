/*
 * Lays out the fulfillment order admin screen as a resizable list on the left and a two-tab detail
 * area on the right, and exposes its widgets through FulfillmentOrderDisplay. build creates every
 * widget and must run before any getter, because the fields stay null until then. On the list
 * toolbar, five action buttons replace the usual add and remove buttons. They carry only a title
 * and an icon here; click behaviour is attached by whatever code receives them through the
 * getters.
 */
package com.dalnovan.oms.admin.client.view;

import com.dalnovan.oms.admin.client.presenter.FulfillmentOrderItemDisplay;
import com.dalnovan.oms.admin.client.presenter.FulfillmentOrderItemView;
import com.google.gwt.core.client.GWT;
import com.smartgwt.client.data.DataSource;
import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.types.Side;
import com.smartgwt.client.widgets.layout.VLayout;
import com.smartgwt.client.widgets.tab.Tab;
import com.smartgwt.client.widgets.toolbar.ToolStripButton;

import org.dalnovan.openadmin.client.BLCMain;
import org.dalnovan.openadmin.client.view.TabSet;
import org.dalnovan.openadmin.client.view.dynamic.DynamicEditDisplay;
import org.dalnovan.openadmin.client.view.dynamic.DynamicEntityListView;
import org.dalnovan.openadmin.client.view.dynamic.form.DynamicFormView;
import org.dalnovan.openadmin.client.view.dynamic.grid.GridStructureView;
import org.dalnovan.openadmin.client.view.user.BasicListDetailView;

public class FulfillmentOrderView extends BasicListDetailView implements FulfillmentOrderDisplay, DynamicEditDisplay {

	/**
	 * These fields are filled only by build. The setters swap the field alone, so a replacement
	 * button is not added to the toolbar.
	 */
	protected ToolStripButton splitButton;
	protected ToolStripButton cancelButton;
	protected ToolStripButton fulfillButton;
	protected ToolStripButton processButton;
	protected ToolStripButton mergeButton;
	protected FulfillmentOrderItemView orderItemsDisplay;
	protected GridStructureView noteDisplay;
	
	@Override
	public String getViewPrefix() {
		return "fulfillmentOrderView";
	}

	@Override
	public void build(DataSource entityDataSource, DataSource... additionalDataSources) {
        VLayout leftVerticalLayout = new VLayout();
        // The ID is derived from the view prefix, so it becomes
        // fulfillmentOrderViewLeftVerticalLayout.
        leftVerticalLayout.setID(getViewPrefix() + "LeftVerticalLayout");
        leftVerticalLayout.setHeight100();
        leftVerticalLayout.setWidth("50%");
        // The resize bar lets the user drag the split between the list and the tabs; each side
        // starts at half the width.
        leftVerticalLayout.setShowResizeBar(true);
        
        // The list and the detail form share entityDataSource, so both read the same fulfillment
        // order records.
        listDisplay = new DynamicEntityListView(getListTitle(), entityDataSource, false);
        leftVerticalLayout.addMember(listDisplay);
        
        TabSet topTabSet = new TabSet();
        topTabSet.setID("orderTopTabSet");
        topTabSet.setTabBarPosition(Side.TOP);
        topTabSet.setPaneContainerOverflow(Overflow.HIDDEN);
        topTabSet.setWidth("50%");
        topTabSet.setHeight100();
        topTabSet.setPaneMargin(0);
        Tab detailsTab = new Tab(BLCMain.getMessageManager().getString("fulfillmentOrderDetailsTabTitle"));
        detailsTab.setID("fulfillmentOrderDetailsTab");
        dynamicFormDisplay = new DynamicFormView(getFormTitle(), entityDataSource);
        // Notes are stacked beneath the detail form in the same tab pane.
        noteDisplay = new GridStructureView(BLCMain.getMessageManager().getString("fulfillmentOrderNoteListTitle"), false, false);
        VLayout tabLayoutDetails = new VLayout();
        tabLayoutDetails.addMember(dynamicFormDisplay);
        tabLayoutDetails.addMember(noteDisplay);
        detailsTab.setPane(tabLayoutDetails);
        topTabSet.addTab(detailsTab);

        Tab orderItemsTab = new Tab(BLCMain.getMessageManager().getString("fulfillmentOrderItemsTabTitle"));
        orderItemsTab.setID("fulfillmentOrderItemsTab");
        // Order items get their own tab, and the view is kept in a field so that
        // getOrderItemsDisplay can hand it to the presenter.
        orderItemsDisplay = new FulfillmentOrderItemView(BLCMain.getMessageManager().getString("orderItemsListTitle"), false, false);
        orderItemsTab.setPane(orderItemsDisplay);
        topTabSet.addTab(orderItemsTab);

        // The inherited add and remove buttons are hidden, leaving only the action buttons added
        // below on the toolbar.
        listDisplay.getAddButton().setVisible(false);
        listDisplay.getRemoveButton().setVisible(false);


		// Buttons are appended left to right in the order process, split, cancel, fulfill, merge,
		// and each is followed by a 6-pixel spacer.
		processButton = new ToolStripButton();
		processButton.setTitle(BLCMain.getMessageManager().getString("processFulfillmentOrderTitle"));
		// Icon paths are built from the module base URL, so they resolve under the deployed
		// module's skin folder wherever it is hosted.
		processButton.setIcon(GWT.getModuleBaseURL() + "sc/skins/Broadleaf/images/actions/next.png");
        listDisplay.getToolBar().addButton(processButton);
		listDisplay.getToolBar().addSpacer(6);            

		splitButton = new ToolStripButton();
		splitButton.setTitle(BLCMain.getMessageManager().getString("splitFulfillmentOrderTitle"));
		splitButton.setIcon(GWT.getModuleBaseURL() + "sc/skins/Broadleaf/images/FileBrowser/createNewFolder.png");
        listDisplay.getToolBar().addButton(splitButton);
		listDisplay.getToolBar().addSpacer(6);            

		cancelButton = new ToolStripButton();
		cancelButton.setTitle(BLCMain.getMessageManager().getString("cancelFulfillmentOrderTitle"));
		cancelButton.setIcon(GWT.getModuleBaseURL() + "sc/skins/Broadleaf/images/actions/remove.png");
        listDisplay.getToolBar().addButton(cancelButton);
		listDisplay.getToolBar().addSpacer(6);            

		// The fulfill button is the only one created and read through its setter and getter; the
		// effect is the same as assigning the field directly.
		setFulfillButton(new ToolStripButton());
        getFulfillButton().setTitle(BLCMain.getMessageManager().getString("fulfillFulfillmentOrderTitle"));
        getFulfillButton().setIcon(GWT.getModuleBaseURL() + "sc/skins/Broadleaf/images/actions/approve.png");
        listDisplay.getToolBar().addButton(getFulfillButton());
		listDisplay.getToolBar().addSpacer(6);            

		mergeButton = new ToolStripButton();
		mergeButton.setTitle(BLCMain.getMessageManager().getString("mergeFulfillmentOrderTitle"));
		mergeButton.setIcon(GWT.getModuleBaseURL() + "sc/skins/Broadleaf/images/RichTextEditor/copy.png");
        listDisplay.getToolBar().addButton(mergeButton);
		listDisplay.getToolBar().addSpacer(6);            
        
        leftVerticalLayout.setParentElement(this);

        // The left column is added before the tab set, which puts the list on the left and the
        // details on the right.
        addMember(leftVerticalLayout);
        addMember(topTabSet);
	}

	@Override
	public String getFormTitle() {
		return BLCMain.getMessageManager().getString("fulfillmentOrderViewDetailsTitle");
	}

	@Override
	public String getListTitle() {
		return BLCMain.getMessageManager().getString("fulfillmentOrderViewListTitle");
	}

	public ToolStripButton getFulfillButton() {
		return fulfillButton;
	}
	public void setFulfillButton(ToolStripButton fulfillButton) {
		this.fulfillButton = fulfillButton;
	}

	public ToolStripButton getSplitButton() {
		return splitButton;
	}
	public void setSplitButton(ToolStripButton splitButton) {
		this.splitButton = splitButton;
	}

	public ToolStripButton getCancelButton() {
		return cancelButton;
	}
	public void setCancelButton(ToolStripButton cancelButton) {
		this.cancelButton = cancelButton;
	}

	public FulfillmentOrderItemDisplay getOrderItemsDisplay() {
		return orderItemsDisplay;
	}


	public ToolStripButton getProcessButton() {
		return processButton;
	}
	public void setProcessButton(ToolStripButton processButton) {
		this.processButton = processButton;
	}

	public ToolStripButton getMergeButton() {
		return mergeButton;
	}
	public void setMergeButton(ToolStripButton mergeButton) {
		this.mergeButton = mergeButton;
	}

	/**
	 * Returns the concrete GridStructureView, which satisfies the interface's GridStructureDisplay
	 * return type as a covariant override.
	 */
	public GridStructureView getNoteDisplay() {
		return noteDisplay;
	}
}
