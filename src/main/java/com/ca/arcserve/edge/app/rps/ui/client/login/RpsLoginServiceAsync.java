/*
 * The async GWT counterpart of RpsLoginService: the same call, with its result or failure
 * delivered to the callback.
 */
package com.ca.arcserve.edge.app.rps.ui.client.login;

import com.ca.arcserve.edge.app.rps.ui.client.setting.RpsHashRoleEnvInfo;
import com.google.gwt.user.client.rpc.AsyncCallback;

public interface RpsLoginServiceAsync {

	void getHashRoleEnvInfo(Integer memSize, String dataFilePath, AsyncCallback<RpsHashRoleEnvInfo> asyncCallback);
}
