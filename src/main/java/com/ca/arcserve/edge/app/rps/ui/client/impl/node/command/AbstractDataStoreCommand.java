/*
 * Adapts a command that acts on one data store to the list-based context command interface. A
 * selection is enabled only when it holds exactly one node and the subclass accepts that node, and
 * execute rechecks this before running.
 */
package com.ca.arcserve.edge.app.rps.ui.client.impl.node.command;

import com.ca.arcserve.edge.app.base.ui.client.common.command.IContextCommand;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.RPSDataStoreNode;

import java.util.List;

abstract class AbstractDataStoreCommand implements
		IContextCommand<List<RPSDataStoreNode>> {

	protected abstract boolean isEnabled(RPSDataStoreNode datastore);

	protected abstract void execute(RPSDataStoreNode datastore);

	@Override
	public boolean isEnabled(List<RPSDataStoreNode> context) {
		// An empty or two-element list gives false before context.get(0) is reached.
		return context.size() == 1 && isEnabled(context.get(0));
	}

	@Override
	public void execute(List<RPSDataStoreNode> context) {
		if (isEnabled(context)) {
			execute(context.get(0));
		}
	}
}
