/*
 * Builds a header row for the return section and a content area for callers to fill. The
 * constructor adds six styled, auto-height labels of fixed width, 735 pixels in total, followed by
 * a full-width stack that getContentLayout returns. The row starts hidden.
 */
package com.dalnovan.oms.admin.client.presenter.returns;

import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.HStack;

public class ReturnAuthorizationSectionView extends HLayout {

    protected HStack contentLayout;
    
    public ReturnAuthorizationSectionView(String id, String titleKey) {
        // The widget ID is set only when one is given; with a null id, no ID is assigned here.
        if (id != null) setID(id);

        // The section starts hidden, so whoever uses it must make it visible.
        setVisible(false);
        setWidth("98%");
        Label label = new Label();
        label.setContents("Product");
        label.setStyleName("bl-promo-header");
        label.setAutoHeight();
        label.setWidth(245);
        addMember(label);

        label = new Label();
        label.setContents("Quantity");
        label.setStyleName("bl-promo-header");
        label.setAutoHeight();
        label.setWidth(90);
        addMember(label);

        label = new Label();
        label.setContents("Returns");
        label.setStyleName("bl-promo-header");
        label.setAutoHeight();
        label.setWidth(80);
        // This label and the three after it clip horizontal overflow, while the first two labels
        // do not.
        label.setOverflow(Overflow.CLIP_H);
        addMember(label);

        label = new Label();
        label.setContents("Quantity");
        label.setStyleName("bl-promo-header");
        label.setAutoHeight();
        label.setWidth(80);
        label.setOverflow(Overflow.CLIP_H);
        addMember(label);

        label = new Label();
        label.setContents("Reason");
        label.setStyleName("bl-promo-header");
        label.setAutoHeight();
        label.setWidth(120);
        label.setOverflow(Overflow.CLIP_H);
        addMember(label);

        label = new Label();
        label.setContents("Comments");
        label.setStyleName("bl-promo-header");
        label.setAutoHeight();
        label.setWidth(120);
        label.setOverflow(Overflow.CLIP_H);
        addMember(label);

        // The content stack is added as the last member, after the six headers, and it is the only
        // part callers reach through the getter.
        contentLayout = new HStack();
        contentLayout.setStyleName("bl-promo-section");
        contentLayout.setWidth100();
        addMember(contentLayout);
    }

    public HStack getContentLayout() {
        return contentLayout;
    }
}
