/*
 * Declares no properties of its own, so its values live only in the inherited property map.
 */
package com.ca.arcserve.edge.app.rps.ui.client.model;

import com.extjs.gxt.ui.client.data.BaseModelData;

/**
 * Replication policy settings, held by RpsReplicationModel.
 */
public class ReplicationPolicyModel extends BaseModelData {
    private static final long serialVersionUID = 1L;
}
