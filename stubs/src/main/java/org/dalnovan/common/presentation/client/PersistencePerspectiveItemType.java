// Stand-in for the admin console host's kinds of persistence-perspective items (client side).
package org.dalnovan.common.presentation.client;

public enum PersistencePerspectiveItemType {
    FOREIGNKEY
}
