/*
 * Defines a client-only SmartGWT data source that holds the dialog's return confirmation rows and
 * sets which of their columns can be edited and how they are validated. Its field names match the
 * attribute names set by ReturnConfirmationItemRecord and read by the dialog's save handler. Each
 * getInstance call builds a new instance from the given records and condition choices, and the
 * grid fetches those records locally.
 */
package com.dalnovan.oms.admin.client.presenter.confirm;

import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DataSource;
import com.smartgwt.client.data.fields.DataSourceBooleanField;
import com.smartgwt.client.data.fields.DataSourceEnumField;
import com.smartgwt.client.data.fields.DataSourceFloatField;
import com.smartgwt.client.data.fields.DataSourceIntegerField;
import com.smartgwt.client.data.fields.DataSourceTextField;
import com.smartgwt.client.widgets.form.validator.FloatPrecisionValidator;
import com.smartgwt.client.widgets.form.validator.FloatRangeValidator;
import com.smartgwt.client.widgets.form.validator.IntegerRangeValidator;

import java.util.LinkedHashMap;

public class ReturnConfirmationDialogDS extends DataSource {
	/**
	 * Holds the data source made by the latest getInstance call.
	 */
	private static ReturnConfirmationDialogDS instance = null;

	public static ReturnConfirmationDialogDS getInstance(final ReturnConfirmationItemRecord[] record, final LinkedHashMap<String, String> returnConfirmationPhysicalConditionTypeMap) {
		// Builds a new data source on each call under the same ID, so the rows and conditions are
		// always those passed in.
		instance = new ReturnConfirmationDialogDS("ReturnConfirmationDialogDS", record, returnConfirmationPhysicalConditionTypeMap);
		return instance;
	}
	
	public ReturnConfirmationDialogDS(final String id, final ReturnConfirmationItemRecord[] record,  final LinkedHashMap<String, String> returnConfirmationPhysicalConditionTypeMap){

		// Hidden primary key that ties each grid row to its return authorization item.
		DataSourceIntegerField pkField = new DataSourceIntegerField("itemID");
		pkField.setHidden(true);
		pkField.setPrimaryKey(true);

		DataSourceTextField itemNameField = new DataSourceTextField("itemName", "Item Name", 128, true);

		DataSourceBooleanField confirmed = new DataSourceBooleanField("confirmed", "Confirmed?");

		DataSourceBooleanField receivedField = new DataSourceBooleanField("received", "Received?");
		
		// The choices come from the condition map; the field is required, so a row without a
		// condition fails row validation.
		DataSourceEnumField conditionField = new DataSourceEnumField("condition", "Condition");
		conditionField.setValueMap(returnConfirmationPhysicalConditionTypeMap);
		conditionField.setRequired(true);

		// Must be zero or more and have at most two decimal places, so a value such as 1.005 fails
		// validation.
		DataSourceFloatField overridePriceField = new DataSourceFloatField("overrideUnitPriceForRefund", "Overide Price", 5);
		FloatRangeValidator rangeValidator = new FloatRangeValidator();
		rangeValidator.setMin(0);
		rangeValidator.setErrorMessage("Please enter a valid cost");
		
		FloatPrecisionValidator precisionValidator = new FloatPrecisionValidator();
		precisionValidator.setPrecision(2);
		precisionValidator.setErrorMessage("The maximum allowed precision is 2");
		overridePriceField.setValidators(rangeValidator, precisionValidator);
		
		DataSourceIntegerField quantityRefunded = new DataSourceIntegerField("quantityRefunded", "Previously Refunded");
		
		
		final DataSourceIntegerField originalQuantity = new DataSourceIntegerField("originalQuantity");
		// One validator with a minimum of zero is shared by the original and entered quantity
		// fields.
		IntegerRangeValidator quantityValidator = new IntegerRangeValidator();
		quantityValidator.setMin(0);
		quantityValidator.setErrorMessage("Please enter a valid quantity");
		originalQuantity.setValidators(quantityValidator);
		
		// Required, so an empty quantity fails row validation and stops the save.
		final DataSourceIntegerField quantity = new DataSourceIntegerField("quantity");
		quantity.setValidators(quantityValidator);
		quantity.setRequired(true);
		
		DataSourceTextField commentsField = new DataSourceTextField("comments", "Note", 2000);
		
		DataSourceBooleanField refundableField = new DataSourceBooleanField("refundable", "Refundable?");

	    // Item name, original quantity and previously refunded quantity are read-only; they are
	    // the values the save checks the entered quantity against.
	    itemNameField.setCanEdit(false);
	    originalQuantity.setCanEdit(false);
	    quantityRefunded.setCanEdit(false);
                  
	    
		// The order given here sets the grid's column order.
		setFields(pkField, itemNameField, originalQuantity, quantityRefunded, confirmed, refundableField, receivedField, quantity, conditionField, overridePriceField, commentsField);

		// Client-only with the records as test data, so fetches are answered locally from the
		// given array.
		setClientOnly(true);
		setTestData(record);
	}

	@Override
	protected Object transformRequest(DSRequest dsRequest) {
		return super.transformRequest(dsRequest);
	}


}
