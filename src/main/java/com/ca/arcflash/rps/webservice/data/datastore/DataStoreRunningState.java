/*
 * Running states of a data store, each with a fixed int code; parseInt maps a code back to its
 * state.
 */
package com.ca.arcflash.rps.webservice.data.datastore;

/**
 * Running state of a data store; DataStoreStatus.overallStatus holds getValue().
 */
public enum DataStoreRunningState {
    NOTGET(-1),
    UNKNOWN(0),
    RUNNING(1),
    STOPPED(2),
    STARTING(3),
    CREATING(4),
    CREATE_FAILED(5),
    MODIFYING(6),
    MODIFY_COPYING(7),
    DELETING(8),
    DELETED(9),
    ABNORMAL_BLOCK_ALL(10),
    ABNORMAL_RESTORE_ONLY(11),
    DS_UNKNOWN(12);

    private final int value;

    private DataStoreRunningState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** Returns the state with this value, DS_UNKNOWN for a value no state has. */
    public static DataStoreRunningState parseInt(int value) {
        // Linear scan over all 14 constants: parseInt(3) returns STARTING and parseInt(-1) returns
        // NOTGET, while parseInt(13), which no constant holds, falls through to DS_UNKNOWN rather
        // than UNKNOWN(0).
        for (DataStoreRunningState s : values()) {
            if (s.value == value) {
                return s;
            }
        }
        return DS_UNKNOWN;
    }
}
