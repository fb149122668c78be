/*
 * Three health levels, shared by the data store, index, hash-path and system-memory status
 * objects.
 */
package com.ca.arcflash.rps.webservice.data.datastore;

/**
 * Health of a data store location (disk or memory): GREEN is fine, YELLOW low, RED too low.
 */
public enum DataStoreHealthStatus {
    GREEN,
    YELLOW,
    RED
}
