/*
 * Static, stateless helpers for node screens. They turn a data store status into display text,
 * decide from deploy status codes whether a deployment is running or scheduled, and open a
 * server's own web page. Texts come from ComponentNode's shared constants.
 */
package com.ca.arcserve.edge.app.base.ui.client.components.node.impl;

import com.ca.arcflash.rps.webservice.data.datastore.DataStoreRunningState;
import com.ca.arcflash.rps.webservice.data.datastore.DataStoreStatus;
import com.ca.arcserve.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.arcserve.edge.app.base.ui.client.components.node.i18n.NodeUIConstants;
import com.ca.arcserve.edge.app.base.webservice.contract.node.DeployStatus;
import com.ca.arcserve.edge.app.base.webservice.contract.node.Node;
import com.google.gwt.user.client.Window;

import java.util.List;

public class NodeUtils {

	/**
	 * The text of a data store's running state; a missing status reads as not available.
	 */
	public static String transferDataStoreStatusToString(DataStoreStatus status) {
		NodeUIConstants c = ComponentNode.getUIConsts();
		if (status == null) {
			return c.dataStoreStateNotGet();
		}
		// The overall status is narrowed to int before parsing, and each parsed state maps to
		// exactly one text.
		switch (DataStoreRunningState.parseInt((int) status.getOverallStatus())) {
		case NOTGET:
			return c.dataStoreStateNotGet();
		case RUNNING:
			return c.dataStoreStateRunning();
		case STOPPED:
			return c.dataStoreStateStopped();
		case STARTING:
			return c.dataStoreStateStarting();
		case CREATING:
			return c.dataStoreStateCreating();
		case CREATE_FAILED:
			return c.dataStoreStateCreateFailed();
		// Both modifying states show the same text.
		case MODIFYING:
		case MODIFY_COPYING:
			return c.dataStoreStateModifying();
		case DELETING:
			return c.dataStoreStateDeleting();
		case DELETED:
			return c.dataStoreStateDeleted();
		case ABNORMAL_BLOCK_ALL:
			return c.dataStoreStateAbnormalBlockAll();
		case ABNORMAL_RESTORE_ONLY:
			return c.dataStoreStateAbnormalRestoreOnly();
		// Any other parsed state reads as unknown.
		default:
			return c.dataStoreStateUnknown();
		}
	}

	/**
	 * True while a deployment is running on the node, by its deploy task or its deploy status
	 * (both DeployStatus values).
	 */
	public static boolean isRemoteDeployJobRunning(int deployTaskStatus, int remoteDeployStatus) {
		// Either value alone is enough. For example, a task status of DEPLOY_RUNNING with any
		// remote status gives true.
		return deployTaskStatus == DeployStatus.DEPLOY_RUNNING.value()
				|| remoteDeployStatus == DeployStatus.DEPLOY_RUNNING.value();
	}

	/**
	 * True if a deployment waits for its schedule on any of the nodes.
	 */
	public static boolean hasScheduledDeployment(List<Node> nodes) {
		// Stops at the first pending node. An empty list gives false, and a null list throws.
		for (Node node : nodes) {
			if (node.getRemoteDeployStatus() == DeployStatus.DEPLOY_PENDING_SCHEDULE.value()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Recovery points are restored on the server itself: opens its web page (default protocol and
	 * port of a new server, http and 8014) in a new window.
	 */
	public static void doRestoreRps(Node node) {
		// The host name is used as given. The protocol and port are fixed here, not read from the
		// node.
		Window.open("http://" + node.getHostname() + ":8014/", "_blank", "");
	}
}
