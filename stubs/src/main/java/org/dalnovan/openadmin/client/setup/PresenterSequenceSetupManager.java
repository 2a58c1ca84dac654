// Stand-in for the admin console host's presenter setup manager: makes the data sources one after another.
package org.dalnovan.openadmin.client.setup;

import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.smartgwt.client.util.SC;

import org.dalnovan.openadmin.client.datasource.dynamic.DynamicEntityDataSource;
import org.dalnovan.openadmin.client.datasource.dynamic.ListGridDataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PresenterSequenceSetupManager {

    private final List<PresenterSetupItem> items = new ArrayList<PresenterSetupItem>();
    private final Map<String, DynamicEntityDataSource> dataSources = new HashMap<String, DynamicEntityDataSource>();

    public void addOrReplaceItem(PresenterSetupItem item) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getName().equals(item.getName())) {
                items.set(i, item);
                return;
            }
        }
        items.add(item);
    }

    public DynamicEntityDataSource getDataSource(String name) {
        return dataSources.get(name);
    }

    /**
     * Makes each item's data source in order, registering it under the item's name and each of
     * its lookups under "<dataURL>_<field>Lookup", runs the item's callback, then runs done.
     */
    public void launch(Command done) {
        next(0, done);
    }

    private void next(final int index, final Command done) {
        if (index == items.size()) {
            done.execute();
            return;
        }
        final PresenterSetupItem item = items.get(index);
        item.getFactory().createDataSource(new AsyncCallback<ListGridDataSource>() {
            @Override
            public void onSuccess(ListGridDataSource result) {
                dataSources.put(item.getName(), result);
                for (Map.Entry<String, ListGridDataSource> lookup : result.getLookupDataSources().entrySet()) {
                    dataSources.put(result.getDataURL() + "_" + lookup.getKey() + "Lookup", lookup.getValue());
                }
                item.getAdapter().onSetupSuccess(result);
                next(index + 1, done);
            }

            @Override
            public void onFailure(Throwable caught) {
                SC.warn(caught.getMessage());
            }
        });
    }
}
