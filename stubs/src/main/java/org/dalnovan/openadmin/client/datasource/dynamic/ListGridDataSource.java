// Stand-in for the admin console host's list-grid data source: an entity data source with grid columns.
package org.dalnovan.openadmin.client.datasource.dynamic;

import com.smartgwt.client.widgets.grid.ListGridField;

import org.dalnovan.openadmin.client.dto.PersistencePerspective;

public class ListGridDataSource extends DynamicEntityDataSource {

    private String[] gridFieldNames = new String[0];

    public ListGridDataSource(String ceilingEntityFullyQualifiedClassname, PersistencePerspective persistencePerspective) {
        super(ceilingEntityFullyQualifiedClassname, persistencePerspective);
    }

    /**
     * Sets the grid's columns; a dotted path such as "order.customer.username" is asked of the
     * endpoint with each fetch.
     */
    public void setupGridFields(String[] fieldNames, Boolean[] flags) {
        gridFieldNames = fieldNames;
        for (String name : fieldNames) {
            if (name.indexOf('.') > 0 && !fieldTypes.containsKey(name) && !fetchedPaths.contains(name)) {
                fetchedPaths.add(name);
            }
        }
    }

    public String[] getGridFieldNames() {
        return gridFieldNames;
    }

    public ListGridField[] getGridFields() {
        ListGridField[] fields = new ListGridField[gridFieldNames.length];
        for (int i = 0; i < gridFieldNames.length; i++) {
            String name = gridFieldNames[i];
            String title = getFieldTitle(name);
            if (title == null || title.equals(name)) {
                String last = name.substring(name.lastIndexOf('.') + 1).replaceAll("([A-Z])", " $1");
                title = last.substring(0, 1).toUpperCase() + last.substring(1);
            }
            fields[i] = new ListGridField(name, title);
        }
        return fields;
    }
}
