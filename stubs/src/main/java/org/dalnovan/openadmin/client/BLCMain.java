// Stand-in for the admin console host's main class: messages, the shared add dialog and the section tabs.
package org.dalnovan.openadmin.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Command;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.layout.VLayout;
import com.smartgwt.client.widgets.tab.Tab;
import com.smartgwt.client.widgets.tab.TabSet;
import com.smartgwt.client.widgets.tab.events.TabSelectedEvent;
import com.smartgwt.client.widgets.tab.events.TabSelectedHandler;

import org.dalnovan.openadmin.client.presenter.entity.DynamicEntityPresenter;
import org.dalnovan.openadmin.client.reflection.Factory;
import org.dalnovan.openadmin.client.security.SecurityManager;
import org.dalnovan.openadmin.client.view.dynamic.DynamicEditDisplay;
import org.dalnovan.openadmin.client.view.dynamic.dialog.EntityEditDialog;

import java.util.ArrayList;
import java.util.List;

public class BLCMain {

    private static final MessageManager MESSAGE_MANAGER = new MessageManager();
    private static final Factory FACTORY = GWT.create(Factory.class);
    public static final EntityEditDialog ENTITY_ADD = new EntityEditDialog();

    private static VLayout openPane;

    public static MessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }

    /**
     * Draws the module title over one tab per section the admin user may read. A section's view
     * and presenter are made when its tab is opened; the section open before is destroyed.
     */
    public static void drawModule(AbstractModule module) {
        VLayout main = new VLayout();
        main.setWidth100();
        main.setHeight100();
        Label title = new Label(module.getModuleTitle());
        title.setHeight(30);
        title.setStyleName("headerItem");
        main.addMember(title);

        final List<AbstractModule.Section> sections = new ArrayList<AbstractModule.Section>();
        final TabSet tabSet = new TabSet();
        tabSet.setWidth100();
        tabSet.setHeight100();
        for (AbstractModule.Section section : module.getSections()) {
            if (SecurityManager.getInstance().isUserAuthorized(section.permissions)) {
                Tab tab = new Tab(section.title);
                tab.setPane(new VLayout());
                tabSet.addTab(tab);
                sections.add(section);
            }
        }
        tabSet.addTabSelectedHandler(new TabSelectedHandler() {
            @Override
            public void onTabSelected(TabSelectedEvent event) {
                openSection(sections.get(event.getTabNum()), (VLayout) event.getTab().getPane());
            }
        });
        main.addMember(tabSet);
        main.draw();
        if (!sections.isEmpty()) {
            openSection(sections.get(0), (VLayout) tabSet.getTab(0).getPane());
        }
    }

    private static void openSection(AbstractModule.Section section, final VLayout pane) {
        if (pane == openPane) {
            return;
        }
        if (openPane != null) {
            for (Canvas member : openPane.getMembers()) {
                member.destroy();
            }
        }
        openPane = pane;
        final DynamicEntityPresenter presenter = (DynamicEntityPresenter) FACTORY.newInstance(section.presenterClassName);
        presenter.setDisplay((DynamicEditDisplay) FACTORY.newInstance(section.viewClassName));
        presenter.setup();
        presenter.getPresenterSequenceSetupManager().launch(new Command() {
            @Override
            public void execute() {
                presenter.bind();
                presenter.postSetup(pane);
            }
        });
    }
}
