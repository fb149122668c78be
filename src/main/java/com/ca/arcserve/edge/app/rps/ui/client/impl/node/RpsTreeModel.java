/*
 * Holds one entry of the node tree: either a recovery-point-server node alone or that node paired
 * with one of its data stores, plus a modified flag that callers set and read.
 */
package com.ca.arcserve.edge.app.rps.ui.client.impl.node;

import com.ca.arcflash.rps.webservice.data.ds.DataStoreStatusListElem;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.RpsNode;

public class RpsTreeModel
{
	private RpsNode rpsNode;
	private DataStoreStatusListElem dataStore;
	private String key;
	private boolean modified;
	
	public RpsTreeModel (RpsNode rpsNode)
	{
		this(rpsNode, null);
	}
	
	public RpsTreeModel (RpsNode rpsNode, DataStoreStatusListElem dataStore)
	{
		this.rpsNode = rpsNode;
		this.dataStore = dataStore;
		
		// The key is the node id, or the node id plus the data store name for a data store entry,
		// e.g. node 12 with store "DS1" gives "12-DS1". It is built only here, so setRpsNode does
		// not change it.
		key = String.valueOf(rpsNode.getNode_id());
		
		if (dataStore != null)
		{
			key += "-" + dataStore.getDataStoreSetting().getDatastore_name();
		}
	}
	
	public RpsNode getRpsNode()
	{
		return rpsNode;
	}
	
	public void setRpsNode(RpsNode rpsNode)
	{
		this.rpsNode=rpsNode;
	}
		
	public DataStoreStatusListElem getDataStore()
	{
		return dataStore;
	}
	
	public String getKey()
	{
		return key;
	}
	
	public boolean isDataStore()
	{
		return dataStore != null;
	}
	
	public boolean isModified()
	{
		return modified;
	}
	
	public void setModified(boolean modified)
	{
		this.modified = modified;
	}
	
	@Override
	public String toString()
	{
		String rpsNodeName = rpsNode.getNode_name();
		if(dataStore != null)
		{
			// The label uses the store's display name, while the key uses its datastore name.
			rpsNodeName += "[" + dataStore.getDataStoreSetting().getDisplayName() + "]";
		}
		
		return rpsNodeName;
	}
}
