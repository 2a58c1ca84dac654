// Stand-in for the host platform's entity listener that stamps the embedded Auditable.
package org.dalnovan.common.audit;

import java.lang.reflect.Field;
import java.util.Date;

import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;

public class AuditableListener {

    @PrePersist
    public void stampCreated(Object entity) {
        Auditable auditable = auditable(entity);
        if (auditable != null) {
            Date now = new Date();
            auditable.setDateCreated(now);
            auditable.setDateUpdated(now);
        }
    }

    @PreUpdate
    public void stampUpdated(Object entity) {
        Auditable auditable = auditable(entity);
        if (auditable != null) {
            auditable.setDateUpdated(new Date());
        }
    }

    /**
     * The entity's Auditable field, created first when it is still null; null when the entity has
     * no such field.
     */
    protected Auditable auditable(Object entity) {
        try {
            return findAuditable(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private Auditable findAuditable(Object entity) throws IllegalAccessException {
        for (Class<?> type = entity.getClass(); type != null; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType().equals(Auditable.class)) {
                    field.setAccessible(true);
                    if (field.get(entity) == null) {
                        field.set(entity, new Auditable());
                    }
                    return (Auditable) field.get(entity);
                }
            }
        }
        return null;
    }
}
