// Stand-in for the admin console host's entity data source: talks JSON to the host's entity endpoint.
package org.dalnovan.openadmin.client.datasource.dynamic;

import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.http.client.Request;
import com.google.gwt.http.client.RequestBuilder;
import com.google.gwt.http.client.RequestCallback;
import com.google.gwt.http.client.RequestException;
import com.google.gwt.http.client.Response;
import com.google.gwt.http.client.URL;
import com.google.gwt.json.client.JSONArray;
import com.google.gwt.json.client.JSONNull;
import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONParser;
import com.google.gwt.json.client.JSONString;
import com.google.gwt.json.client.JSONValue;
import com.google.gwt.user.client.Command;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.DataSource;
import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.data.fields.DataSourceBooleanField;
import com.smartgwt.client.data.fields.DataSourceEnumField;
import com.smartgwt.client.data.fields.DataSourceFloatField;
import com.smartgwt.client.data.fields.DataSourceIntegerField;
import com.smartgwt.client.data.fields.DataSourceTextField;
import com.smartgwt.client.types.DSDataFormat;
import com.smartgwt.client.types.DSOperationType;
import com.smartgwt.client.types.DSProtocol;
import com.smartgwt.client.util.JSOHelper;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import org.dalnovan.common.presentation.client.PersistencePerspectiveItemType;
import org.dalnovan.openadmin.client.dto.ForeignKey;
import org.dalnovan.openadmin.client.dto.PersistencePerspective;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One ceiling entity on the host's entity endpoint (admin/entity, next to the host page):
 * op=inspect gives the fields, op=fetch the rows (those of one parent when the perspective has a
 * foreign key), op=add saves a new entity. Other operations are not offered.
 */
public class DynamicEntityDataSource extends DataSource {

    public static final String ENTITY_URL = "admin/entity";

    protected final String ceilingEntityFullyQualifiedClassname;
    protected final PersistencePerspective persistencePerspective;
    protected String defaultNewEntityFullyQualifiedClassname;
    protected final Map<String, String> fieldTypes = new HashMap<String, String>();
    protected final Map<String, String> fieldTitles = new HashMap<String, String>();
    protected final Map<String, LinkedHashMap<String, String>> enumerations = new HashMap<String, LinkedHashMap<String, String>>();
    protected final Map<String, ListGridDataSource> lookupDataSources = new LinkedHashMap<String, ListGridDataSource>();
    protected final List<String> fetchedPaths = new ArrayList<String>();
    protected Object parentId;

    public DynamicEntityDataSource(String ceilingEntityFullyQualifiedClassname, PersistencePerspective persistencePerspective) {
        this.ceilingEntityFullyQualifiedClassname = ceilingEntityFullyQualifiedClassname;
        this.persistencePerspective = persistencePerspective;
        setDataURL(ENTITY_URL + "?ceiling=" + URL.encodeQueryString(ceilingEntityFullyQualifiedClassname));
        setDataProtocol(DSProtocol.CLIENTCUSTOM);
        setDataFormat(DSDataFormat.CUSTOM);
        setFields(idField());
    }

    private static DataSourceField idField() {
        DataSourceIntegerField id = new DataSourceIntegerField("id", "Id");
        id.setPrimaryKey(true);
        id.setHidden(true);
        return id;
    }

    public PersistencePerspective getPersistencePerspective() {
        return persistencePerspective;
    }

    public String getDefaultNewEntityFullyQualifiedClassname() {
        return defaultNewEntityFullyQualifiedClassname;
    }

    public LinkedHashMap<String, String> getEnumerationValueMap(String fieldName) {
        LinkedHashMap<String, String> values = enumerations.get(fieldName);
        return values == null ? new LinkedHashMap<String, String>() : values;
    }

    public Object getPrimaryKeyValue(Record record) {
        return Long.valueOf(record.getAttribute("id"));
    }

    public Map<String, ListGridDataSource> getLookupDataSources() {
        return lookupDataSources;
    }

    public String getFieldType(String fieldName) {
        return fieldTypes.get(fieldName);
    }

