/*
 * Serializable holder for a split request that can travel over both GWT RPC and Java
 * serialization. It keeps one map from item id to item details and a second map from item id to
 * new quantity. add writes only to the first map.
 */
package com.dalnovan.oms.admin.client.presenter;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SplitOrderContent implements Serializable, IsSerializable {

    private static final long serialVersionUID = 1L;
	
    /**
     * Both maps are non-null by default; a setter replaces the map reference, so later add calls
     * write into the map that was passed in.
     */
    Map<Long,SplitFulfillementOrderAdminDTO>  originalQuantatiesMap= new HashMap<Long , SplitFulfillementOrderAdminDTO>();
	Map<Long,Integer>  newQuantatiesMap= new HashMap<Long , Integer>();
	
	
	/**
	 * @return the newQuantatiesMap
	 */
	public Map<Long, Integer> getNewQuantatiesMap() {
		return newQuantatiesMap;
	}
	/**
	 * @param newQuantatiesMap the newQuantatiesMap to set
	 */
	public void setNewQuantatiesMap(Map<Long, Integer> newQuantatiesMap) {
		this.newQuantatiesMap = newQuantatiesMap;
	}
	
	public void setOriginalQuantatiesMap(Map<Long,SplitFulfillementOrderAdminDTO> map){
		this.originalQuantatiesMap=map;
	}
	
	public Map<Long,SplitFulfillementOrderAdminDTO> getOriginalQuantatiesMap(){
		return this.originalQuantatiesMap;
	}
	public void add(Long id, SplitFulfillementOrderAdminDTO line){
		// Calling add with an existing id replaces the earlier entry.
		originalQuantatiesMap.put(id, line);
	}
	
	
}
