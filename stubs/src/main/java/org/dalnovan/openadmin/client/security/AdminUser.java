// Stand-in for the admin console host's signed-in admin user (client side).
package org.dalnovan.openadmin.client.security;

import java.util.List;

public class AdminUser {

    private final Long id;
    private final String userName;
    private final List<String> permissions;

    public AdminUser(Long id, String userName, List<String> permissions) {
        this.id = id;
        this.userName = userName;
        this.permissions = permissions;
    }

    public Long getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public List<String> getPermissions() {
        return permissions;
    }
}
