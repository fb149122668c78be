/*
 * Gives the gateway to use when adding nodes, read from the library context on each call rather
 * than cached.
 */
package com.ca.arcserve.edge.app.base.ui.client.components.node.impl.register;

import com.ca.arcserve.edge.app.base.ui.client.common.LibraryContext;
import com.ca.arcserve.edge.app.base.webservice.contract.gateway.GatewayEntity;

public class AddNodesWindow {

	/**
	 * The gateway (site) that new nodes are added through: the console's current one.
	 */
	public static GatewayEntity getCurGatewayEntity() {
		return LibraryContext.getCurrent().getGatewayConstant();
	}
}
