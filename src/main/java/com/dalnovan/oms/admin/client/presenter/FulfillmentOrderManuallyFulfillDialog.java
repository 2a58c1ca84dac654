/*
 * Edit dialog for manually fulfilling an order that adds a second form with a single
 * "referenceNumber" text field below the inherited items. Unlike the cancel dialog, the field
 * starts empty. Despite the getter's name, that getter returns the form holding the reference
 * number, and it is null until addOtherItems has run.
 */
package com.dalnovan.oms.admin.client.presenter;

import com.smartgwt.client.data.DataSource;
import com.smartgwt.client.data.fields.DataSourceTextField;
import com.smartgwt.client.types.FormErrorOrientation;
import com.smartgwt.client.types.TitleOrientation;
import com.smartgwt.client.types.Visibility;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.layout.Layout;

import org.dalnovan.openadmin.client.view.dynamic.dialog.EntityEditDialog;

public class FulfillmentOrderManuallyFulfillDialog extends EntityEditDialog {

	protected DynamicForm commentsForm;
	
	@Override
	public void addOtherItems(Layout layout) {
		
		// Calling super first keeps the inherited items above the reference form in the layout.
		super.addOtherItems(layout);
		
		commentsForm = new DynamicForm();
        commentsForm.setPadding(10);
        commentsForm.setCellPadding(8);
        commentsForm.setTitleOrientation(TitleOrientation.LEFT);
        commentsForm.setWrapItemTitles(false);
        commentsForm.setTitleSuffix("");
        commentsForm.setRequiredTitleSuffix("");
        commentsForm.setErrorOrientation(FormErrorOrientation.RIGHT);
        commentsForm.setItemHoverWidth(200);

        
        // This DataSource only defines the form's field and holds no records.
        DataSource dataSource = new DataSource();
        // This sets the height of the inherited dynamicForm, not of commentsForm.
        dynamicForm.setHeight(100);
        
        // Callers read the entered value from the form under the name "referenceNumber".
        DataSourceTextField dsTextField = new DataSourceTextField("referenceNumber", "Reference Number", 120);
        
        dataSource.setFields(dsTextField);
        
        commentsForm.setDataSource(dataSource);
        commentsForm.setWidth100();
         
        
        layout.addMember(commentsForm);
        
        // With INHERIT, the form is shown and hidden together with its parent dialog.
        commentsForm.setVisibility(Visibility.INHERIT);
	}
	
	public DynamicForm getCommentsDynamicForm() {
		return commentsForm;
	}
	
}
