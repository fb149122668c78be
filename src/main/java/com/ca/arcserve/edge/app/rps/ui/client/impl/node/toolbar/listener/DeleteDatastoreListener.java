/*
 * A GXT listener that deletes the data store given at construction each time its event fires. It
 * ignores the event itself and passes the store to the shared delete command as a one-element
 * list.
 */
package com.ca.arcserve.edge.app.rps.ui.client.impl.node.toolbar.listener;

import com.ca.arcserve.edge.app.rps.ui.client.impl.node.command.DataStoreCommands;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.RPSDataStoreNode;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Listener;

import java.util.Arrays;

public class DeleteDatastoreListener <E extends BaseEvent> implements Listener<E>{
	private RPSDataStoreNode datastore;
	
	public DeleteDatastoreListener(RPSDataStoreNode datastore){
		this.datastore = datastore;
	}
	
	@Override
	public void handleEvent(E e) {
		DataStoreCommands.Delete.execute(Arrays.asList(datastore));
	}
}
