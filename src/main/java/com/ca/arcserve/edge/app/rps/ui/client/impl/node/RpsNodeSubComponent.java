package com.ca.arcserve.edge.app.rps.ui.client.impl.node;

import com.ca.arcserve.edge.app.base.ui.client.common.LibraryContext;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.RPSAddWizard;
import com.ca.arcserve.edge.app.base.ui.client.main.MainContentPanel;
import com.ca.arcserve.edge.app.base.ui.client.main.ResourcesTreeStoreModel;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.model.NodeGroupTreeModel;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.model.TreeNodeType;
import com.google.gwt.user.client.ui.Widget;

/**
 * Lazily creates a single instance that builds the Recovery Point Servers entry of the main
 * resources tree. Selecting that entry fires a group-changed event for a made-up all-groups group
 * with ID -1. Its content panel is built once on first request, and building it also stores a new
 * add-server wizard in MainContentPanel.rpsComp.
 */
public class RpsNodeSubComponent {
	private RpsNodeSubComponent()
	{	}
	
	private static RpsNodeSubComponent instance = null;
	static public RpsNodeSubComponent getInstance()
	{
		// The instance is created on first call and reused afterwards.
		if(instance == null)
		{
			instance = new RpsNodeSubComponent();
		}
		return instance;
	}
	
	public ResourcesTreeStoreModel createRPSResourcesTreeStoreModel()
	{
		return new RpsTreeStoreModel(LibraryContext.getCurrent().getConstants().RecoveryPointServers());
	}
	
	
	
	public static class RpsTreeStoreModel extends ResourcesTreeStoreModel
	{
		public RpsTreeStoreModel(String name)
		{
			super(name, "RPS");
			setSelectAble( true );
		}

		@Override
		public boolean equals(Object obj)
		{
			// Equality goes by type alone, so any two RPS entries count as equal whatever their
			// names.
			if(obj instanceof RpsTreeStoreModel)
			{
				return true;
			}
			else
			{
				return false;
			}
		}

		public void onSelected()
		{
			// The model copies the ID -1 all-groups entry that the group tree shows, so listeners
			// treat this selection as all groups.
			NodeGroupTreeModel allGroup = new NodeGroupTreeModel();
			allGroup.setId(-1);
			allGroup.setType(TreeNodeType.GROUP.getValue());
			allGroup.setParentId(0);
			NodeManager.getInstance().fireGroupChangedEvent(allGroup);
		}

		public Widget getContentPanel()
		{
			// The inherited contentPanel caches the panel, so the wizard is created only on the
			// first call.
			if ( contentPanel == null ){
				contentPanel = createNodePanel();
			}
			return contentPanel;
		}

		private Widget createNodePanel()
		{
			MainContentPanel.rpsComp = new RPSAddWizard();
			return new RpsNodeViewContainer();
		}
	}
}
