// Stand-in for the admin console host's entity form display contract (the module calls no member).
package org.dalnovan.openadmin.client.view.dynamic.form;

public interface DynamicFormDisplay {
}
