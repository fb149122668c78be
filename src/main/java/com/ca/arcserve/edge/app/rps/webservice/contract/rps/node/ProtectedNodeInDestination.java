/*
 * A serializable record of one protected node found in a data store or share folder. It is filled
 * by the data store service and passed back to it for details, recovery points or seeding. It
 * mixes what was read from the destination, such as recovery point dates and count, with what the
 * user supplies, such as passwords. The accessors only store and return the values.
 */
package com.ca.arcserve.edge.app.rps.webservice.contract.rps.node;

import java.util.Date;

/** A node with recovery points in a data store or share folder. encryptPasswordHash is "" for unencrypted sessions; validated tells whether the session password is known. */
public class ProtectedNodeInDestination implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private String nodeUuid;
    private String nodeName;
    private String planName;
    /**
     * Held as a String, the same element type that deleteRecoveryPointsFromDataStore takes in its
     * list.
     */
    private String destination;
    private String encryptPasswordHash;
    /**
     * Held as a plain String and serialized with the record.
     */
    private String password;
    /**
     * A Boolean rather than a boolean, so it can be null as well as true or false. Unboxing a null
     * value in a condition throws a NullPointerException.
     */
    private Boolean validated;
    /**
     * Together with mostRecentRecoveryPoint this gives the date range of the node's recovery
     * points; both are null until set.
     */
    private Date firstRecoveryPoint;
    private Date mostRecentRecoveryPoint;
    /**
     * A long that defaults to 0, separate from haveSessions, which defaults to false.
     */
    private long recoveryCount;
    private boolean haveSessions;
    /**
     * sfUserName and sfPassword are share folder credentials kept per node as plain Strings.
     */
    private String sfUserName;
    private String sfPassword;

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

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getEncryptPasswordHash() {
        return encryptPasswordHash;
    }

    public void setEncryptPasswordHash(String encryptPasswordHash) {
        this.encryptPasswordHash = encryptPasswordHash;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Returns the stored Boolean, which may be null.
     */
    public Boolean isValidated() {
        return validated;
    }

    public void setValidated(Boolean validated) {
        this.validated = validated;
    }

    public Date getFirstRecoveryPoint() {
        return firstRecoveryPoint;
    }

    public void setFirstRecoveryPoint(Date firstRecoveryPoint) {
        this.firstRecoveryPoint = firstRecoveryPoint;
    }

    public Date getMostRecentRecoveryPoint() {
        return mostRecentRecoveryPoint;
    }

    public void setMostRecentRecoveryPoint(Date mostRecentRecoveryPoint) {
        this.mostRecentRecoveryPoint = mostRecentRecoveryPoint;
    }

    public long getRecoveryCount() {
        return recoveryCount;
    }

    public void setRecoveryCount(long recoveryCount) {
        this.recoveryCount = recoveryCount;
    }

    public boolean isHaveSessions() {
        return haveSessions;
    }

    public void setHaveSessions(boolean haveSessions) {
        this.haveSessions = haveSessions;
    }

    public String getSfUserName() {
        return sfUserName;
    }

    public void setSfUserName(String sfUserName) {
        this.sfUserName = sfUserName;
    }

    public String getSfPassword() {
        return sfPassword;
    }

    public void setSfPassword(String sfPassword) {
        this.sfPassword = sfPassword;
    }
}
