package com.dalnovan.oms.admin.client.presenter.confirm;

import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.HStack;

/**
 * Horizontal row of fixed-width column headers followed by a content stack. Callers fill the stack
 * through getContentLayout and make the section visible.
 */
public class ReturnConfirmationSectionView extends HLayout {

    protected HStack contentLayout;

    public ReturnConfirmationSectionView(String id, String title) {
        // A null id leaves SmartGWT to assign its own id.
        if(id != null) {
            setID(id);
        }

        // Starts hidden. Nothing in this class shows it, so the owner must call show or
        // setVisible(true).
        setVisible(false);
        setWidth("98%");
        
        Label productHeader = new Label();
        productHeader.setContents("Product");
        productHeader.setStyleName("bl-promo-header");
        productHeader.setAutoHeight();
        productHeader.setWidth(210);
        addMember(productHeader);
        
        Label priceHeader = new Label();
        priceHeader.setContents("Quantity");
        priceHeader.setStyleName("bl-promo-header");
        priceHeader.setAutoHeight();
        priceHeader.setWidth(110);
        addMember(priceHeader);
        
        Label headerSpacer = new Label();
        headerSpacer.setContents("Returns");
        headerSpacer.setStyleName("bl-promo-header");
        headerSpacer.setAutoHeight();
        headerSpacer.setWidth(110);
        // Clips horizontally so a label wider than its 110-pixel column cannot shift the headers
        // after it.
        headerSpacer.setOverflow(Overflow.CLIP_H);
        addMember(headerSpacer);
        
        headerSpacer = new Label();
        headerSpacer.setContents("Quantity");
        headerSpacer.setStyleName("bl-promo-header");
        headerSpacer.setAutoHeight();
        headerSpacer.setWidth(110);
        headerSpacer.setOverflow(Overflow.CLIP_H);
        addMember(headerSpacer);
        
        headerSpacer = new Label();
        headerSpacer.setContents("Condition");
        headerSpacer.setStyleName("bl-promo-header");
        headerSpacer.setAutoHeight();
        headerSpacer.setWidth(110);
        headerSpacer.setOverflow(Overflow.CLIP_H);
        addMember(headerSpacer);
        
        headerSpacer = new Label();
        headerSpacer.setContents("OverridePrice");
        headerSpacer.setStyleName("bl-promo-header");
        headerSpacer.setAutoHeight();
        headerSpacer.setWidth(110);
        headerSpacer.setOverflow(Overflow.CLIP_H);
        addMember(headerSpacer);
        
        headerSpacer = new Label();
        headerSpacer.setContents("Comments");
        headerSpacer.setStyleName("bl-promo-header");
        headerSpacer.setAutoHeight();
        headerSpacer.setWidth(110);
        headerSpacer.setOverflow(Overflow.CLIP_H);
        addMember(headerSpacer);
        
        // Added last, so it sits to the right of all headers and takes the remaining width.
        contentLayout = new HStack();
        contentLayout.setStyleName("bl-promo-section");
        contentLayout.setWidth100();
        addMember(contentLayout);
    }

    public HStack getContentLayout() {
        return contentLayout;
    }

}
