/*
 * Serializable bean with a single preference, the page size; an instance whose setter never ran
 * reports 0.
 */
package com.ca.arcserve.edge.app.base.webservice.contract.configuration;

/** Console preferences. */
public class PreferenceConfigInfo implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private int pageSize;

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
