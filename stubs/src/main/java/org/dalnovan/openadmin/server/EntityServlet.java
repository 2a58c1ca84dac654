// Stands in for the admin console host's generic entity service (the server side of its dynamic
// entity data sources): JSON at admin/entity with op=inspect (field metadata of a ceiling entity),
// op=fetch (rows, optionally by foreign key) and op=add (create and persist one entity).
package org.dalnovan.openadmin.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.persistence.ElementCollection;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.TypedQuery;
import javax.persistence.metamodel.EntityType;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.dalnovan.common.money.Money;
import org.dalnovan.common.presentation.AdminPresentation;
import org.dalnovan.common.presentation.AdminPresentationDataDrivenEnumeration;
import org.dalnovan.common.presentation.client.SupportedFieldType;
import org.dalnovan.common.presentation.client.VisibilityEnum;
import org.dalnovan.common.presentation.override.AdminPresentationOverride;
import org.dalnovan.common.presentation.override.AdminPresentationOverrides;
import org.eclipse.jetty.util.ajax.JSON;
import org.hibernate.Hibernate;
import org.springframework.context.ApplicationContext;
import org.springframework.orm.jpa.SharedEntityManagerCreator;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

public class EntityServlet extends HttpServlet {

    private static final long serialVersionUID = 1L;

    /** One persistent field of an entity, reached through the fields in chain (embedded ones dotted). */
    static class Prop {
        String path;
        List<Field> chain;
        AdminPresentation presentation;
        boolean excluded;
        boolean lookup;

        Field field() {
            return chain.get(chain.size() - 1);
        }
    }

    private final transient EntityManagerFactory emf;
    private final transient EntityManager em;
    private final transient TransactionTemplate tx;
    private final Properties messages = new Properties();
    private final Map<String, List<List<String>>> dataEnumerations = new HashMap<>();

