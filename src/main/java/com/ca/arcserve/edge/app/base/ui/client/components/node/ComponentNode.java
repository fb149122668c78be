/*
 * Creates the node components' localized texts, messages and icons once, through static GWT.create
 * calls when the class is first used. Every widget then reads the same instances through the four
 * static getters.
 */
package com.ca.arcserve.edge.app.base.ui.client.components.node;

import com.ca.arcserve.edge.app.base.ui.client.components.node.i18n.NodeUIConstants;
import com.ca.arcserve.edge.app.base.ui.client.components.node.i18n.NodeUIMessages;
import com.ca.arcserve.edge.app.base.ui.client.components.node.images.ImageBundles;
import com.ca.arcserve.edge.app.base.ui.client.i18n.UIConstants;
import com.google.gwt.core.client.GWT;

/**
 * Constants, messages and images of the console's node components, created once and shared.
 */
public class ComponentNode {
	private static final UIConstants commonConstants = GWT.create(UIConstants.class);
	private static final NodeUIConstants uiConstants = GWT.create(NodeUIConstants.class);
	private static final NodeUIMessages uiMessages = GWT.create(NodeUIMessages.class);
	private static final ImageBundles imageBundles = GWT.create(ImageBundles.class);

	public static NodeUIConstants getUIConsts() {
		return uiConstants;
	}

	public static UIConstants getCommonConstants() {
		return commonConstants;
	}

	public static NodeUIMessages getUimessages() {
		return uiMessages;
	}

	public static ImageBundles getImagebundles() {
		return imageBundles;
	}
}
