/*
 * A GXT context menu for RPS nodes whose items are built once and added only when the user holds
 * the matching RBAC permission. The current selection lives in selectedNodes, set by a constructor
 * or setRpsNodeList. Every selection handler reads it when clicked, and onBeforeShow reads it to
 * recompute enabled states each time the menu is about to appear. getContext hands the same
 * selection to RpsNodeCommands.Delete as a list. In right action view mode, disabled items are
 * hidden after their states are set.
 */
package com.ca.arcserve.edge.app.rps.ui.client.impl.node.toolbar.action;

import com.arcserve.edge.rbac.model.PermissionIdentity;
import com.ca.arcserve.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.arcserve.edge.app.base.ui.client.common.command.IContextProvider;
import com.ca.arcserve.edge.app.rps.ui.client.datastore.DataStoreSettingWizard;
import com.ca.arcserve.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.arcserve.edge.app.base.ui.client.components.node.impl.NodeUtils;
import com.ca.arcserve.edge.app.base.ui.client.components.node.impl.deploy.CancelDeployment;
import com.ca.arcserve.edge.app.base.ui.client.components.node.impl.deploy.DeployfromNodeTrigger;
import com.ca.arcserve.edge.app.base.ui.client.event.ViewStackChangeEvent;
import com.ca.arcserve.edge.app.base.ui.client.rbac.RBACUtils;
import com.ca.arcserve.edge.app.base.webservice.contract.node.Node;
import com.ca.arcserve.edge.app.base.webservice.contract.node.NodeManagedStatus;
import com.ca.arcserve.edge.app.rps.ui.client.datastore.DatastoreImportWizard;
import com.ca.arcserve.edge.app.rps.ui.client.datastore.MigrateRecoveryPoint;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.RpsComponentNode;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.command.RpsNodeCommands;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.register.NodeWindow;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.RPSDataStoreNode;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.RpsNode;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.sencha.gxt.widget.core.client.event.BeforeShowEvent;
import com.sencha.gxt.widget.core.client.menu.Item;
import com.sencha.gxt.widget.core.client.menu.Menu;
import com.sencha.gxt.widget.core.client.menu.MenuItem;
import com.sencha.gxt.widget.core.client.menu.SeparatorMenuItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The menu registers itself as its own before-show handler and serves as the context provider for
 * the delete command.
 */
public class RpsNodeMenu extends Menu implements BeforeShowEvent.BeforeShowHandler, IContextProvider<List<RpsNode>>
{
    private MenuItem updateNodeMenuItem;
    private MenuItem deleteNodeMenuItem;
    private MenuItem createDataStoreMenuItem;    
    private MenuItem importDataStoreMenuItem;
    private MenuItem migrationMenuItem;
    private MenuItem newDeployfromNodes;
    private MenuItem cancelDeployfromNodes;
    
    /**
     * Holds the selection, which may be null or empty. The single-node actions use only element 0.
     */
    private RpsNode[] selectedNodes;
    /**
     * When true, onBeforeShow hides disabled items instead of leaving them greyed out.
     */
    private boolean rightActionView = false;

    
	/**
	 * Starts with a null selection. Until setRpsNodeList is called, onBeforeShow disables every
	 * item except delete, whose state comes from RpsNodeCommands.
	 */
	public RpsNodeMenu(boolean rightActionView){
		this(null,rightActionView);
		}
    
    /**
     * Items are added before the before-show handler is registered. From then on, onBeforeShow
     * runs before every display.
     */
    public RpsNodeMenu(RpsNode[] selectedNodes,boolean rightActionView){
    	this.selectedNodes = selectedNodes;
    	this.rightActionView = rightActionView;
    	addNodeMenuItems();
        addBeforeShowHandler(this);
        
    }
    
    /**
     * Only swaps the array reference. Enabled states are not recomputed until the menu is next
     * about to show.
     */
    public void setRpsNodeList(RpsNode[] selectedNodes){
    	this.selectedNodes = selectedNodes;
    }
    
