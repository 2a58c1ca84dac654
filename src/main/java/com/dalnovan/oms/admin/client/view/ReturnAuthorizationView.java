/*
 * Lays out the return authorization admin screen as a resizable list on the left and a two-tab
 * detail area on the right, with its widgets exposed through ReturnAuthorizationDisplay. build
 * must run before any getter, because every widget field is assigned there. The second tab stacks
 * two ReturnAuthorizationItemView grids, one for the authorization's items and one for return
 * confirmations, each under its own section header. The list keeps its add and remove buttons, and
 * one confirm button is added to the toolbar.
 */
package com.dalnovan.oms.admin.client.view;

import com.dalnovan.oms.admin.client.presenter.returns.ReturnAuthorizationItemView;
import com.google.gwt.core.client.GWT;
import com.smartgwt.client.data.DataSource;
import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.types.Side;
import com.smartgwt.client.widgets.layout.VLayout;
import com.smartgwt.client.widgets.tab.Tab;
import com.smartgwt.client.widgets.toolbar.ToolStripButton;

import org.dalnovan.admin.client.view.promotion.SectionView;
import org.dalnovan.openadmin.client.BLCMain;
import org.dalnovan.openadmin.client.view.TabSet;
import org.dalnovan.openadmin.client.view.dynamic.DynamicEditDisplay;
import org.dalnovan.openadmin.client.view.dynamic.DynamicEntityListView;
import org.dalnovan.openadmin.client.view.dynamic.form.DynamicFormView;
import org.dalnovan.openadmin.client.view.dynamic.grid.GridStructureView;
import org.dalnovan.openadmin.client.view.user.BasicListDetailView;

public class ReturnAuthorizationView extends BasicListDetailView implements ReturnAuthorizationDisplay, DynamicEditDisplay {

	/**
	 * Setting returnConfirmButton after build only changes what the getter returns; the toolbar
	 * keeps the button built there.
	 */
	protected ToolStripButton returnConfirmButton;
	protected ReturnAuthorizationItemView returnAuthorizationItemDisplay;
	protected GridStructureView returnAuthorizationNoteDisplay;
	protected ReturnAuthorizationItemView returnConfirmationDisplay;
	
	@Override
	public String getViewPrefix() {
		return "returnAuthorizationView";
	}

