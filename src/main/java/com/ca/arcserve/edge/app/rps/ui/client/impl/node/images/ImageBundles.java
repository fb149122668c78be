/*
 * Declares a GWT ClientBundle of icons for the node UI. GWT.create turns it into an implementation
 * when the module is compiled.
 */
package com.ca.arcserve.edge.app.rps.ui.client.impl.node.images;

import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.ImageResource;

/**
 * By default each ImageResource method resolves to an image file in this package whose base name
 * equals the method name. Renaming a method therefore means renaming its file.
 */
public interface ImageBundles extends ClientBundle
{
    ImageResource nodeGroup();

    ImageResource node();

    ImageResource allGroups();

    ImageResource unassignedNodes();

    ImageResource error();

    ImageResource successful();

    ImageResource move_all_left();

    ImageResource move_all_right();

    ImageResource move_left();

    ImageResource move_right();
    
    ImageResource VMStatusError();
    
    ImageResource VMStatusWarning();
    
    ImageResource VMStatusOK();
    
    ImageResource arrow_state_grey_cllapse();
    
    ImageResource arrow_state_grey_expanded();
    
    ImageResource RPS_node_16x16();

}
