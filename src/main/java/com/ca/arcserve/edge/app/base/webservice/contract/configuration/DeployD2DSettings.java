/*
 * Serializable bean holding the defaults a deployment starts from: install path, agent port and
 * protocol, and whether driver installation is allowed. Fields read null, 0 or false until their
 * setters run.
 */
package com.ca.arcserve.edge.app.base.webservice.contract.configuration;

import com.ca.arcserve.edge.app.base.webservice.contract.arcserve.Protocol;

/** Default settings for deploying a product to a node. */
public class DeployD2DSettings implements java.io.Serializable {
    /**
     * A fixed version id lets serialized instances still be read after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private String installPath;
    private int port;
    private Protocol protocol;
    /**
     * DeployTargetDetail has its own installDriver flag per target, and nothing here ties the two
     * together.
     */
    private boolean allowInstallDriver;

    public String getInstallPath() {
        return installPath;
    }

    public void setInstallPath(String installPath) {
        this.installPath = installPath;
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

    public boolean isAllowInstallDriver() {
        return allowInstallDriver;
    }

    public void setAllowInstallDriver(boolean allowInstallDriver) {
        this.allowInstallDriver = allowInstallDriver;
    }
}
