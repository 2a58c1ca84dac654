// Stand-in for the host platform's entity configuration (bean blEntityConfiguration): maps an
// interface name to the entity class that implements it.
package org.dalnovan.common.persistence;

import java.util.HashMap;
import java.util.Map;

public class EntityConfiguration {

    protected Map<String, String> entityContexts = new HashMap<String, String>();

    public Object createEntityInstance(String interfaceName) {
        String className = entityContexts.get(interfaceName);
        if (className == null) {
            throw new IllegalArgumentException("No entity class is configured for " + interfaceName);
        }
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Unable to create an instance of " + className, e);
        }
    }

    public void setEntityContexts(Map<String, String> entityContexts) {
        this.entityContexts = entityContexts;
    }
}
