// Stands in for the admin console host's per-request security set-up: puts the signed-in admin
// user (here the example's one admin) in the sandbox context and clears it after the request.
package org.dalnovan.openadmin.server;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.dalnovan.common.web.SandBoxContext;
import org.dalnovan.openadmin.security.AdminSandBoxContext;
import org.dalnovan.openadmin.security.AdminUser;

public class AdminSandBoxFilter implements Filter {

    @Override
    public void init(FilterConfig config) {
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        AdminSandBoxContext context = new AdminSandBoxContext();
        context.setAdminUser(new AdminUser(1L, "Admin", "admin"));
        SandBoxContext.setSandBoxContext(context);
        try {
            chain.doFilter(request, response);
        } finally {
            SandBoxContext.setSandBoxContext(null);
        }
    }

    @Override
    public void destroy() {
    }
}
