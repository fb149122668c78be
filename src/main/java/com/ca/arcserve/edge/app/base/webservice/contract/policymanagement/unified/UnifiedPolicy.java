/*
 * A plan reaches a host in two ways: through a BackupConfiguration's BackupRpsDestSetting to an
 * RpsHost, and through its list of RPSPolicyWrapper steps, each naming a data store and optionally
 * a replication host. Every link is a plain reference that may be null, so code walking from a
 * plan to a host name has to check each level. The nested classes are static holders with getters
 * and setters only.
 */
package com.ca.arcserve.edge.app.base.webservice.contract.policymanagement.unified;

import java.util.List;

/**
 * A plan: its name, where its backups go (an RPS host) and the chain of RPS policies
 * (data store, then replication target) that NodeServiceImpl walks to count plans per data store.
 */
public class UnifiedPolicy {
    private String name;
    private BackupConfiguration backupConfiguration;
    /**
     * Same type as backupConfiguration but a separate object, so a plan may set one, both or
     * neither.
     */
    private BackupConfiguration vSphereBackupConfiguration;
    /**
     * A ReplicationSettings held on the plan itself, apart from the ones inside each RPS step.
     */
    private ReplicationSettings mspServerReplicationSettings;
    /**
     * Order is kept exactly as given; the list itself may be null or empty.
     */
    private List<RPSPolicyWrapper> rpsPolices;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BackupConfiguration getBackupConfiguration() {
        return backupConfiguration;
    }

    public void setBackupConfiguration(BackupConfiguration backupConfiguration) {
        this.backupConfiguration = backupConfiguration;
    }

    public BackupConfiguration getVSphereBackupConfiguration() {
        return vSphereBackupConfiguration;
    }

    public void setVSphereBackupConfiguration(BackupConfiguration vSphereBackupConfiguration) {
        this.vSphereBackupConfiguration = vSphereBackupConfiguration;
    }

    public ReplicationSettings getMspServerReplicationSettings() {
        return mspServerReplicationSettings;
    }

    public void setMspServerReplicationSettings(ReplicationSettings mspServerReplicationSettings) {
        this.mspServerReplicationSettings = mspServerReplicationSettings;
    }

    public List<RPSPolicyWrapper> getRpsPolices() {
        return rpsPolices;
    }

    public void setRpsPolices(List<RPSPolicyWrapper> rpsPolices) {
        this.rpsPolices = rpsPolices;
    }

    /** Backup settings of a plan; d2dOrRPSDestType false means the backups go to an RPS. */
    public static class BackupConfiguration {
        /**
         * A primitive flag, so a fresh BackupConfiguration reads false, which by the rule above
         * means its backups go to an RPS.
         */
        private boolean d2dOrRPSDestType;
        private BackupRpsDestSetting backupRpsDestSetting;

        public boolean isD2dOrRPSDestType() {
            return d2dOrRPSDestType;
        }

        public void setD2dOrRPSDestType(boolean d2dOrRPSDestType) {
            this.d2dOrRPSDestType = d2dOrRPSDestType;
        }

        public BackupRpsDestSetting getBackupRpsDestSetting() {
            return backupRpsDestSetting;
        }

        public void setBackupRpsDestSetting(BackupRpsDestSetting backupRpsDestSetting) {
            this.backupRpsDestSetting = backupRpsDestSetting;
        }
    }

    public static class BackupRpsDestSetting {
        private RpsHost rpsHost;

        public RpsHost getRpsHost() {
            return rpsHost;
        }

        public void setRpsHost(RpsHost rpsHost) {
            this.rpsHost = rpsHost;
        }
    }

    public static class RpsHost {
        private String rhostname;

        public String getRhostname() {
            return rhostname;
        }

        public void setRhostname(String rhostname) {
            this.rhostname = rhostname;
        }
    }

    /** The host a plan replicates to. */
    public static class ReplicationSettings {
        /**
         * Used by both plan-level and RPS-step replication, so both give a target host in the same
         * way.
         */
        private String hostName;

        public String getHostName() {
            return hostName;
        }

        public void setHostName(String hostName) {
            this.hostName = hostName;
        }
    }
}
