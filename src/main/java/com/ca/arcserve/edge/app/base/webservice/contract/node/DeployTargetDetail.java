/*
 * Serializable bean describing one deployment target: the server name and product, install
 * directory, agent port and protocol, driver choice, reboot choice, start time and the plans to
 * assign. It has only getters and setters, with no checks between fields. Fields start at null, 0
 * or false.
 */
package com.ca.arcserve.edge.app.base.webservice.contract.node;

import java.util.Date;
import java.util.List;

import com.ca.arcserve.edge.app.base.webservice.contract.arcserve.Protocol;

/** Where and how to deploy a product on a node: productType 2 is the Recovery Point Server. */
public class DeployTargetDetail implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private String serverName;
    private int productType;
    private String installDirectory;
    private int port;
    private Protocol protocol;
    private boolean installDriver;
    /**
     * An int code for the reboot choice; no constants for it are defined here.
     */
    private int rebootType;
    /**
     * Date is mutable and is stored and returned as the same reference, so a caller that later
     * changes it also changes this target's start time.
     */
    private Date startDeploymentTime;
    /**
     * Held by reference like startDeploymentTime, and null when no plans were set.
     */
    private List<Integer> planIds;

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public String getInstallDirectory() {
        return installDirectory;
    }

    public void setInstallDirectory(String installDirectory) {
        this.installDirectory = installDirectory;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public Protocol getProtocol() {
        return protocol;
    }

    public void setProtocol(Protocol protocol) {
        this.protocol = protocol;
    }

    public boolean isInstallDriver() {
        return installDriver;
    }

    public void setInstallDriver(boolean installDriver) {
        this.installDriver = installDriver;
    }

    public int getRebootType() {
        return rebootType;
    }

    public void setRebootType(int rebootType) {
        this.rebootType = rebootType;
    }

    public Date getStartDeploymentTime() {
        return startDeploymentTime;
    }

    public void setStartDeploymentTime(Date startDeploymentTime) {
        this.startDeploymentTime = startDeploymentTime;
    }

    public List<Integer> getPlanIds() {
        return planIds;
    }

    public void setPlanIds(List<Integer> planIds) {
        this.planIds = planIds;
    }
}
