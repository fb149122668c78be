/*
 * Lazily created singleton that implements IEdgeAppRPSUI and hands the building of the RPS
 * resources tree model to the RpsNodeSubComponent singleton.
 */
package com.ca.arcserve.edge.app.rps.ui.client.projectinterface;

import com.ca.arcserve.edge.app.base.ui.client.main.ResourcesTreeStoreModel;
import com.ca.arcserve.edge.app.base.ui.client.projectinterfaces.interfaces.IEdgeAppRPSUI;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.RpsNodeSubComponent;

public class RPSUIProjectInterface implements IEdgeAppRPSUI{
    private  static RPSUIProjectInterface instance =null;
    
    private  RPSUIProjectInterface(){
        
    }
    
    /**
     * Synchronized so that concurrent first calls cannot create two instances; the private
     * constructor leaves this as the only way to get one.
     */
    public static synchronized  RPSUIProjectInterface getInstance()
    {
        if (instance == null)
        {
            instance= new RPSUIProjectInterface();
        }
        return instance;
    }
    
    public  ResourcesTreeStoreModel createRPSResourcesTreeStoreModel(){
        return RpsNodeSubComponent.getInstance().createRPSResourcesTreeStoreModel();
    }

}
