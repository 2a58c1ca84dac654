/*
 * Edit dialog for cancelling a fulfillment order that adds a second form with a single "comments"
 * text field below the inherited items. The caller reads the entered comment through
 * getCommentsDynamicForm, which returns null until addOtherItems has run.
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

public class FulfillmentOrderCancelDialog extends EntityEditDialog {

	protected DynamicForm commentsForm;
	
	@Override
	public void addOtherItems(Layout layout) {
		
		// Calling super first keeps the inherited items above the comments form in the layout.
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
        
        // The field name "comments" is the key under which callers read the value from the form.
        DataSourceTextField dsTextField = new DataSourceTextField("comments", "Comments", 120);
        
        dataSource.setFields(dsTextField);
        
        commentsForm.setDataSource(dataSource);
        commentsForm.setWidth100();
         
        // If the user types nothing, this default text is what the form returns.
        commentsForm.setValue("comments", "Cancelled From Admin");
        
        layout.addMember(commentsForm);
        
        // With INHERIT, the comments form is shown and hidden together with its parent dialog.
        commentsForm.setVisibility(Visibility.INHERIT);
	}
	
	public DynamicForm getCommentsDynamicForm() {
		return commentsForm;
	}
	
}
