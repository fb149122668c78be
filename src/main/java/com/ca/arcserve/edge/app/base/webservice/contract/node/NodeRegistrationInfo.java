/*
 * Serializable bean carrying what is needed to add or update one node: its id, name and
 * description, an account, the agent's port and protocol, the gateway it is reached through, and
 * the RemoteNodeInfo read from it. A second account pair, carootUsername and carootPassword, sits
 * beside abAuthMode, which picks how the backup agent authenticates. The class only stores values;
 * no field is checked or derived from another.
 */
package com.ca.arcserve.edge.app.base.webservice.contract.node;

import com.ca.arcserve.edge.app.base.webservice.contract.arcserve.ABFuncAuthMode;
import com.ca.arcserve.edge.app.base.webservice.contract.arcserve.Protocol;
import com.ca.arcserve.edge.app.base.webservice.contract.gateway.GatewayId;

/** A node to add or update: host name, account, agent port and protocol, and what was read from it (nodeInfo). */
public class NodeRegistrationInfo implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * An int, so an id that was never set reads 0.
     */
    private int id;
    private String nodeName;
    private String nodeDescription;
    private String username;
    private String password;
    /**
     * Agent port and protocol travel as a pair, while RemoteNodeInfo reports the values read from
     * the node in D2DPortNumber and D2DProtocol.
     */
    private int d2dPort;
    private Protocol d2dProtocol;
    /**
     * Holds only the id, not the full GatewayEntity; the record id is reached through
     * getGatewayId().getRecordId().
     */
    private GatewayId gatewayId;
    /**
     * A RemoteNodeInfo, the type INodeService's probe calls return; null until it is set.
     */
    private RemoteNodeInfo nodeInfo;
    /**
     * A primitive flag, so it reads false unless set.
     */
    private boolean registerD2D;
    private String carootUsername;
    private String carootPassword;
    /**
     * An enum reference, so unlike the primitive fields it reads null, not a default mode, until
     * it is set.
     */
    private ABFuncAuthMode abAuthMode;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getNodeDescription() {
        return nodeDescription;
    }

    public void setNodeDescription(String nodeDescription) {
        this.nodeDescription = nodeDescription;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getD2dPort() {
        return d2dPort;
    }

    public void setD2dPort(int d2dPort) {
        this.d2dPort = d2dPort;
    }

    public Protocol getD2dProtocol() {
        return d2dProtocol;
    }

    public void setD2dProtocol(Protocol d2dProtocol) {
        this.d2dProtocol = d2dProtocol;
    }

    public GatewayId getGatewayId() {
        return gatewayId;
    }

    public void setGatewayId(GatewayId gatewayId) {
        this.gatewayId = gatewayId;
    }

    public RemoteNodeInfo getNodeInfo() {
        return nodeInfo;
    }

    public void setNodeInfo(RemoteNodeInfo nodeInfo) {
        this.nodeInfo = nodeInfo;
    }

    public boolean isRegisterD2D() {
        return registerD2D;
    }

    public void setRegisterD2D(boolean registerD2D) {
        this.registerD2D = registerD2D;
    }

    public String getCarootUsername() {
        return carootUsername;
    }

    public void setCarootUsername(String carootUsername) {
        this.carootUsername = carootUsername;
    }

    public String getCarootPassword() {
        return carootPassword;
    }

    public void setCarootPassword(String carootPassword) {
        this.carootPassword = carootPassword;
    }

    public ABFuncAuthMode getAbAuthMode() {
        return abAuthMode;
    }

    public void setAbAuthMode(ABFuncAuthMode abAuthMode) {
        this.abAuthMode = abAuthMode;
    }
}
