/*
 * Serializable share folder path and its account, with the domain held apart from the user name.
 */
package com.ca.arcflash.webservice.data;

/** A share folder and the account that opens it. */
public class ConnectionInfo implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private String destination;
    private String domain;
    private String userName;
    private String password;

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
