/*
 * A GXT listener that deletes the nodes given at construction each time its event fires, passing
 * them as a list to the shared delete command.
 */
package com.ca.arcserve.edge.app.rps.ui.client.impl.node.toolbar.listener;

import com.ca.arcserve.edge.app.rps.ui.client.impl.node.command.RpsNodeCommands;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.RpsNode;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Listener;

import java.util.Arrays;

public class DeleteRpsNodeListener<E extends BaseEvent> implements Listener<E>{
	private RpsNode[] nodes;
	
	public DeleteRpsNodeListener(RpsNode[] nodes){
		this.nodes = nodes;
	}
	
	@Override
	public void handleEvent(E e) {
		// A null or empty array means there is nothing to delete, so the delete command is not
		// called at all.
		if(null == nodes || 0 == nodes.length){
			return;
		}
		RpsNodeCommands.Delete.execute(Arrays.asList(nodes));
	}
}
