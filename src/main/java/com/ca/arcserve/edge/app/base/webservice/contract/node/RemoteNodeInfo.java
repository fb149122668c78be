/*
 * Serializable bean filled with what a probe of a node found: whether the server and agent
 * products are installed, the agent's version parts, port and protocol, and the host name of the
 * managing console. It has only getters and setters, with no checks between fields.
 */
package com.ca.arcserve.edge.app.base.webservice.contract.node;

import com.ca.arcserve.edge.app.base.webservice.contract.arcserve.Protocol;

/** What the console read from a node: installed products, the agent's version, port and protocol, and the console that manages it. */
public class RemoteNodeInfo implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The two install flags are independent, so a node can report either, both or neither.
     */
    private boolean RPSInstalled;
    private boolean D2DInstalled;
    /**
     * Major and minor versions are separate strings and are never combined here, so comparing
     * versions means parsing both.
     */
    private String D2DMajorVersion;
    private String D2DMinorVersion;
    /**
     * A primitive int, so a probe that left it unset reports port 0.
     */
    private int D2DPortNumber;
    private Protocol D2DProtocol;
    private String hostEdgeServer;

    public boolean isRPSInstalled() {
        return RPSInstalled;
    }

    public void setRPSInstalled(boolean RPSInstalled) {
        this.RPSInstalled = RPSInstalled;
    }

    public boolean isD2DInstalled() {
        return D2DInstalled;
    }

    public void setD2DInstalled(boolean D2DInstalled) {
        this.D2DInstalled = D2DInstalled;
    }

    public String getD2DMajorVersion() {
        return D2DMajorVersion;
    }

    public void setD2DMajorVersion(String D2DMajorVersion) {
        this.D2DMajorVersion = D2DMajorVersion;
    }

    public String getD2DMinorVersion() {
        return D2DMinorVersion;
    }

    public void setD2DMinorVersion(String D2DMinorVersion) {
        this.D2DMinorVersion = D2DMinorVersion;
    }

    public int getD2DPortNumber() {
        return D2DPortNumber;
    }

    public void setD2DPortNumber(int D2DPortNumber) {
        this.D2DPortNumber = D2DPortNumber;
    }

    public Protocol getD2DProtocol() {
        return D2DProtocol;
    }

    public void setD2DProtocol(Protocol D2DProtocol) {
        this.D2DProtocol = D2DProtocol;
    }

    public String getHostEdgeServer() {
        return hostEdgeServer;
    }

    public void setHostEdgeServer(String hostEdgeServer) {
        this.hostEdgeServer = hostEdgeServer;
    }
}
