/*
 * Lists the RPS node commands offered in the UI, each with a display name from the common
 * constants. Each constant forwards isEnabled and execute to its delegate.
 */
package com.ca.arcserve.edge.app.rps.ui.client.impl.node.command;

import com.ca.arcserve.edge.app.base.ui.client.common.command.HasCommandName;
import com.ca.arcserve.edge.app.base.ui.client.common.command.IContextCommand;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.RpsComponentNode;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.RpsNode;

import java.util.List;

public enum RpsNodeCommands implements IContextCommand<List<RpsNode>>,
		HasCommandName {
	/**
	 * Delete uses DeleteRpsNodeCommand, which handles both single and multiple selections.
	 */
	Delete(new DeleteRpsNodeCommand(), RpsComponentNode.getCommonConstants().delete());
	
	/**
	 * The delegate and name are set once in the constructor and never change.
	 */
	private IContextCommand<List<RpsNode>> delegate;
	private String name;

	private RpsNodeCommands(IContextCommand<List<RpsNode>> delegate, String name) {
		this.delegate = delegate;
		this.name = name;
	}

	@Override
	public boolean isEnabled(List<RpsNode> context) {
		return delegate.isEnabled(context);
	}

	@Override
	public String getCommandName() {
		return name;
	}

	@Override
	public void execute(List<RpsNode> context) {
		delegate.execute(context);
	}

}
