/*
 * Builds a hidden, 98%-wide horizontal header row of fixed-width column labels, followed by a
 * full-width stack that callers fill with row content through getContentLayout. The caller must
 * make the row visible, because the constructor leaves it hidden.
 */
package com.dalnovan.oms.admin.client.presenter.confirm;

import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.HStack;

public class ReturnConfirmationSectionView extends HLayout {

    protected HStack contentLayout;

    public ReturnConfirmationSectionView(String id, String title) {
        // The ID is applied only when one is given; with a null id the constructor sets no ID.
        if(id != null) {
            setID(id);
        }

        // Nothing in this class shows the row, so the owner must call show or setVisible(true)
        // once there is content to display.
        setVisible(false);
        setWidth("98%");
        
        Label productHeader = new Label();
        productHeader.setContents("Product");
        productHeader.setStyleName("bl-promo-header");
        productHeader.setAutoHeight();
        // The product column is 210px wide and every later header is 110px, so the header widths
        // add up to 870px before the content stack.
        productHeader.setWidth(210);
        addMember(productHeader);
        
        Label quantityHeader = new Label();
        quantityHeader.setContents("Quantity");
        quantityHeader.setStyleName("bl-promo-header");
        quantityHeader.setAutoHeight();
        quantityHeader.setWidth(110);
        addMember(quantityHeader);
        
        // The variable is reused for the remaining five headers. Each of them clips horizontally
        // at 110px, so longer text such as "OverridePrice" is cut off instead of widening its
        // column. The first two headers do not clip.
        Label header = new Label();
        header.setContents("Returns");
        header.setStyleName("bl-promo-header");
        header.setAutoHeight();
        header.setWidth(110);
        header.setOverflow(Overflow.CLIP_H);
        addMember(header);
        
        header = new Label();
        header.setContents("Quantity");
        header.setStyleName("bl-promo-header");
        header.setAutoHeight();
        header.setWidth(110);
        header.setOverflow(Overflow.CLIP_H);
        addMember(header);
        
        header = new Label();
        header.setContents("Condition");
        header.setStyleName("bl-promo-header");
        header.setAutoHeight();
        header.setWidth(110);
        header.setOverflow(Overflow.CLIP_H);
        addMember(header);
        
        header = new Label();
        header.setContents("OverridePrice");
        header.setStyleName("bl-promo-header");
        header.setAutoHeight();
        header.setWidth(110);
        header.setOverflow(Overflow.CLIP_H);
        addMember(header);
        
        header = new Label();
        header.setContents("Comments");
        header.setStyleName("bl-promo-header");
        header.setAutoHeight();
        header.setWidth(110);
        header.setOverflow(Overflow.CLIP_H);
        addMember(header);
        
        // The stack is added last, so it sits to the right of all the headers and takes the
        // remaining width.
        contentLayout = new HStack();
        contentLayout.setStyleName("bl-promo-section");
        contentLayout.setWidth100();
        addMember(contentLayout);
    }

    /**
     * Returns the same stack built in the constructor, so anything added to it appears inside this
     * row.
     */
    public HStack getContentLayout() {
        return contentLayout;
    }

}
