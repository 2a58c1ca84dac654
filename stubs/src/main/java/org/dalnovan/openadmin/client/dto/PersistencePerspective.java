// Stand-in for the admin console host's persistence perspective (client side).
package org.dalnovan.openadmin.client.dto;

import org.dalnovan.common.presentation.client.PersistencePerspectiveItemType;

import java.util.HashMap;
import java.util.Map;

public class PersistencePerspective {

    private String configurationKey;
    private final Map<PersistencePerspectiveItemType, Object> persistencePerspectiveItems = new HashMap<PersistencePerspectiveItemType, Object>();

    public void setConfigurationKey(String configurationKey) {
        this.configurationKey = configurationKey;
    }

    public Map<PersistencePerspectiveItemType, Object> getPersistencePerspectiveItems() {
        return persistencePerspectiveItems;
    }
}
