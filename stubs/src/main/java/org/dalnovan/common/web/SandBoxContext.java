// Stand-in for the host platform's per-request sandbox context, held on a ThreadLocal.
package org.dalnovan.common.web;

public class SandBoxContext {

    private static final ThreadLocal<SandBoxContext> SANDBOX_CONTEXT = new ThreadLocal<SandBoxContext>();

    public static SandBoxContext getSandBoxContext() {
        return SANDBOX_CONTEXT.get();
    }

    public static void setSandBoxContext(SandBoxContext context) {
        if (context == null) {
            SANDBOX_CONTEXT.remove();
        } else {
            SANDBOX_CONTEXT.set(context);
        }
    }
}
