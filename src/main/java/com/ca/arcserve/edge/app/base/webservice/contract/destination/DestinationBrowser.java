/*
 * Serializable bean naming what a destination browser points at: a browser type, the browsing
 * server's id and name, the destination type and id, and a text sub-destination. Every field is
 * set through a plain setter with no checks. Ints default to 0 and references to null until they
 * are set.
 */
package com.ca.arcserve.edge.app.base.webservice.contract.destination;

import com.ca.arcserve.edge.app.base.webservice.contract.policymanagement.PlanDestinationType;

/** Identifies the destination being browsed: for a data store, the server (browserId, destinationId) and the data store id (subDest). */
public class DestinationBrowser implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * DataStoreUsingRPS is the only constant, so every browser set up here browses a data store
     * through a server.
     */
    public enum RPBrowserType {
        DataStoreUsingRPS
    }

    private RPBrowserType browserType;
    private int browserId;
    private String browserName;
    /**
     * Typed with PlanDestinationType, whose only constant is RPS.
     */
    private PlanDestinationType destinationType;
    private int destinationId;
    /**
     * Held as text rather than an int, even though it carries the data store id.
     */
    private String subDest;

    public RPBrowserType getBrowserType() {
        return browserType;
    }

    public void setBrowserType(RPBrowserType browserType) {
        this.browserType = browserType;
    }

    public int getBrowserId() {
        return browserId;
    }

    public void setBrowserId(int browserId) {
        this.browserId = browserId;
    }

    public String getBrowserName() {
        return browserName;
    }

    public void setBrowserName(String browserName) {
        this.browserName = browserName;
    }

    public PlanDestinationType getDestinationType() {
        return destinationType;
    }

    public void setDestinationType(PlanDestinationType destinationType) {
        this.destinationType = destinationType;
    }

    public int getDestinationId() {
        return destinationId;
    }

    public void setDestinationId(int destinationId) {
        this.destinationId = destinationId;
    }

    public String getSubDest() {
        return subDest;
    }

    public void setSubDest(String subDest) {
        this.subDest = subDest;
    }
}
