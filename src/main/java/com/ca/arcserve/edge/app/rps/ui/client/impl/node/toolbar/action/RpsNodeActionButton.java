/*
 * Provides the Actions button whose drop-down switches between a node menu and a data store menu
 * to follow the current selection. It registers with NodeManager for selection changes. The type
 * of the first selected element decides which menu is attached and which list it receives. Both
 * menus get a Refresh item at the top that asks NodeManager for a node refresh.
 */
package com.ca.arcserve.edge.app.rps.ui.client.impl.node.toolbar.action;

import com.ca.arcserve.edge.app.base.ui.client.common.LibraryContext;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.NodeManager;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.RpsComponentNode;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.event.NodeSelectionChangedEvent;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.event.NodeSelectionChangedEventHandler;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.RPSDataStoreNode;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.RpsNode;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.menu.Item;
import com.sencha.gxt.widget.core.client.menu.Menu;
import com.sencha.gxt.widget.core.client.menu.MenuItem;

public class RpsNodeActionButton extends TextButton implements NodeSelectionChangedEventHandler
{
    private RpsNode[] selectedNodes;
    /**
     * Both menus are built once with rightActionView false, so their disabled items stay visible.
     */
    private RpsNodeMenu nodeMenu = new RpsNodeMenu(false);
    private DataStoreMenu dsMenu = new DataStoreMenu(false);
    
    public RpsNodeActionButton(String debugId)
    {
        ensureDebugId(debugId);
        setText(LibraryContext.getCurrent().getConstants().actions());

        addRefreshMenuItem(nodeMenu);
        addRefreshMenuItem(dsMenu);
        // Before any selection event arrives, the button shows the node menu with no nodes.
        nodeMenu.setRpsNodeList(null);
        setMenu(nodeMenu);
        NodeManager.getInstance().registerEventHandler(this);
    }

    private void addRefreshMenuItem(Menu menu)
    {
        MenuItem refreshMenuItem = new MenuItem(RpsComponentNode.getUIConsts().refresh());
        refreshMenuItem.ensureDebugId("950b4765-aa27-4f7a-b262-39b3011da386"); //$NON-NLS-1$
        refreshMenuItem.addSelectionHandler(new SelectionHandler<Item>()
        {
            @Override
            public void onSelection(SelectionEvent<Item> event)
            {
                // Passes true here, while the data store start and stop handlers call the
                // no-argument form.
                NodeManager.getInstance().fireRequireNodesRefreshEvent(true);
            }

        });

        // Inserting at index 0 places Refresh above the items the menu constructors already added.
        menu.insert(refreshMenuItem, 0);
    }

    @Override
    public void onNodeSelectionChanged(NodeSelectionChangedEvent event)
    {
        selectedNodes = event.getSelectNode();
        if(selectedNodes != null && selectedNodes.length > 0)
        {
            // The first element decides the menu. The cast below assumes every selected element is
            // a data store node whenever the first one is.
            if(selectedNodes[0] instanceof RPSDataStoreNode)
            {
                RPSDataStoreNode[] dsNodes = new RPSDataStoreNode[selectedNodes.length];
                int i = 0;
                for(RpsNode node : selectedNodes)
                {
                    dsNodes[i++] = (RPSDataStoreNode) node;
                }
                dsMenu.setDsList(dsNodes);
                setMenu(dsMenu);
            }
            else
            {
                nodeMenu.setRpsNodeList(selectedNodes);
                setMenu(nodeMenu);
            }
        }
        else
        {
            // An empty selection clears both lists but keeps whichever menu is attached, so it
            // next shows with an empty context.
            dsMenu.setDsList(null);
            nodeMenu.setRpsNodeList(null);
        }

    }
}
