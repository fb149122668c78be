/*
 * Nested beans form a chain: wrapper, then RPSPolicy, then RPSSettings, which holds the data store
 * settings and the replication settings. Reaching the data store name takes
 * getRpsPolicy().getRpsSettings().getRpsDataStoreSettings().getDataStoreName(). Any link in that
 * chain may be null, so each step needs a check. Unlike the contract beans, these classes are not
 * Serializable.
 */
package com.ca.arcserve.edge.app.base.webservice.contract.policymanagement.unified;

/** One step of a plan on a Recovery Point Server: the data store it writes to and where it replicates next. */
public class RPSPolicyWrapper {
    private RPSPolicy rpsPolicy;

    public RPSPolicy getRpsPolicy() {
        return rpsPolicy;
    }

    public void setRpsPolicy(RPSPolicy rpsPolicy) {
        this.rpsPolicy = rpsPolicy;
    }

    /**
     * Static nested, so instances are created without an enclosing wrapper.
     */
    public static class RPSPolicy {
        private RPSSettings rpsSettings;

        public RPSSettings getRpsSettings() {
            return rpsSettings;
        }

        public void setRpsSettings(RPSSettings rpsSettings) {
            this.rpsSettings = rpsSettings;
        }
    }

    public static class RPSSettings {
        private RPSDataStoreSettings rpsDataStoreSettings;
        /**
         * Typed with UnifiedPolicy's nested ReplicationSettings, which carries only the target
         * host name.
         */
        private UnifiedPolicy.ReplicationSettings rpsReplicationSettings;

        public RPSDataStoreSettings getRpsDataStoreSettings() {
            return rpsDataStoreSettings;
        }

        public void setRpsDataStoreSettings(RPSDataStoreSettings rpsDataStoreSettings) {
            this.rpsDataStoreSettings = rpsDataStoreSettings;
        }

        /** Null when this step does not replicate. */
        public UnifiedPolicy.ReplicationSettings getRpsReplicationSettings() {
            return rpsReplicationSettings;
        }

        public void setRpsReplicationSettings(UnifiedPolicy.ReplicationSettings rpsReplicationSettings) {
            this.rpsReplicationSettings = rpsReplicationSettings;
        }
    }

    public static class RPSDataStoreSettings {
        private String dataStoreName;

        /** The data store's datastore_name. */
        public String getDataStoreName() {
            return dataStoreName;
        }

        public void setDataStoreName(String dataStoreName) {
            this.dataStoreName = dataStoreName;
        }
    }
}
