// Stand-in for the admin console host's marker of classes it may create by class name.
package org.dalnovan.openadmin.client.reflection;

public interface Instantiable {
}
