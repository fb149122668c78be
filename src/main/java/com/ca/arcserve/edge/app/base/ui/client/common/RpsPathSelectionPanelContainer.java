/*
 * Collects path selection panels and checks them as one group, in the order they were added,
 * stopping at the first panel that fails so that panel gets the focus.
 */
package com.ca.arcserve.edge.app.base.ui.client.common;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Validates several path panels together.
 */
public class RpsPathSelectionPanelContainer
{
    /**
     * Validation order is insertion order; a panel added twice is checked twice.
     */
    private List<RpsPathSelectionPanel> paths = new ArrayList<RpsPathSelectionPanel>();

    public void clear()
    {
        paths.clear();
    }

    public void addPath(RpsPathSelectionPanel path)
    {
        paths.add(path);
    }

    /**
     * Same contract as RpsPathSelectionPanel.validate: the checks are local, so the callback is
     * never called; true means every path is valid, false focuses the first invalid one.
     */
    public boolean validateUI(AsyncCallback<Void> callback)
    {
        // An empty container passes and returns true.
        for (RpsPathSelectionPanel path : paths)
        {
            if (!path.validate(callback))
            {
                path.focus();
                return false;
            }
        }
        return true;
    }
}
