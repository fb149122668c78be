/*
 * Serializable request entry naming one node for an immediate merge, by uuid and display name.
 * Both strings start null and are not checked.
 */
package com.ca.arcflash.rps.webservice.replication;

/** A node whose recovery points are to be merged now. */
public class ManualMergeItem implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private String nodeUuid;
    private String nodeName;

    public String getNodeUuid() {
        return nodeUuid;
    }

    public void setNodeUuid(String nodeUuid) {
        this.nodeUuid = nodeUuid;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }
}
