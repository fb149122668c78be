/*
 * Shows node groups from the node service as a single-selection tree and broadcasts each selection
 * as a group-changed event through NodeManager. The panel keeps the remembered group ID across
 * reloads. When a refresh-request event arrives it can replace that ID, and then refreshData
 * reloads the store and selects that group again. The store, the tree and both listeners are built
 * in onRender, so refreshData relies on the panel having been rendered first.
 */
package com.ca.arcserve.edge.app.rps.ui.client.impl.node;

import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.event.RequireNodeGroupRefreshEvent;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.event.RequireNodeGroupRefreshEventHandler;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.model.NodeGroupTreeModel;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.model.TreeNodeType;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.ModelIconProvider;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedListener;
import com.extjs.gxt.ui.client.store.TreeStore;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.treepanel.TreePanel;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.ui.AbstractImagePrototype;

import java.util.List;

public class ProtectionDestinationGroupPanel extends LayoutContainer
{
    private NodeServiceAsync nodeService = NodeManager.getInstance().getNodeService();
    
    /**
     * The group model selected now, or the one matched during the last reload; it is reset to null
     * at the start of each successful reload.
     */
    protected NodeGroupTreeModel selectedNodeModel; 
    /**
     * The group ID that outlives reloads; refreshData matches it against the new list to choose
     * what to select.
     */
    private Integer selectedGroupId = null;
    private TreeStore<NodeGroupTreeModel> store;
    private TreePanel<NodeGroupTreeModel> tree;
    
    @Override
    protected void onRender(Element parent, int index)
    {
        super.onRender(parent, index);
        ensureDebugId("a6300032-63b3-4761-8ad0-521d685d356a");

        setLayout(new FitLayout());

        store = new TreeStore<NodeGroupTreeModel>();
        tree = new TreePanel<NodeGroupTreeModel>(store);
        tree.ensureDebugId("9dea7926-b14f-48fe-8bda-a568273c0cb0");
        tree.ensureDebugId("edd75803-099d-4844-96ad-f5e9a38d7c26");
        // Single selection means getSelectedItem below is the only selected group.
        tree.getSelectionModel().setSelectionMode(Style.SelectionMode.SINGLE);
        tree.getSelectionModel().addSelectionChangedListener(new SelectionChangedListener<NodeGroupTreeModel>()
        {

            @Override
            public void selectionChanged(SelectionChangedEvent<NodeGroupTreeModel> se)
            {
                NodeGroupTreeModel selectedModel = se.getSelectedItem();
                // When the selection is cleared the remembered model and ID are kept, but the
                // event below still fires with null.
                if(selectedModel != null)
                {
                    selectedNodeModel = selectedModel;
                    selectedGroupId = selectedModel.getId();
                }
                NodeManager.getInstance().fireGroupChangedEvent(selectedModel);                
            }
        });
        
        tree.setDisplayProperty("name");
        tree.setIconProvider(new ModelIconProvider<NodeGroupTreeModel>()
        {

            @Override
            public AbstractImagePrototype getIcon(NodeGroupTreeModel model)
            {
                // Only GROUP entries get an icon, chosen by ID: -1 is all groups, 0 is unassigned
                // nodes, -100 is the error entry, and any other ID is a plain group. Other types
                // get null from this provider.
                if(model.getType() == TreeNodeType.GROUP.getValue())
                {
                    if(model.getId() == -1)
                    {
                        return AbstractImagePrototype.create(RpsComponentNode.getImagebundles().allGroups());
                    }
                    else if(model.getId() == 0)
                    {
                        return AbstractImagePrototype.create(RpsComponentNode.getImagebundles().unassignedNodes());
                    }
                    else if(model.getId() == -100)  //error node
                    {
                        return AbstractImagePrototype.create(RpsComponentNode.getImagebundles().error());
                    }
                    else
                    {
                        return AbstractImagePrototype.create(RpsComponentNode.getImagebundles().nodeGroup());
                    }
                }
                else
                {
                    return null;
                }
            }
        });
        
        add(tree);
        
        // A refresh request may carry the group to select after reloading; without one, the
        // previously remembered ID is used.
        NodeManager.getInstance().registerEventHandler( new RequireNodeGroupRefreshEventHandler()
        {
            @Override
            public void onRequireNodeGroupRefresh(RequireNodeGroupRefreshEvent event)
            {
                if(event.getSelectedNodeGroupID() != null)
                {
                    selectedGroupId = event.getSelectedNodeGroupID();
                }
                refreshData();
            }
        } );
    }
    
    public void refreshData()
    {
        // The mask is lifted on both success and failure.
        mask();
        nodeService.getNodeGroups(new BaseAsyncCallback<List<NodeGroupTreeModel>>()
        {

            @Override
            public void onSuccess(List<NodeGroupTreeModel> result)
            {
                // Clearing the old model stops a group that is missing from the new list from
                // being selected again.
                store.removeAll();
                selectedNodeModel = null;
                for(NodeGroupTreeModel group : result)
                {
                    // The server names of the special IDs 0 and -1 are replaced with localized
                    // labels.
                    if(group.getId() == 0)
                    {
                        group.setName(RpsComponentNode.getUIConsts().nodeGroupViewUnassignedNodes());
                    }
                    if(group.getId() == -1)
                    {
                        group.setName(RpsComponentNode.getUIConsts().nodeGroupViewAllGroups());
                    }
                    // Each group is added at root level, without its children.
                    store.add(group, false);
                    // Integer equals is used, so a null remembered ID never matches and the first
                    // group is chosen instead.
                    if(group.getId().equals(selectedGroupId))
                    {
                        selectedNodeModel = group;
                    }
                }
                
                // The remembered group is selected again. The first group is used when the new
                // list does not hold it.
                if(selectedNodeModel != null)
                {
                    tree.getSelectionModel().select(selectedNodeModel, false);
                }
                else if(result.size() > 0)
                {
                    // Selecting here runs the selection listener, which records the group and
                    // fires the group-changed event.
                    tree.getSelectionModel().select(result.get(0), false);
                }
                unmask();
            }

            @Override
            public void onFailure(Throwable caught)
            {
                // The mask is removed before the base callback's failure handling runs.
                unmask();
                super.onFailure(caught);
            }            
        });
        
    }
}
