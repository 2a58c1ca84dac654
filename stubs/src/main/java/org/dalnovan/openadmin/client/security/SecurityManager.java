// Stand-in for the admin console host's client security manager: checks the admin user's permissions.
package org.dalnovan.openadmin.client.security;

import org.dalnovan.openadmin.client.service.AbstractCallback;
import org.dalnovan.openadmin.client.service.AppServices;

import java.util.List;

public class SecurityManager {

    private static final SecurityManager INSTANCE = new SecurityManager();

    public static SecurityManager getInstance() {
        return INSTANCE;
    }

    public void doSecure(final String permission, final SecureCallbackAdapter callback) {
        AppServices.SECURITY.getAdminUser(new AbstractCallback<AdminUser>() {
            @Override
            public void onSuccess(AdminUser result) {
                if (result.getPermissions().contains(permission)) {
                    callback.succeed();
                } else {
                    callback.fail();
                }
            }
        });
    }

    /**
     * True when the admin user holds at least one of the permissions.
     */
    public boolean isUserAuthorized(List<String> permissions) {
        final boolean[] authorized = { false };
        for (String permission : permissions) {
            doSecure(permission, new SecureCallbackAdapter() {
                @Override
                public void succeed() {
                    authorized[0] = true;
                }
            });
        }
        return authorized[0];
    }
}