    public EntityServlet(ApplicationContext context) throws IOException {
        emf = context.getBean(EntityManagerFactory.class);
        em = SharedEntityManagerCreator.createSharedEntityManager(emf);
        tx = new TransactionTemplate(context.getBean("blTransactionManager", PlatformTransactionManager.class));
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("oms-admin-messages.properties")) {
            if (in != null) {
                messages.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("oms-enumerations.properties")) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String line; (line = reader.readLine()) != null; ) {
                int dot = line.indexOf('.'), eq = line.indexOf('=');
                if (line.startsWith("#") || dot < 0 || eq < dot) {
                    continue;
                }
                dataEnumerations.computeIfAbsent(line.substring(0, dot).trim(), k -> new ArrayList<>())
                        .add(Arrays.asList(line.substring(dot + 1, eq).trim(), line.substring(eq + 1).trim()));
            }
        }
    }

    /**
     * Overriding service bypasses HttpServlet's dispatch to doGet, doPost and the rest, so every
     * HTTP method reaches this same handling and none gets HttpServlet's usual 405 reply; any
     * failure goes out as status 500 with the deepest message as plain text.
     */
    @Override
    protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
        Object result;
        try {
            // the body is read before any parameter, so a form-encoded POST still reaches JSON.parse
            Object body = "POST".equals(request.getMethod()) ? JSON.parse(request.getReader()) : null;
            String op = request.getParameter("op");
            Class<?> ceiling = Class.forName(request.getParameter("ceiling"));
            if ("inspect".equals(op)) {
                result = inspect(entityClass(ceiling));
            } else if ("fetch".equals(op)) {
                result = fetch(entityClass(ceiling), request.getParameter("fk"), request.getParameter("parentId"), request.getParameter("fields"));
            } else if ("add".equals(op) && body instanceof Map) {
                result = add(ceiling, (Map<?, ?>) body);
            } else {
                throw new IllegalArgumentException("Unknown operation " + op);
            }
        } catch (Exception e) {
            Throwable cause = e;
            while (cause.getCause() != null && cause.getMessage() == null) {
                cause = cause.getCause();
            }
            response.setStatus(500);
            response.setContentType("text/plain;charset=UTF-8");
            response.getWriter().write(cause.getMessage() != null ? cause.getMessage() : cause.toString());
            return;
        }
        response.setContentType("application/json;charset=UTF-8");
        response.getWriter().write(JSON.toString(result));
    }

    /** The most general managed entity that is, or implements, the ceiling type. */
    protected Class<?> entityClass(Class<?> ceiling) {
        Class<?> found = null;
        for (EntityType<?> type : emf.getMetamodel().getEntities()) {
            Class<?> c = type.getJavaType();
            if (ceiling.isAssignableFrom(c) && (found == null || c.isAssignableFrom(found))) {
                found = c;
            }
        }
        if (found == null) {
            throw new IllegalArgumentException("No entity for " + ceiling.getName());
        }
        return found;
    }

    protected Map<String, Object> inspect(Class<?> entity) throws Exception {
        List<Object> fields = new ArrayList<>();
        for (Prop p : props(entity)) {
            if (p.excluded) {
                continue;
            }
            AdminPresentation ap = p.presentation;
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("name", p.path);
            f.put("title", ap != null && !ap.friendlyName().isEmpty() ? message(ap.friendlyName()) : p.path);
            f.put("type", type(p));
            f.put("order", ap != null ? ap.order() : 99999);
            f.put("group", ap != null ? message(ap.group()) : "");
            f.put("prominent", ap != null && ap.prominent());
            f.put("readOnly", ap != null && ap.readOnly());
            f.put("hidden", ap == null || ap.visibility() == VisibilityEnum.HIDDEN_ALL);
            f.put("formHidden", ap != null && ap.visibility() == VisibilityEnum.FORM_HIDDEN);
            if ("enumeration".equals(f.get("type"))) {
                f.put("values", values(p));
            }
            if (p.lookup) {
                f.put("lookupEntity", target(p.field()).getName());
            }
            fields.add(f);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("entity", entity.getName());
        result.put("fields", fields);
        return result;
    }

    protected List<Object> fetch(Class<?> entity, String fk, String parentId, String paths) throws Exception {
        String jpql = "select e from " + emf.getMetamodel().entity(entity).getName() + " e";
        if (fk != null) {
            Field field = field(entity, fk);
            if (field == null || !isToOne(field)) {
                throw new IllegalArgumentException("No to-one field " + fk + " on " + entity.getName());
            }
            jpql += " where e." + fk + ".id = :parentId";
        }
        TypedQuery<?> query = em.createQuery(jpql + " order by e.id", entity);
        if (fk != null) {
            query.setParameter("parentId", Long.valueOf(parentId));
        }
        List<Object> rows = new ArrayList<>();
        for (Object e : query.getResultList()) {
            rows.add(row(e, paths));
        }
        return rows;
    }

    protected Map<String, Object> add(Class<?> ceiling, Map<?, ?> body) {
        return tx.execute(status -> {
            try {
                Class<?> type = body.get("_type") != null ? Class.forName((String) body.get("_type")) : entityClass(ceiling);
                if (!ceiling.isAssignableFrom(type) || !type.isAnnotationPresent(Entity.class)) {
                    throw new IllegalArgumentException(type.getName() + " is not an entity of " + ceiling.getName());
                }
                Object entity = type.getDeclaredConstructor().newInstance();
                for (Map.Entry<?, ?> value : body.entrySet()) {
                    String name = (String) value.getKey();
                    if (!name.startsWith("_") && value.getValue() != null) {
                        set(entity, name.endsWith(".id") && !name.equals("id") ? name.substring(0, name.length() - 3) : name, value.getValue());
                    }
                }
                em.persist(entity);
                em.flush();
                return row(entity, null);
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new IllegalStateException(e.getMessage(), e);
            }
        });
    }

    protected Map<String, Object> row(Object entity, String paths) throws Exception {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", emf.getPersistenceUnitUtil().getIdentifier(entity));
        for (Prop p : props(Hibernate.getClass(entity))) {
            Object value = entity;
            for (Field f : p.chain) {
                value = value == null ? null : f.get(Hibernate.unproxy(value));
            }
            if (p.lookup) {
                row.put(p.path + ".id", value == null ? null : emf.getPersistenceUnitUtil().getIdentifier(value));
            } else {
                row.put(p.path, json(value));
            }
        }
        if (paths != null && !paths.isEmpty()) {
            for (String path : paths.split(",")) {
                row.put(path, json(walk(entity, path)));
            }
        }
        return row;
    }

    /** Every persistent basic, embedded and to-one field of the class hierarchy, superclass first. */
    protected List<Prop> props(Class<?> entity) {
        Map<String, AdminPresentation> overrides = new HashMap<>();
        for (Class<?> c = entity; c != null; c = c.getSuperclass()) {
            AdminPresentationOverrides o = c.getAnnotation(AdminPresentationOverrides.class);
            if (o != null) {
                for (AdminPresentationOverride override : o.value()) {
                    overrides.putIfAbsent(override.name(), override.value());
                }
            }
        }
        List<Prop> props = new ArrayList<>();
        collect(entity, "", new ArrayList<>(), overrides, false, props);
        return props;
    }

    private void collect(Class<?> type, String prefix, List<Field> chain, Map<String, AdminPresentation> overrides,
            boolean parentExcluded, List<Prop> props) {
        List<Class<?>> hierarchy = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            hierarchy.add(0, c);
        }
        for (Class<?> c : hierarchy) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers())
                        || f.isAnnotationPresent(javax.persistence.Transient.class) || f.isAnnotationPresent(OneToMany.class)
                        || f.isAnnotationPresent(ManyToMany.class) || f.isAnnotationPresent(ElementCollection.class)) {
                    continue;
                }
                f.setAccessible(true);
                Prop p = new Prop();
                p.path = prefix + f.getName();
                p.chain = new ArrayList<>(chain);
                p.chain.add(f);
                AdminPresentation own = f.getAnnotation(AdminPresentation.class);
                p.presentation = overrides.containsKey(p.path) ? overrides.get(p.path) : own;
                p.excluded = overrides.containsKey(p.path) ? p.presentation.excluded() : parentExcluded || (own != null && own.excluded());
                if (f.isAnnotationPresent(Embedded.class)) {
                    collect(f.getType(), p.path + ".", p.chain, overrides, p.excluded, props);
                    continue;
                }
                p.lookup = isToOne(f);
                props.add(p);
            }
        }
    }

    protected String type(Prop p) {
        SupportedFieldType fieldType = p.presentation != null ? p.presentation.fieldType() : null;
        if (p.lookup) {
            return "lookup";
        } else if (fieldType == SupportedFieldType.MONEY) {
            return "money";
        } else if (fieldType == SupportedFieldType.BROADLEAF_ENUMERATION || fieldType == SupportedFieldType.DATA_DRIVEN_ENUMERATION) {
            return "enumeration";
        }
        Class<?> t = p.field().getType();
        if (t == Boolean.class || t == boolean.class) {
            return "boolean";
        } else if (t == Integer.class || t == Long.class || t == Short.class || t == int.class || t == long.class || t == short.class) {
            return "integer";
        } else if (Number.class.isAssignableFrom(t) || t == double.class || t == float.class) {
            return "decimal";
        } else if (Date.class.isAssignableFrom(t) || Calendar.class.isAssignableFrom(t)) {
            return "datetime";
        }
        return "text";
    }

    protected List<List<String>> values(Prop p) throws Exception {
        if (p.presentation.fieldType() == SupportedFieldType.DATA_DRIVEN_ENUMERATION) {
            AdminPresentationDataDrivenEnumeration dd = p.field().getAnnotation(AdminPresentationDataDrivenEnumeration.class);
            String key = dd.optionFilterParams()[0].value();
            return dataEnumerations.getOrDefault(key, new ArrayList<>());
        }
        Class<?> type = Class.forName(p.presentation.broadleafEnumeration());
        List<List<String>> values = new ArrayList<>();
        for (Field f : type.getFields()) {
            if (Modifier.isStatic(f.getModifiers()) && type.isAssignableFrom(f.getType())) {
                Object constant = f.get(null);
                String code = (String) type.getMethod("getType").invoke(constant);
                values.add(Arrays.asList(code, code));
            }
        }
        return values;
    }

    /** Sets one field (dotted for embedded ones) from a JSON value; a to-one field takes the related id. */
    protected void set(Object entity, String path, Object value) throws Exception {
        Object target = entity;
        String[] names = path.split("\\.");
        for (int i = 0; i < names.length; i++) {
            Field f = field(target.getClass(), names[i]);
            if (f == null) {
                throw new IllegalArgumentException("No field " + path + " on " + entity.getClass().getName());
            }
            f.setAccessible(true);
            if (i < names.length - 1) {
                if (f.get(target) == null) {
                    f.set(target, f.getType().getDeclaredConstructor().newInstance());
                }
                target = f.get(target);
            } else if (isToOne(f)) {
                Object related = em.find(target(f), Long.valueOf(value.toString()));
                if (related == null) {
                    throw new IllegalArgumentException("No " + target(f).getName() + " with id " + value);
                }
                f.set(target, related);
            } else {
                f.set(target, convert(value, f.getType()));
            }
        }
    }

    protected Object convert(Object value, Class<?> type) {
        String s = value.toString();
        if (type == String.class) {
            return s;
        } else if (type == Integer.class || type == int.class) {
            return value instanceof Number ? ((Number) value).intValue() : Integer.valueOf(s);
        } else if (type == Long.class || type == long.class) {
            return value instanceof Number ? ((Number) value).longValue() : Long.valueOf(s);
        } else if (type == BigDecimal.class) {
            return new BigDecimal(s);
        } else if (type == Boolean.class || type == boolean.class) {
            return value instanceof Boolean ? value : Boolean.valueOf(s);
        } else if (type == Date.class) {
            return value instanceof Number ? new Date(((Number) value).longValue())
                    : Date.from(LocalDateTime.parse(s).atZone(ZoneId.systemDefault()).toInstant());
        }
        throw new IllegalArgumentException("Cannot set a " + type.getName() + " from " + s);
    }

    protected Object walk(Object entity, String path) throws Exception {
        Object value = entity;
        for (String name : path.split("\\.")) {
            if (value == null) {
                return null;
            }
            value = Hibernate.unproxy(value);
            Field f = field(value.getClass(), name);
            if (f != null) {
                f.setAccessible(true);
                value = f.get(value);
            } else {
                String getter = Character.toUpperCase(name.charAt(0)) + name.substring(1);
                try {
                    value = value.getClass().getMethod("get" + getter).invoke(value);
                } catch (NoSuchMethodException e) {
                    value = value.getClass().getMethod("is" + getter).invoke(value);
                }
            }
        }
        return value;
    }

    protected Object json(Object value) {
        if (value == null || value instanceof Number || value instanceof Boolean || value instanceof String) {
            return value;
        } else if (value instanceof Date) {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format((Date) value);
        } else if (value instanceof Calendar) {
            return json(((Calendar) value).getTime());
        } else if (value instanceof Money) {
            return ((Money) value).getAmount();
        } else if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        } else if (value instanceof Collection) {
            return ((Collection<?>) value).size();
        } else if (Hibernate.getClass(value).isAnnotationPresent(Entity.class)) {
            return emf.getPersistenceUnitUtil().getIdentifier(value);
        }
        return value.toString();
    }

    protected String message(String key) {
        return messages.getProperty(key, key);
    }

    protected static Field field(Class<?> type, String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equals(name) && !Modifier.isStatic(f.getModifiers())) {
                    return f;
                }
            }
        }
        return null;
    }

    protected static boolean isToOne(Field f) {
        return f.isAnnotationPresent(ManyToOne.class) || f.isAnnotationPresent(OneToOne.class);
    }

    protected static Class<?> target(Field f) {
        ManyToOne manyToOne = f.getAnnotation(ManyToOne.class);
        OneToOne oneToOne = f.getAnnotation(OneToOne.class);
        Class<?> target = manyToOne != null ? manyToOne.targetEntity() : oneToOne.targetEntity();
        return target == void.class ? f.getType() : target;
    }
}
