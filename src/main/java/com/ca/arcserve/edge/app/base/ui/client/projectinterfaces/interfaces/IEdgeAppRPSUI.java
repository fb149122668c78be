package com.ca.arcserve.edge.app.base.ui.client.projectinterfaces.interfaces;

import com.ca.arcserve.edge.app.base.ui.client.main.ResourcesTreeStoreModel;

/**
 * What the Recovery Point Server part hands to the console: its entry in the resources tree.
 */
public interface IEdgeAppRPSUI {
	ResourcesTreeStoreModel createRPSResourcesTreeStoreModel();
}
