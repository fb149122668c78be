/*
 * GXT model for one SSD entry that keeps its value, label and IOPS in the property map under the
 * keys Value, Label and Iops; getters return null for keys never set.
 */
package com.ca.arcserve.edge.app.rps.ui.client.setting;

import com.extjs.gxt.ui.client.data.BaseModelData;

public class RpsSSD extends BaseModelData {

    public void setValue(Integer Value) {
        set("Value", Value);
        }

    public Integer getValue() {
    return (Integer)get("Value");
    }
    
    public void setLabel(String Lable) {
        set("Label", Lable);
        }

    public String getLabel() {
    return (String)get("Label");
    }
    
    public void setIops(Integer Iops) {
        set("Iops", Iops);
        }

    public Integer getIops() {
    return (Integer)get("Iops");
    }
}
