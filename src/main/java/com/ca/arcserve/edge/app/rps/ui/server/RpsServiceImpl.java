/*
 * Forwards data store requests for a node (save, look up, start, stop, import, read from disk,
 * minimum dedupe memory) to the service returned by the inherited getService(). Each public method
 * catches EdgeServiceFault and rethrows it as a ClientException through the inherited
 * proccessServiceException. Only the save and lookup paths first log the fault's code and message
 * through logServiceFault.
 */
package com.ca.arcserve.edge.app.rps.ui.server;

import com.ca.arcflash.rps.webservice.data.ds.DataStoreSettingInfo;
import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.base.ui.client.exception.ClientException;
import com.ca.arcserve.edge.app.base.ui.server.BaseServiceImpl;
import com.ca.arcserve.edge.app.rps.ui.client.datastore.RpsService;

import org.apache.log4j.Logger;

public class RpsServiceImpl extends BaseServiceImpl implements RpsService {
    private static final long serialVersionUID = 7444773531550173913L;

    private static final Logger logger = Logger.getLogger(RpsServiceImpl.class);

    @Override
    public String saveDataStoreSetting(DataStoreSettingInfo settingInfo) throws ClientException {
        // Stays null only if the call throws, and then the method exits through the throw, so
        // callers get exactly what the service returned.
        String result = null;
        try {
            result = getService().saveDataStoreSetting(settingInfo);
        } catch (EdgeServiceFault e) {
            // Logging comes before the conversion so the fault's code and message are recorded
            // before the ClientException leaves the method.
            logServiceFault(e, "saveDataStoreSetting");
            throw proccessServiceException(e);
        }

        return result;
    }

    /**
     * Logs at info level, combining the caller-supplied label with the code and message read from
     * the fault's getFaultInfo().
     */
    private void logServiceFault(EdgeServiceFault e, String methodInfo) {
        logger.info(methodInfo + " failed, error code = " + e.getFaultInfo().getCode() + ", error message = "
                + e.getFaultInfo().getMessage());
    }

    @Override
    public DataStoreSettingInfo getDataStoreSetting(int nodeId, String dsId) throws ClientException {
        DataStoreSettingInfo result = null;
        try {
            DataStoreSettingInfo settingInfo = getService().getDataStoreByGuid(nodeId, dsId);
            // A null from the service is passed on to the caller as null and leaves only a debug
            // trace, not an exception.
            if (settingInfo != null) {
                result = settingInfo;
            } else {
                logger.debug("RpsServiceImpl::getDataStoreSettingByDsId(): settingInfo = null");
            }
        } catch (EdgeServiceFault e) {
            // Log entries from this method carry the label getDataStoreSettingByDsId rather than
            // getDataStoreSetting.
            logServiceFault(e, "getDataStoreSettingByDsId");
            throw proccessServiceException(e);
        }

        return result;
    }

    @Override
    public void startDataStoreInstance(int nodeId, String dataStoreUuid) throws ClientException {
        try {
            getService().startDataStoreInstance(nodeId, dataStoreUuid);
        } catch (EdgeServiceFault e) {
            // Start and stop failures are converted without being logged here.
            throw proccessServiceException(e);
        }
    }

    @Override
    public void stopDataStoreInstance(int nodeId, String dataStoreUuid) throws ClientException {
        try {
            getService().stopDataStoreInstance(nodeId, dataStoreUuid);
        } catch (EdgeServiceFault e) {
            throw proccessServiceException(e);
        }
    }

    @Override
    public DataStoreSettingInfo importDataStoreInstance(int nodeID, DataStoreSettingInfo storeSettings,
            boolean bOverWrite, boolean bForceTakeOwnership) throws ClientException {
        try {
            // The overwrite and take-ownership flags pass through unchanged, and the returned
            // settings come straight from the service.
            return getService().importDataStoreInstance(nodeID, storeSettings, bOverWrite, bForceTakeOwnership);
        } catch (EdgeServiceFault e) {
            throw proccessServiceException(e);
        }
    }

    @Override
    public DataStoreSettingInfo getDataStoreInfoFromDisk(int nodeID, String strPath, String strUser, String strPassword,
            String strDataStorePassword) throws ClientException {
        try {
            // The credentials are forwarded to the service without being logged or kept.
            return getService().getDataStoreInfoFromDisk(nodeID, strPath, strUser, strPassword, strDataStorePassword);
        } catch (EdgeServiceFault e) {
            throw proccessServiceException(e);
        }
    }

    @Override
    public long getDataStoreDedupeRequiredMinMemSizeByte(int nodeID, String dataStoreId) throws ClientException {
        try {
            // Returns the service's figure as a byte count, with no unit conversion.
            return getService().getDataStoreDedupeRequiredMinMemSizeByte(nodeID, dataStoreId);
        } catch (EdgeServiceFault e) {
            throw proccessServiceException(e);
        }
    }
}