    public String getFieldTitle(String fieldName) {
        return fieldTitles.get(fieldName);
    }

    /**
     * Parent id for fetches through the foreign key; null fetches nothing.
     */
    public void setParentId(Object parentId) {
        this.parentId = parentId;
    }

    /**
     * Reads the entity's fields from the host; must run before the data source is first used.
     */
    public void inspect(final Command done) {
        send(RequestBuilder.GET, "op=inspect", null, new RequestCallback() {
            @Override
            public void onResponseReceived(Request request, Response response) {
                if (response.getStatusCode() != 200) {
                    SC.warn(response.getText());
                    return;
                }
                JSONObject meta = JSONParser.parseStrict(response.getText()).isObject();
                defaultNewEntityFullyQualifiedClassname = text(meta.get("entity"));
                List<JSONObject> fields = new ArrayList<JSONObject>();
                JSONArray array = meta.get("fields").isArray();
                for (int i = 0; i < array.size(); i++) {
                    JSONObject field = array.get(i).isObject();
                    int at = 0;
                    while (at < fields.size() && order(fields.get(at)) <= order(field)) {
                        at++;
                    }
                    fields.add(at, field);
                }
                List<DataSourceField> dsFields = new ArrayList<DataSourceField>();
                dsFields.add(idField());
                for (JSONObject field : fields) {
                    String name = text(field.get("name"));
                    if (!"id".equals(name)) {
                        dsFields.add(toField(name, field));
                    }
                }
                setFields(dsFields.toArray(new DataSourceField[dsFields.size()]));
                done.execute();
            }

            @Override
            public void onError(Request request, Throwable exception) {
                SC.warn(exception.getMessage());
            }
        });
    }

    private DataSourceField toField(String name, JSONObject meta) {
        String type = text(meta.get("type"));
        DataSourceField field;
        if ("enumeration".equals(type)) {
            LinkedHashMap<String, String> values = new LinkedHashMap<String, String>();
            JSONArray pairs = meta.get("values") == null ? new JSONArray() : meta.get("values").isArray();
            for (int i = 0; i < pairs.size(); i++) {
                values.put(text(pairs.get(i).isArray().get(0)), text(pairs.get(i).isArray().get(1)));
            }
            enumerations.put(name, values);
            field = new DataSourceEnumField(name);
            field.setValueMap(values);
        } else if ("boolean".equals(type)) {
            field = new DataSourceBooleanField(name);
        } else if ("integer".equals(type)) {
            field = new DataSourceIntegerField(name);
        } else if ("decimal".equals(type) || "money".equals(type)) {
            field = new DataSourceFloatField(name);
        } else {
            field = new DataSourceTextField(name);
        }
        if ("lookup".equals(type)) {
            lookupDataSources.put(name, new ListGridDataSource(text(meta.get("lookupEntity")), new PersistencePerspective()));
        }
        String title = meta.get("title") == null ? name : text(meta.get("title"));
        field.setTitle(title);
        field.setHidden(flag(meta, "hidden"));
        field.setAttribute("formHidden", flag(meta, "formHidden"));
        field.setAttribute("readOnly", flag(meta, "readOnly"));
        fieldTypes.put(name, type);
        fieldTitles.put(name, title);
        return field;
    }

