/*
 * Dedup data role status; it adds no fields, only a distinct type over DataStoreCommonStatus.
 */
package com.ca.arcflash.rps.webservice.data.datastore;

/** Disk usage of a dedup data role: the same figures as the data store destination's. */
public class DedupDataRoleStatus extends DataStoreCommonStatus {
    private static final long serialVersionUID = 1L;
}
