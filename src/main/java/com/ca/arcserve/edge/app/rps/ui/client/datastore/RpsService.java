/*
 * Declares the server-side data store operations for a node that the UI calls through GWT RPC:
 * saving, reading and importing settings, starting and stopping an instance, reading settings
 * found at a disk path, and the minimum memory dedupe needs. Each method can throw
 * ClientException, which an async caller receives in onFailure.
 */
package com.ca.arcserve.edge.app.rps.ui.client.datastore;

import com.ca.arcflash.rps.webservice.data.ds.DataStoreSettingInfo;
import com.ca.arcserve.edge.app.base.ui.client.exception.ClientException;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

/**
 * GWT resolves this path against the module base URL to reach the servlet.
 */
@RemoteServiceRelativePath("service/RpsService")
public abstract interface RpsService
  extends RemoteService
{
  public abstract String saveDataStoreSetting(DataStoreSettingInfo setting)
    throws ClientException;

  public abstract DataStoreSettingInfo getDataStoreSetting(int nodeId, String dataStoreId)
    throws ClientException;

  public abstract void startDataStoreInstance(int nodeId, String dataStoreId)
    throws ClientException;

  public abstract void stopDataStoreInstance(int nodeId, String dataStoreId)
    throws ClientException;

  /**
   * The two flags let a caller resend the same setting after the user agrees to overwrite or force
   * the import.
   */
  public abstract DataStoreSettingInfo importDataStoreInstance(int nodeId, DataStoreSettingInfo setting, boolean overwrite, boolean force)
    throws ClientException;

  public abstract DataStoreSettingInfo getDataStoreInfoFromDisk(int nodeId, String path,
      String userName, String password, String encryptionPassword)
    throws ClientException;

  public abstract long getDataStoreDedupeRequiredMinMemSizeByte(int nodeId, String dataStoreId)
    throws ClientException;
}
