/*
 * Asynchronous twin of RpsService, which GWT RPC pairs with it by the Async suffix. Each method
 * takes the same arguments plus a callback, returns nothing, and delivers the result or error to
 * the callback later.
 */
package com.ca.arcserve.edge.app.rps.ui.client.datastore;

import com.ca.arcflash.rps.webservice.data.ds.DataStoreSettingInfo;
import com.google.gwt.user.client.rpc.AsyncCallback;

public abstract interface RpsServiceAsync
{
  public abstract void saveDataStoreSetting(DataStoreSettingInfo setting, AsyncCallback<String> callback);

  public abstract void getDataStoreSetting(int nodeId, String dataStoreId, AsyncCallback<DataStoreSettingInfo> callback);

  public abstract void startDataStoreInstance(int nodeId, String dataStoreId, AsyncCallback<Void> callback);

  public abstract void stopDataStoreInstance(int nodeId, String dataStoreId, AsyncCallback<Void> callback);

  public abstract void importDataStoreInstance(int nodeId, DataStoreSettingInfo setting, boolean overwrite, boolean force, AsyncCallback<DataStoreSettingInfo> callback);

  public abstract void getDataStoreInfoFromDisk(int nodeId, String path, String userName, String password, String encryptionPassword, AsyncCallback<DataStoreSettingInfo> callback);

  /**
   * The primitive long result arrives boxed as Long, just as void results arrive as Void in the
   * start and stop callbacks.
   */
  public abstract void getDataStoreDedupeRequiredMinMemSizeByte(int nodeId, String dataStoreId, AsyncCallback<Long> callback);
}
