// Stand-in for the admin console host's security service: the signed-in admin user.
package org.dalnovan.openadmin.client.service;

import com.google.gwt.i18n.client.Dictionary;
import com.google.gwt.user.client.rpc.AsyncCallback;

import org.dalnovan.openadmin.client.security.AdminUser;

import java.util.Arrays;

/**
 * Sign-in is not rebuilt: the host page names the signed-in admin user in its "adminUser" object
 * (id, name, comma-separated permissions).
 */
public class SecurityService {

    public void getAdminUser(AsyncCallback<AdminUser> callback) {
        AdminUser adminUser;
        try {
            Dictionary user = Dictionary.getDictionary("adminUser");
            adminUser = new AdminUser(Long.valueOf(user.get("id")), user.get("name"), Arrays.asList(user.get("permissions").split(",")));
        } catch (RuntimeException e) {
            callback.onFailure(e);
            return;
        }
        callback.onSuccess(adminUser);
    }
}
