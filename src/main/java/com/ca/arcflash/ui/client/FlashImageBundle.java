/*
 * GWT ClientBundle of the four schedule action icons. The generator binds each method to an image
 * resource, and UIContext.IconBundle holds the instance.
 */
package com.ca.arcflash.ui.client;

import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.ImageResource;

public interface FlashImageBundle extends ClientBundle {

	ImageResource schedule_new_icon();

	ImageResource schedule_edit_icon();

	ImageResource schedule_delete_icon();

	ImageResource schedule_copy_icon();
}
