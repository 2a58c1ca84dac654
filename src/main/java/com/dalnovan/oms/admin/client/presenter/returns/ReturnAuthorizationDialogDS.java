/*
 * A client-only SmartGWT data source that defines the columns of the return dialog's grid and
 * serves the given record array as its data, with no server round trip. Each call to getInstance
 * builds a new instance from the records passed in.
 */
package com.dalnovan.oms.admin.client.presenter.returns;

import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DataSource;
import com.smartgwt.client.data.fields.DataSourceBooleanField;
import com.smartgwt.client.data.fields.DataSourceEnumField;
import com.smartgwt.client.data.fields.DataSourceIntegerField;
import com.smartgwt.client.data.fields.DataSourceTextField;
import com.smartgwt.client.widgets.form.validator.IntegerRangeValidator;

import java.util.LinkedHashMap;

public class ReturnAuthorizationDialogDS extends DataSource{
	
	/**
	 * Holds only the most recently built instance; getInstance never returns an earlier one.
	 */
	private static ReturnAuthorizationDialogDS instance = null;
   

   public static ReturnAuthorizationDialogDS getInstance(ReturnAuthorizationItemRecord[] record, LinkedHashMap<String, String> returnAuthorizationItemReasonTypeMap) {

		// Every call builds a new instance with the same ID string, so each build gets fresh rows
		// and reason options.
		instance = new ReturnAuthorizationDialogDS("ReturnAuthorizationDialogDS", record,returnAuthorizationItemReasonTypeMap);
		return instance;
		
	}

	public ReturnAuthorizationDialogDS(String id, ReturnAuthorizationItemRecord [] record, LinkedHashMap<String, String> returnAuthorizationItemReasonTypeMap) {
		// The hidden primary key; the dialog reads it back as the order item id for each row.
		DataSourceIntegerField pkField = new DataSourceIntegerField("itemID");
		pkField.setHidden(true);
		pkField.setPrimaryKey(true);
		// Uses a maximum length of 128, and the final argument marks the field as required.
		DataSourceTextField itemNameField = new DataSourceTextField("itemName", "Item Name", 128, true);
		
		DataSourceBooleanField receivedField = new DataSourceBooleanField("received", "To Return?");
		
		DataSourceEnumField reasonField = new DataSourceEnumField("reason", "Reason");
		// The map's keys are the stored values and its values are the labels shown. Because the
		// field is required, a row with no reason fails validateRow.
		reasonField.setValueMap(returnAuthorizationItemReasonTypeMap);
		reasonField.setRequired(true);

		DataSourceIntegerField originalQuantity = new DataSourceIntegerField("originalQuantity");
		// One validator is shared by both quantity fields. It sets a minimum of 0 and no maximum,
		// so the upper bound is checked in the dialog's save handler instead.
		IntegerRangeValidator quantityValidator = new IntegerRangeValidator();
		quantityValidator.setMin(0);
		quantityValidator.setErrorMessage("Please enter a valid quantity");
		originalQuantity.setValidators(quantityValidator);

		DataSourceIntegerField quantity = new DataSourceIntegerField("quantity");
		quantity.setValidators(quantityValidator);
		quantity.setRequired(true);
		
		DataSourceTextField comments = new DataSourceTextField("comments", "Notes", 2000);

		// Item name and original quantity are read-only. The tick box, quantity, reason and notes
		// stay editable.
		itemNameField.setCanEdit(false);
		originalQuantity.setCanEdit(false);

		// The order of the fields here is the column order in the grid.
		setFields(pkField ,itemNameField, originalQuantity, receivedField, quantity, reasonField, comments);
		// With clientOnly set, the test data becomes the entire data set, and fetches are answered
		// locally from the records.
		setClientOnly(true);
		setTestData(record);
	}

	@Override
	protected Object transformRequest(DSRequest dsRequest) {
		return super.transformRequest(dsRequest);
	}
}
