/*
 * GWT ClientBundle of the node icons, built by GWT.create. Each method returns an ImageResource
 * that Image widgets can show, such as the status icons set by NodeDetailPanel.
 */
package com.ca.arcserve.edge.app.base.ui.client.components.node.images;

import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.ImageResource;

/**
 * Icons of the node components; each file is named after its method.
 */
public interface ImageBundles extends ClientBundle {
	ImageResource deployrunning();

	ImageResource backupJobRunning();

	ImageResource status_okay_16x16();

	ImageResource status_failed_16x16();

	ImageResource VMStatusOK();

	ImageResource VMStatusWarning();

	ImageResource VMStatusError();
}
