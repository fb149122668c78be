/*
 * GWT image bundle; each png named in @Source is looked up relative to this interface's package.
 */
package com.ca.arcserve.edge.app.base.ui.client.common.images;

import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.ImageResource;

public interface LibraryImages extends ClientBundle {
    @Source("warning.png")
    ImageResource warning();

    @Source("error.png")
    ImageResource error();
}
