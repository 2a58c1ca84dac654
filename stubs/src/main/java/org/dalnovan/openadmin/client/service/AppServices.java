// Stand-in for the admin console host's client services.
package org.dalnovan.openadmin.client.service;

public class AppServices {

    public static final SecurityService SECURITY = new SecurityService();
}