    @Override
    protected Object transformRequest(DSRequest request) {
        String requestId = request.getRequestId();
        if (request.getOperationType() == DSOperationType.FETCH) {
            String query = "op=fetch";
            ForeignKey foreignKey = (ForeignKey) persistencePerspective.getPersistencePerspectiveItems().get(PersistencePerspectiveItemType.FOREIGNKEY);
            if (foreignKey != null) {
                if (parentId == null) {
                    final String emptyRequestId = requestId;
                    Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
                        @Override
                        public void execute() {
                            respond(emptyRequestId, "[]");
                        }
                    });
                    return request.getData();
                }
                query += "&fk=" + URL.encodeQueryString(foreignKey.getManyToField()) + "&parentId=" + URL.encodeQueryString(String.valueOf(parentId));
            }
            if (!fetchedPaths.isEmpty()) {
                String paths = "";
                for (String path : fetchedPaths) {
                    paths += (paths.length() == 0 ? "" : ",") + path;
                }
                query += "&fields=" + URL.encodeQueryString(paths);
            }
            send(RequestBuilder.GET, query, null, callback(requestId));
        } else if (request.getOperationType() == DSOperationType.ADD) {
            send(RequestBuilder.POST, "op=add", toJson(request.getData()), callback(requestId));
        } else {
            fail(requestId, "The entity endpoint offers no " + request.getOperationType().getValue() + " operation");
        }
        return request.getData();
    }

    private String toJson(JavaScriptObject data) {
        JSONObject values = new JSONObject(data);
        JSONObject json = new JSONObject();
        for (String key : values.keySet()) {
            JSONValue value = values.get(key);
            if (value == null || (key.startsWith("_") && !"_type".equals(key))) {
                continue;
            }
            if (value.isArray() != null) {
                value = value.isArray().size() == 0 ? JSONNull.getInstance() : value.isArray().get(0);
            }
            json.put(key, value);
        }
        if (json.get("_type") == null || json.get("_type").isNull() != null) {
            json.put("_type", new JSONString(defaultNewEntityFullyQualifiedClassname));
        }
        return json.toString();
    }

    private RequestCallback callback(final String requestId) {
        return new RequestCallback() {
            @Override
            public void onResponseReceived(Request request, Response response) {
                if (response.getStatusCode() == 200) {
                    respond(requestId, response.getText());
                } else {
                    fail(requestId, response.getText());
                }
            }

            @Override
            public void onError(Request request, Throwable exception) {
                fail(requestId, exception.getMessage());
            }
        };
    }

    private void respond(String requestId, String json) {
        JSONValue data = JSONParser.parseStrict(json);
        JavaScriptObject[] rows = new JavaScriptObject[data.isArray() == null ? 1 : data.isArray().size()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = (data.isArray() == null ? data : data.isArray().get(i)).isObject().getJavaScriptObject();
        }
        ListGridRecord[] records = new ListGridRecord[rows.length];
        ForeignKey foreignKey = (ForeignKey) persistencePerspective.getPersistencePerspectiveItems().get(PersistencePerspectiveItemType.FOREIGNKEY);
        for (int i = 0; i < rows.length; i++) {
            // a to-one relation's value is its id
            for (String name : lookupDataSources.keySet()) {
                copyId(rows[i], name);
            }
            if (foreignKey != null) {
                copyId(rows[i], foreignKey.getManyToField());
            }
            records[i] = new ListGridRecord(rows[i]);
        }
        DSResponse response = new DSResponse();
        response.setData(records);
        response.setTotalRows(records.length);
        processResponse(requestId, response);
    }

    private static void copyId(JavaScriptObject row, String relation) {
        String id = JSOHelper.getAttribute(row, relation + ".id");
        if (id != null && JSOHelper.getAttribute(row, relation) == null) {
            JSOHelper.setAttribute(row, relation, Double.parseDouble(id));
        }
    }

    private void fail(String requestId, String message) {
        DSResponse response = new DSResponse();
        response.setStatus(-1);
        response.setAttribute("data", message);
        processResponse(requestId, response);
    }

    private void send(RequestBuilder.Method method, String query, String body, RequestCallback callback) {
        RequestBuilder builder = new RequestBuilder(method, getDataURL() + "&" + query);
        if (body != null) {
            builder.setHeader("Content-Type", "application/json");
        }
        try {
            builder.sendRequest(body, callback);
        } catch (RequestException e) {
            SC.warn(e.getMessage());
        }
    }

    private static String text(JSONValue value) {
        if (value == null || value.isNull() != null) {
            return null;
        }
        return value.isString() != null ? value.isString().stringValue() : value.toString();
    }

    private static boolean flag(JSONObject meta, String key) {
        return meta.get(key) != null && meta.get(key).isBoolean() != null && meta.get(key).isBoolean().booleanValue();
    }

    private static double order(JSONObject field) {
        return field.get("order") != null && field.get("order").isNumber() != null ? field.get("order").isNumber().doubleValue() : Double.MAX_VALUE;
    }
}
