// Stand-in for the admin console host's list-detail display contract.
package org.dalnovan.openadmin.client.view.dynamic;

import org.dalnovan.openadmin.client.view.dynamic.form.DynamicFormDisplay;

public interface DynamicEditDisplay {

    DynamicEntityListDisplay getListDisplay();

    DynamicFormDisplay getDynamicFormDisplay();
}
