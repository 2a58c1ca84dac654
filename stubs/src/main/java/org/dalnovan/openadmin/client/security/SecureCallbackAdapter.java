// Stand-in for the admin console host's callback of a permission check.
package org.dalnovan.openadmin.client.security;

public abstract class SecureCallbackAdapter {

    public void succeed() {
    }

    public void fail() {
    }
}
