/*
 * The GWT RPC contract, served at the relative path service/rpslogin, that returns hash role
 * environment information for a memory size and a data file path, or throws ClientException.
 */
package com.ca.arcserve.edge.app.rps.ui.client.login;

import com.ca.arcserve.edge.app.base.ui.client.exception.ClientException;
import com.ca.arcserve.edge.app.rps.ui.client.setting.RpsHashRoleEnvInfo;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

@RemoteServiceRelativePath("service/rpslogin")
public interface RpsLoginService extends RemoteService {
    RpsHashRoleEnvInfo getHashRoleEnvInfo(Integer memSize, String dataFilePath) throws ClientException;
}
