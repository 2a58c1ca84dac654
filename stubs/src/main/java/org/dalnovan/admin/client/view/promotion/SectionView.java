// Stand-in for the admin console host's section header row.
package org.dalnovan.admin.client.view.promotion;

import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.layout.HLayout;

import org.dalnovan.openadmin.client.BLCMain;

public class SectionView extends HLayout {

    public SectionView(String id, String titleKey) {
        setID(id);
        setWidth100();
        setHeight(24);
        Label label = new Label(BLCMain.getMessageManager().getString(titleKey));
        label.setStyleName("headerItem");
        label.setWidth100();
        addMember(label);
    }
}
