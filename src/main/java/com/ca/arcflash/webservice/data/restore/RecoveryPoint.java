/*
 * Serializable description of one recovery point of a node, identified by node uuid and session
 * name.
 */
package com.ca.arcflash.webservice.data.restore;

import java.util.Date;

/** A recovery point of a node: when it was taken, its session name, backup type and size. */
public class RecoveryPoint implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private String nodeUuid;
    private String sessionName;
    /**
     * getTime and setTime pass the same Date object, so changing a returned Date changes this
     * recovery point. time is null until set.
     */
    private Date time;
    /**
     * backupType is a free string and dataSize a long with no unit stated; neither is checked
     * here.
     */
    private String backupType;
    private long dataSize;

    public String getNodeUuid() {
        return nodeUuid;
    }

    public void setNodeUuid(String nodeUuid) {
        this.nodeUuid = nodeUuid;
    }

    public String getSessionName() {
        return sessionName;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public String getBackupType() {
        return backupType;
    }

    public void setBackupType(String backupType) {
        this.backupType = backupType;
    }

    public long getDataSize() {
        return dataSize;
    }

    public void setDataSize(long dataSize) {
        this.dataSize = dataSize;
    }
}
