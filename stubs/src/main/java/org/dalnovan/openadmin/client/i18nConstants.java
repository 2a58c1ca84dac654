// Stand-in for the admin console host's constants interface that a module's messages extend.
package org.dalnovan.openadmin.client;

import com.google.gwt.i18n.client.ConstantsWithLookup;

public interface i18nConstants extends ConstantsWithLookup {
}
