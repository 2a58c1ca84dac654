// Stand-in for the admin console host's module base: an entry point keeping a title, a key and sections.
package org.dalnovan.openadmin.client;

import com.google.gwt.core.client.EntryPoint;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractModule implements EntryPoint {

    public static class Section {
        public final String title, key, viewClassName, presenterBeanId, presenterClassName;
        public final List<String> permissions;

        Section(String title, String key, String viewClassName, String presenterBeanId, String presenterClassName, List<String> permissions) {
            this.title = title;
            this.key = key;
            this.viewClassName = viewClassName;
            this.presenterBeanId = presenterBeanId;
            this.presenterClassName = presenterClassName;
            this.permissions = permissions;
        }
    }

    private String moduleTitle;
    private String moduleKey;
    private final List<Section> sections = new ArrayList<Section>();

    public void setModuleTitle(String moduleTitle) {
        this.moduleTitle = moduleTitle;
    }

    public String getModuleTitle() {
        return moduleTitle;
    }

    public void setModuleKey(String moduleKey) {
        this.moduleKey = moduleKey;
    }

    public String getModuleKey() {
        return moduleKey;
    }

    public void setSection(String title, String key, String viewClassName, String presenterBeanId, String presenterClassName, List<String> permissions) {
        sections.add(new Section(title, key, viewClassName, presenterBeanId, presenterClassName, permissions));
    }

    public List<Section> getSections() {
        return sections;
    }

    public void registerModule() {
        BLCMain.drawModule(this);
    }
}
