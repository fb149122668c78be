/*
 * Holds one shared instance each of the node i18n constants, common constants, messages and image
 * bundle, all made with GWT.create. They are created once when the class initializes and are read
 * through static getters by the panels here, for labels and icons.
 */
package com.ca.arcserve.edge.app.rps.ui.client.impl.node;

import com.ca.arcserve.edge.app.base.ui.client.i18n.UIConstants;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.i18n.NodeUIConstants;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.i18n.NodeUIMessages;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.images.ImageBundles;
import com.google.gwt.core.client.GWT;

public class RpsComponentNode  {
	private static final UIConstants commonConstants = GWT.create(UIConstants.class);
	private static final NodeUIConstants uiConstants = GWT.create(NodeUIConstants.class);
	private static final NodeUIMessages uiMessages =  GWT.create(NodeUIMessages.class);
	private static final ImageBundles imageBundles = GWT.create(ImageBundles.class);

	public static NodeUIConstants getUIConsts(){
		return uiConstants;
	}
	
	public static UIConstants getCommonConstants(){
		return commonConstants;
	}
	
	public static ImageBundles getImagebundles() {
		return imageBundles;
	}

	public static NodeUIMessages getUimessages() {
		return uiMessages;
	}

}
