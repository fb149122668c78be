/*
 * Values sit in the GXT model's property map under the keys id, type, parentId and name, so any
 * code reading them with get(key) must use the same strings. name and parentId have setters only.
 * The getters return Integer and give null when a value was never set.
 */
package com.ca.arcserve.edge.app.rps.ui.client.impl.node.model;

import com.extjs.gxt.ui.client.data.BaseTreeModel;

/**
 * A node group in the group tree: id (-1 all groups, 0 unassigned nodes), type (a TreeNodeType
 * value), parent id and the "name" shown.
 */
public class NodeGroupTreeModel extends BaseTreeModel {
    private static final long serialVersionUID = 1L;

    public Integer getId() {
        return get("id");
    }

    public void setId(Integer id) {
        set("id", id);
    }

    public Integer getType() {
        return get("type");
    }

    public void setType(Integer type) {
        set("type", type);
    }

    public void setParentId(Integer parentId) {
        set("parentId", parentId);
    }

    public void setName(String name) {
        set("name", name);
    }
}
