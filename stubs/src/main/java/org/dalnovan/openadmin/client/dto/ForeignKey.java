// Stand-in for the admin console host's foreign-key perspective item (client side).
package org.dalnovan.openadmin.client.dto;

/**
 * The child property that holds the parent's id; child rows are fetched by it.
 */
public class ForeignKey {

    private final String manyToField;

    public ForeignKey(String manyToField) {
        this.manyToField = manyToField;
    }

    public String getManyToField() {
        return manyToField;
    }
}
