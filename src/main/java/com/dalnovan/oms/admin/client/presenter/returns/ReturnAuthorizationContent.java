/*
 * Carries a set of line items keyed by a Long id, together with a result code and message, and can
 * be serialized for RPC. A null result code means success. The failure methods set a code, "ERROR"
 * when none is given, and a message.
 */
package com.dalnovan.oms.admin.client.presenter.returns;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ReturnAuthorizationContent<T> implements Serializable, IsSerializable {
    
    private static final long serialVersionUID = 1L;
    /**
     * A HashMap, so iteration order is not insertion order, and adding a second item under the
     * same key replaces the first.
     */
    Map<Long, T> originalQuantatiesMap = new HashMap<Long, T>();
    String resultMessage = "";
    String resultCode = null;

    /**
     * Stores the given map reference as is; later changes through either reference are seen by
     * both.
     */
    public  void setOriginalQuantatiesMap(Map<Long, T> originalQuantatiesMap) {
        this.originalQuantatiesMap = originalQuantatiesMap;
    }
    
    public Map<Long,T> getOriginalQuantatiesMap() {
        return originalQuantatiesMap;
    }
    
    public void add(Long key, T line){
        this.originalQuantatiesMap.put(key,line);
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }
    
    /**
     * After this call, hasFailed returns true whenever the code is non-null.
     */
    public void failure(String code, String failureMessage) {
    	resultCode = code;
    	resultMessage = failureMessage;
    }

    public void failure(String failureMessage) {
    	failure("ERROR", failureMessage);
    }

    /**
     * Only the code is checked: a message alone does not mark failure, and setResultCode with any
     * non-null value does.
     */
    public boolean hasFailed() {
    	return resultCode != null;
    }
}
