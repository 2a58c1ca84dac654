// Stand-in for the host admin's sandbox context, carrying the signed-in admin user.
package org.dalnovan.openadmin.security;

import org.dalnovan.common.web.SandBoxContext;

public class AdminSandBoxContext extends SandBoxContext {

    protected AdminUser adminUser;

    public AdminUser getAdminUser() {
        return adminUser;
    }

    public void setAdminUser(AdminUser adminUser) {
        this.adminUser = adminUser;
    }
}
