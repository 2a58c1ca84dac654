// Stand-in for the admin console host's factory creating Instantiable classes by name (GWT has no reflection).
package org.dalnovan.openadmin.client.reflection;

/**
 * Made by GWT.create; the generator FactoryGenerator writes one branch per public, concrete
 * Instantiable class with a public no-argument constructor.
 */
public interface Factory {
    Object newInstance(String className);
}
