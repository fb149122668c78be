/*
 * GWT-serializable holder for a physical memory figure and an array of RpsSSD entries, reached
 * through plain getters and setters that keep the array reference as given.
 */
package com.ca.arcserve.edge.app.rps.ui.client.setting;

import com.google.gwt.user.client.rpc.IsSerializable;

public class RpsHashRoleEnvInfo implements IsSerializable
{

    protected int physMemory;

    public int getPhysMemory()
    {
        return physMemory;
    }
    public void setPhysMemory(int value)
    {
        this.physMemory = value;
    }

    
    protected RpsSSD[] ssdList;
    public RpsSSD[] getSSDList()
    {
        return ssdList;
    }
    public void setSSDList(RpsSSD[] value)
    {
        this.ssdList = value;
    }
}