	@Override
	public void build(DataSource entityDataSource, DataSource... additionalDataSources) {
        VLayout leftVerticalLayout = new VLayout();
        leftVerticalLayout.setID(getViewPrefix() + "LeftVerticalLayout");
        leftVerticalLayout.setHeight100();
        leftVerticalLayout.setWidth("50%");
        leftVerticalLayout.setShowResizeBar(true);
        
        listDisplay = new DynamicEntityListView(getListTitle(), entityDataSource, false);
		// The inherited remove button gets the cancel-authorization message as its title, so
		// removing from this list is presented to the user as cancelling.
		listDisplay.getRemoveButton().setTitle(BLCMain.getMessageManager().getString("cancelAuthorizationButtonTitle"));
        leftVerticalLayout.addMember(listDisplay);
        
        TabSet topTabSet = new TabSet();
        topTabSet.setID("orderTopTabSet");
        topTabSet.setTabBarPosition(Side.TOP);
        topTabSet.setPaneContainerOverflow(Overflow.HIDDEN);
        topTabSet.setWidth("50%");
        topTabSet.setHeight100();
        topTabSet.setPaneMargin(0);
        Tab detailsTab = new Tab(BLCMain.getMessageManager().getString("returnAuthorizationDetailsTabTitle"));
        detailsTab.setID("returnAuthorizationDetailsTab");
        dynamicFormDisplay = new DynamicFormView(getFormTitle(), entityDataSource);
        returnAuthorizationNoteDisplay = new GridStructureView(BLCMain.getMessageManager().getString("returnAuthorizationNoteListTitle"), false, false);
        VLayout tabLayoutDetails = new VLayout();
        tabLayoutDetails.addMember(dynamicFormDisplay);
        tabLayoutDetails.addMember(returnAuthorizationNoteDisplay);
        detailsTab.setPane(tabLayoutDetails);
        topTabSet.addTab(detailsTab);

        Tab orderItemsTab = new Tab(BLCMain.getMessageManager().getString("returnAuthorizationItemsTabTitle"));
        orderItemsTab.setID("returnAuthorizationItemsTab");
        VLayout tabLayout = new VLayout();
        returnAuthorizationItemDisplay = new ReturnAuthorizationItemView(BLCMain.getMessageManager().getString("returnAuthorizationItemsListTitle"), false, false);
        // Both item grids use the same view class. The explicit ID on the confirmation grid tells
        // them apart, since the authorization item grid gets no ID here.
        returnConfirmationDisplay = new ReturnAuthorizationItemView(BLCMain.getMessageManager().getString("returnConfirmationTitle"), false,false);
        returnConfirmationDisplay.setID("returnConfirmationSubview");
        
        // Each SectionView is added just before the grid it labels, so the tab reads header,
        // authorization items, header, confirmations from top to bottom. The variable is reused
        // for the second header.
        SectionView sectionView = new SectionView("returnAuthorizationItemDisplaySectionID", "returnAuthorizationItemsListTitle");
        sectionView.setVisible(true);
        tabLayout.addMember(sectionView);
        tabLayout.addMember(returnAuthorizationItemDisplay);

        sectionView = new SectionView("returnConfirmationDisplaySectionID", "returnConfirmationTitle");
        sectionView.setVisible(true);
        tabLayout.addMember(sectionView);
        tabLayout.addMember(returnConfirmationDisplay);
        
        orderItemsTab.setPane(tabLayout);
        topTabSet.addTab(orderItemsTab);

        // Unlike the fulfillment order screen, add and remove stay visible here, and remove
        // carries the cancel-authorization title set above.
        listDisplay.getAddButton().setVisible(true);
        listDisplay.getRemoveButton().setVisible(true);

		returnConfirmButton = new ToolStripButton();
		returnConfirmButton.setTitle(BLCMain.getMessageManager().getString("confirmReturnAuthorizationTitle"));
		returnConfirmButton.setIcon(GWT.getModuleBaseURL() + "sc/skins/Broadleaf/images/actions/approve.png");
        // The confirm button is appended to the list toolbar, followed by a 6-pixel spacer.
        listDisplay.getToolBar().addButton(returnConfirmButton);
		listDisplay.getToolBar().addSpacer(6);            

        leftVerticalLayout.setParentElement(this);

        // The left list is added before the tab set, which puts it on the left, and the two 50%
        // widths split the row between them.
        addMember(leftVerticalLayout);
        addMember(topTabSet);
	}

	@Override
	public String getFormTitle() {
		return BLCMain.getMessageManager().getString("returnAuthorizationViewDetailsTitle");
	}

	@Override
	public String getListTitle() {
		return BLCMain.getMessageManager().getString("returnAuthorizationViewListTitle");
	}

	public ToolStripButton getReturnConfirmButton() {
		return returnConfirmButton;
	}
	public void setReturnConfirmButton(ToolStripButton returnConfirmButton) {
		this.returnConfirmButton = returnConfirmButton;
	}

	/**
	 * Returns the upper grid of the items tab, the one under the return authorization items
	 * header.
	 */
	public ReturnAuthorizationItemView getOrderItemsDisplay() {
		return returnAuthorizationItemDisplay;
	}

	/**
	 * Returns the lower grid of the items tab, the one identified by its returnConfirmationSubview
	 * ID.
	 */
	public ReturnAuthorizationItemView getReturnConfirmationDisplay() {
		return returnConfirmationDisplay;
	}
	
	public GridStructureView getNoteDisplay() {
		return returnAuthorizationNoteDisplay;
	}
}
