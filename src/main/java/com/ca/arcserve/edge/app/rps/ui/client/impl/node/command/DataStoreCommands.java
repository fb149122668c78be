/*
 * Lists the data store commands offered in the UI, each pairing a delegate command with a display
 * name taken from the common constants. Enabling and execution pass straight to the delegate.
 */
package com.ca.arcserve.edge.app.rps.ui.client.impl.node.command;

import com.ca.arcserve.edge.app.base.ui.client.common.command.HasCommandName;
import com.ca.arcserve.edge.app.base.ui.client.common.command.IContextCommand;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.RpsComponentNode;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.RPSDataStoreNode;

import java.util.List;

public enum DataStoreCommands implements
		IContextCommand<List<RPSDataStoreNode>>, HasCommandName
		{
	
	/**
	 * Delete delegates to DeleteDataStoreCommand, which acts only when exactly one data store is
	 * selected.
	 */
	Delete(new DeleteDataStoreCommand(), RpsComponentNode.getCommonConstants().delete());
		
	/**
	 * The delegate and name are set once in the constructor and never change.
	 */
	private IContextCommand<List<RPSDataStoreNode>> delegate;
	private String name;
		
	private DataStoreCommands(IContextCommand<List<RPSDataStoreNode>> delegate, String name) {
		this.delegate = delegate;
		this.name = name;
	}
	
	@Override
	public boolean isEnabled(List<RPSDataStoreNode> context) {
		return delegate.isEnabled(context);
	}

	@Override
	public String getCommandName() {
		return this.name;
	}

	@Override
	public void execute(List<RPSDataStoreNode> context) {
		delegate.execute(context);
	}

}