    private void addNodeMenuItems()
    {
        updateNodeMenuItem = new MenuItem(RpsComponentNode.getUIConsts().menuItemUpdateNode());
        updateNodeMenuItem.ensureDebugId("cb236a4c-bc59-4318-bf9c-659359538828");
        updateNodeMenuItem.addSelectionHandler(new SelectionHandler<Item>()
        {

            @Override
            public void onSelection(SelectionEvent<Item> event)
            {
            	// Returns early when there is no selection or its first slot is null. Otherwise it
            	// opens a modal NodeWindow for the first node's id.
            	if(selectedNodes == null || selectedNodes[0] == null)
            		return;
            	NodeWindow window = new NodeWindow(true, selectedNodes[0].getNode_id());
            	window.ensureDebugId("b8f79425-7523-49b5-9278-2522f0da80c4");
            	window.setModal(true);
				window.show();
            }
        });
        // Tracks whether an item was added since the last separator. This keeps a separator from
        // appearing when its group added nothing.
        boolean needSeparator=false;
        if (RBACUtils.hasPermission(PermissionIdentity.DATASTORE_UPDATE))
        {
            add(updateNodeMenuItem);
            needSeparator=true;
        }

        deleteNodeMenuItem = new MenuItem(RpsNodeCommands.Delete.getCommandName());
        deleteNodeMenuItem.ensureDebugId("3c4c556f-a9d2-4597-9372-366c253ee33a");
        // Starts disabled. onBeforeShow sets its real state from RpsNodeCommands.Delete.isEnabled.
        deleteNodeMenuItem.disable();
        deleteNodeMenuItem.addSelectionHandler(new SelectionHandler<Item>()
        {

            @Override
            public void onSelection(SelectionEvent<Item> event)
            {
                // The command receives the selection as a list. With nothing selected, it gets an
                // empty list rather than null.
                RpsNodeCommands.Delete.execute(getContext());
            }
        });

        if (RBACUtils.hasPermission(PermissionIdentity.DATASTORE_DELETE))
        {
            add(deleteNodeMenuItem);
            needSeparator=true;
        }
        // Ends the update/delete group only if at least one of them was added. The flag is then
        // reset so the datastore group decides for itself.
        if(needSeparator){
        	 add(new SeparatorMenuItem());
        	 needSeparator=false;
        }
   
        createDataStoreMenuItem = new MenuItem(RpsComponentNode.getUIConsts().dedupListViewAddDedup());
        createDataStoreMenuItem.ensureDebugId("b1746f82-9c1b-4391-a492-95fc32f24923");
        createDataStoreMenuItem.addSelectionHandler(new SelectionHandler<Item>()
        {

            @Override
            public void onSelection(SelectionEvent<Item> event)
            {
                // Swaps the "NodeComponentContainer" view to the datastore wizard. With no
                // selection, the wizard gets a null node.
                ViewStackChangeEvent.fire("NodeComponentContainer", DataStoreSettingWizard.getInstance((selectedNodes==null?null:selectedNodes[0]),null));
            }
        });
        if (RBACUtils.hasPermission(PermissionIdentity.DATASTORE_CREATE))
        {
            add(createDataStoreMenuItem);
            needSeparator=true;
        }
        
        importDataStoreMenuItem = new MenuItem(RpsComponentNode.getUIConsts().dedupListViewImportDedup());
        importDataStoreMenuItem.ensureDebugId("b1746f82-9c1b-4391-a492-95fc32f24923");
        importDataStoreMenuItem.addSelectionHandler(new SelectionHandler<Item>()
        {
            @Override
            public void onSelection(SelectionEvent<Item> event)
            {
            	// Has no null check on the selection. It can only be selected while enabled, and
            	// onBeforeShow enables it only for exactly one managed node.
            	ViewStackChangeEvent.fire("NodeComponentContainer", new DatastoreImportWizard(selectedNodes[0]));
            }
        });
        if (RBACUtils.hasPermission(PermissionIdentity.DATASTORE_IMPORT))
        {
            add(importDataStoreMenuItem);
            needSeparator=true;
        }

        migrationMenuItem = new MenuItem(RpsComponentNode.getUIConsts().dedupListViewMigration());
        migrationMenuItem.ensureDebugId("b1746f82-9c1b-4391-a492-95fc32f25923");
        migrationMenuItem.addSelectionHandler(new SelectionHandler<Item>()
        {
            @Override
            public void onSelection(SelectionEvent<Item> event)
            {
            	
                MigrateRecoveryPoint window = new MigrateRecoveryPoint(selectedNodes==null?null:selectedNodes[0]);
                window.setModal(true);
				window.show();
            }
        });
        // The migration item is gated on the DATASTORE_RPS_JUMPSATRT permission.
        if (RBACUtils.hasPermission(PermissionIdentity.DATASTORE_RPS_JUMPSATRT))
        {
            add(migrationMenuItem);
            needSeparator=true;
        }
        
        newDeployfromNodes = new MenuItem(ComponentNode.getUIConsts().deployRpsMenuItem());
        newDeployfromNodes.ensureDebugId("122d248a-3dff-4217-8921-847c3c9c9b4b");
        newDeployfromNodes.disable();
        newDeployfromNodes.addSelectionHandler(new SelectionHandler<Item>()
        {
            @Override
            public void onSelection(SelectionEvent<Item> event)
            {
                // Passes the whole selection array, not just the first node, together with the
                // fixed argument "2".
                DeployfromNodeTrigger.triggerDeployfromNode(selectedNodes,"2");
            }
        });
        
        cancelDeployfromNodes = new MenuItem(RpsComponentNode.getUIConsts().cancelRpsDeployment());
        cancelDeployfromNodes.ensureDebugId("122d248a-3dff-4217-8921-847c3c9b9b4b");
        cancelDeployfromNodes.disable();
        cancelDeployfromNodes.addSelectionHandler(new SelectionHandler<Item>()
        {
            @Override
            public void onSelection(SelectionEvent<Item> event)
            {
                // Copies each selected RPS node's id, name and remote deploy status into a plain
                // Node, the same conversion that onBeforeShow uses. An empty selection triggers
                // nothing.
                if (selectedNodes.length > 0) {
                    Node[] nodes = new Node[selectedNodes.length];
                    for (int i = 0; i < selectedNodes.length; i++) {
                        Node oneNode = new Node();
                        oneNode.setId(selectedNodes[i].getNode_id());
                        oneNode.setHostname(selectedNodes[i].getNode_name());
                        oneNode.setRemoteDeployStatus(selectedNodes[i].getRemoteDeployStatus());
                        nodes[i] = oneNode;
                    }
                    CancelDeployment.triggerCancelDeploy(nodes);
                }
            }
        });
        
        // Both deploy items are gated on DATASTORE_CREATE. A separator precedes them only if a
        // datastore item was added just before.
        if (RBACUtils.hasPermission(PermissionIdentity.DATASTORE_CREATE))
        {
        	if(needSeparator)
        		add(new SeparatorMenuItem());
            add(newDeployfromNodes);  
            add(cancelDeployfromNodes);
        }
        
    }
    
   
    @Override
    public void onBeforeShow(BeforeShowEvent event)
    {
    	// Delete's state is delegated to the command for every selection size, including an empty
    	// one.
    	List<RpsNode> context = getContext();
        deleteNodeMenuItem.setEnabled(RpsNodeCommands.Delete.isEnabled(context));
    	int selectedNodeCount = selectedNodes==null?0:selectedNodes.length;
        
        // Only the first element's type is checked. A selection whose first node is an
        // RPSDataStoreNode disables everything but delete, whatever the other elements are.
        if(selectedNodeCount == 0 || (selectedNodeCount > 0 && selectedNodes[0] instanceof RPSDataStoreNode)){
        	updateNodeMenuItem.setEnabled(false);
    		createDataStoreMenuItem.setEnabled(false);
    		importDataStoreMenuItem.setEnabled(false);
    		migrationMenuItem.setEnabled(false);
    		newDeployfromNodes.setEnabled(false);
    		cancelDeployfromNodes.setEnabled(false);
        }else{
        	// Deploy is enabled for any non-empty selection of non-datastore nodes. A running
        	// deploy job on a single node can turn it off again below.
        	newDeployfromNodes.setEnabled(true);
        	Node[] nodes = new Node[selectedNodes.length]; 
            for (int i = 0; i < selectedNodes.length; i++) {
                Node oneNode = new Node();
                oneNode.setId(selectedNodes[i].getNode_id());
                oneNode.setHostname(selectedNodes[i].getNode_name());
                oneNode.setRemoteDeployStatus(selectedNodes[i].getRemoteDeployStatus());
                nodes[i] = oneNode;
            }
            // Cancel is enabled only when NodeUtils finds a scheduled deployment among the
            // converted nodes.
            cancelDeployfromNodes.setEnabled(NodeUtils.hasScheduledDeployment(new ArrayList<Node>(Arrays.asList(nodes))));
            
	        // The four single-node items are cleared first and then re-enabled by count. For
	        // example, with two nodes selected, update, create, import and migration stay disabled
	        // while deploy stays enabled.
	        updateNodeMenuItem.setEnabled(false);
	        createDataStoreMenuItem.setEnabled(false);
	        importDataStoreMenuItem.setEnabled(false);
	        migrationMenuItem.setEnabled(false);
	        
	        if(selectedNodeCount == 1)
	        	updateNodeMenuItem.setEnabled(true);
	        
	        // The datastore actions need exactly one node whose managed status is Managed. An
	        // unmanaged single node can still be updated but gets no datastore actions.
	        if(selectedNodeCount == 1 && selectedNodes[0].getManaged() == NodeManagedStatus.Managed)
	        {
	            createDataStoreMenuItem.setEnabled(true);
	            importDataStoreMenuItem.setEnabled(true);
	            migrationMenuItem.setEnabled(true);
	        }
	        
		    // A running remote deploy job on the single node overrides the steps above. It leaves
		    // only delete and cancel able to be enabled.
		    if(selectedNodeCount == 1 && NodeUtils.isRemoteDeployJobRunning(selectedNodes[0].getDeployTaskStatus(), selectedNodes[0].getRemoteDeployStatus())){
		    	updateNodeMenuItem.setEnabled(false);
		        createDataStoreMenuItem.setEnabled(false);
		        importDataStoreMenuItem.setEnabled(false);
		        newDeployfromNodes.setEnabled(false);
		        migrationMenuItem.setEnabled(false);
		    }
        }
        // Runs last so that hideDisabledMenuItems sees the final enabled states.
        if(rightActionView){
			Gxt3Factory.hideDisabledMenuItems(this);
        }
    }

	@Override
	public List<RpsNode> getContext() {
    	// Never returns null. A non-empty selection comes back as Arrays.asList, a fixed-size list
    	// backed by the array. Null or empty comes back as a new empty ArrayList.
    	return (selectedNodes != null && selectedNodes.length != 0 ? Arrays.asList(selectedNodes) : new ArrayList<RpsNode>());
	}
}
