/*
 * Builds a hidden horizontal row with three fixed-width header labels for product, quantity and
 * new quantity, followed by an HStack that callers fill through getContentLayout. The label widths
 * of 205, 110 and 110 pixels add up to 425, and the stack after them is 450 pixels wide.
 */
package com.dalnovan.oms.admin.client.presenter;

import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.HStack;

public class SplitSectionView extends HLayout{
	
    protected HStack contentLayout;

    public SplitSectionView(String id, String titleKey) {
		super();
		
        // A null id leaves the ID to SmartGWT.
        if (id != null) {
            setID(id);
        }
        
        // Starts hidden, so the caller must show it once the content is filled in.
        setVisible(false);
        setWidth("98%");
		
        Label productLabel = new Label();
        productLabel.setContents("Product");
        productLabel.setStyleName("bl-promo-header");
        productLabel.setAutoHeight();
        productLabel.setWidth(205);
        this.addMember(productLabel);

        Label quantityLabel = new Label();
        quantityLabel.setContents("Quantity");
        quantityLabel.setStyleName("bl-promo-header");
        quantityLabel.setAutoHeight();
        quantityLabel.setWidth(110);
        this.addMember(quantityLabel);
        
        Label newQuantityLabel = new Label();
        newQuantityLabel.setContents("New Quantity");
        newQuantityLabel.setStyleName("bl-promo-header");
        newQuantityLabel.setAutoHeight();
        newQuantityLabel.setWidth(110);
        // CLIP_H cuts off text wider than the 110-pixel column, so the header row stays its set
        // width.
        newQuantityLabel.setOverflow(Overflow.CLIP_H);
        this.addMember(newQuantityLabel);

        
        // This stack is the only part callers can reach; members added to it appear to the right
        // of the three headers.
        contentLayout = new HStack();
        contentLayout.setStyleName("bl-promo-section");
        contentLayout.setWidth("450px");
        this.addMember(contentLayout);
	}

	public HStack getContentLayout() {
		return contentLayout;
	}
}
