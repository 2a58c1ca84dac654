// Stand-in for the admin console host's tab set: a plain SmartGWT tab set.
package org.dalnovan.openadmin.client.view;

public class TabSet extends com.smartgwt.client.widgets.tab.TabSet {
}
