/*
 * Client-only SmartGWT data source that backs the split dialog's grid with an in-memory array of
 * rows. It defines a hidden primary key itemID, a read-only item name, a read-only original
 * quantity, and an editable, required new quantity. Both quantity fields share one validator that
 * rejects negative numbers and sets no upper bound; the dialog enforces the upper bound when Split
 * is pressed. Because the data source is client-only and the rows are set as its test data,
 * fetches return these rows without contacting a server.
 */
package com.dalnovan.oms.admin.client.presenter;

import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DataSource;
import com.smartgwt.client.data.fields.DataSourceIntegerField;
import com.smartgwt.client.data.fields.DataSourceTextField;
import com.smartgwt.client.widgets.form.validator.IntegerRangeValidator;

public class SplitFulfillmentOrderDialogDS extends DataSource {

    private static SplitFulfillmentOrderDialogDS instance = null;

    /**
     * Each call builds a new instance and overwrites the static field, so only the most recent
     * instance is kept there.
     */
    public static SplitFulfillmentOrderDialogDS getInstance(SplitFulfillmentOrderRecord[] record) {
        instance = new SplitFulfillmentOrderDialogDS("ReturnConfirmationDialogDS", record);
        return instance;
    }
    
    public SplitFulfillmentOrderDialogDS(String id, SplitFulfillmentOrderRecord[] record) {
        super();


        DataSourceIntegerField pkField = new DataSourceIntegerField("itemID");
        pkField.setHidden(true);
        // Being the primary key, itemID lets the grid tell rows apart; it is hidden from the user.
        pkField.setPrimaryKey(true);
        
        DataSourceTextField itemNameField = new DataSourceTextField("itemName", "Item Name", 128, true);
        DataSourceIntegerField originalQuantity = new DataSourceIntegerField("originalQuantity");
        IntegerRangeValidator quantityValidator=new IntegerRangeValidator();
        // Only a minimum is set, so 0 and any positive value pass this validator.
        quantityValidator.setMin(0);
        quantityValidator.setErrorMessage("Please enter a valid quantity");
        originalQuantity.setValidators(quantityValidator);
        
        DataSourceIntegerField quantity = new DataSourceIntegerField("quantity", "New Quantity");
        quantity.setValidators(quantityValidator);
        quantity.setRequired(true);
        
        itemNameField.setCanEdit(false);
        originalQuantity.setCanEdit(false);
        setFields(pkField,itemNameField,originalQuantity, quantity);
        // Client-only together with setTestData means fetches and edits stay in the browser.
        setClientOnly(true);
        setTestData(record);
    }

    @Override
    protected Object transformRequest(DSRequest dsRequest) {
        // Passes the request on unchanged.
        return super.transformRequest(dsRequest);
 
    }

}
