/*
 * Builds display values for recovery-point-server nodes and their data stores: compression and
 * deduplication percentages, a health status with its messages, and a version title.
 * getDatastoreHealthStatus chooses a base Status from the overall running state. For running and
 * restore-only stores it then passes that Status and a growing message list through five check
 * methods in turn. Each check reads one health flag and can only raise the Status through
 * checkUsageInternal and changeStatusToLow. The percentage methods all use calPercent, which gives
 * the share of a size that was saved.
 */
package com.ca.arcserve.edge.app.rps.ui.client.impl.node;

import com.ca.arcflash.rps.webservice.data.datastore.DataStoreCommonStatus;
import com.ca.arcflash.rps.webservice.data.datastore.DataStoreHealthStatus;
import com.ca.arcflash.rps.webservice.data.datastore.DataStoreRunningState;
import com.ca.arcflash.rps.webservice.data.datastore.DataStoreStatus;
import com.ca.arcflash.rps.webservice.data.datastore.DedupDataRoleStatus;
import com.ca.arcflash.rps.webservice.data.datastore.DedupHashRoleStatus;
import com.ca.arcflash.rps.webservice.data.datastore.DedupPrimaryRoleStatus;
import com.ca.arcflash.rps.webservice.data.ds.DataStoreStatusListElem;
import com.ca.arcserve.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.arcserve.edge.app.base.ui.client.components.node.detail.NodeDetailPanel.Status;
import com.ca.arcserve.edge.app.base.ui.client.components.node.impl.NodeUtils;
import com.ca.arcserve.edge.app.base.webservice.contract.common.ValuePair;
import com.ca.arcserve.edge.app.rps.ui.client.i18n.UIConstants;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.i18n.NodeUIConstants;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.i18n.NodeUIMessages;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.RpsNode;
import com.google.gwt.core.client.GWT;

import java.util.ArrayList;
import java.util.List;

public class RpsNodeViewUtil
{
    public static String dedupMarker = "dedup";
    public static String compressMarker = "compress";
    public static NodeUIConstants nodeConst = RpsComponentNode.getUIConsts();
    private static UIConstants rpsUiConst = GWT.create(UIConstants.class);
    public static NodeUIMessages nodeMessage = RpsComponentNode.getUimessages();
    
	public static boolean isDsEnableCompress(DataStoreStatusListElem dssLe)
	{
		// Any positive compression setting counts as enabled, so zero or a negative value reads as
		// off.
		return dssLe.getDataStoreSetting().getEnableCompression() > 0;
	}
    
	public static boolean isDsEnableDedup(DataStoreStatusListElem dssLe)
	{
		// The GDD setting enables deduplication; like compression, only a value above zero counts
		// as on.
		return dssLe.getDataStoreSetting().getEnableGDD() > 0;
	}
    
	public static boolean isDsRunning(DataStoreStatusListElem dssLe)
	{
		// A store with no status yet is treated as not running instead of failing.
		DataStoreStatus dsStatus = dssLe.getDataStoreStatus();
		return dsStatus != null && dsStatus.getOverallStatus() == DataStoreRunningState.RUNNING.getValue();
	}
    
	/**
	 * Returns 0 whenever the marker matches no branch, the total source size is zero, or a GDD
	 * value that is neither positive nor zero fails both compress branches.
	 */
	public static long getRatioNumber(DataStoreStatus dsStatus, String marker)
	{
		long allSize = dsStatus.getTotalSrcDataSize();
		long deduped = dsStatus.getUniqueDataSize();
		long compress = dsStatus.getCompressDataSize();
        
		long percent = 0;
		// Dedup saving relative to the source, e.g. total 1000 and unique 400 gives
		// round(600/1000*100) = 60.
		if (marker.equals(dedupMarker) && dsStatus.getEnableGDD() > 0 && allSize > 0)
		{
			percent = calPercent( allSize,deduped);
		}
		else if (marker.equals(compressMarker) && dsStatus.getEnableGDD() > 0 && allSize > 0)
		{
			percent = calPercent( deduped,compress);
			if(percent < 0)
			{
				percent = 0;
			}
		}
		else if (marker.equals(compressMarker) && dsStatus.getEnableGDD() == 0 && allSize > 0)
		{
			// Without dedup, compression is measured against the full source, e.g. 1000 and 450
			// gives 55; this branch is not clamped.
			percent = calPercent( allSize,compress);
		}
		return percent;
	}
	
	/**
	 * Computes round((allSize - deduped) / allSize * 100) in double arithmetic, e.g. (1000, 250)
	 * gives 75. Returns 0 for a zero base to avoid division by zero, and returns a negative result
	 * when the second value is larger.
	 */
	protected static long calPercent(long allSize, long deduped)
	{
		if (allSize == 0)
		{
			return 0;
		}
		return Math.round(((double) allSize - deduped) / allSize * 100);
	}
	/**
	 * Get Datastore health status
	 */
    public static ValuePair<Status, String[]> getDatastoreHealthStatus(DataStoreStatus ds)
    {
        // The status text is computed first so that every returned message array starts with it.
        String rs = NodeUtils.transferDataStoreStatusToString(ds);
        if(ds == null || ds.getOverallStatus() == DataStoreRunningState.NOTGET.getValue())
        {
            return new ValuePair<Status, String[]>(Status.None, new String[] { rs });
        }
        // Error covers the unknown, fully blocked and create-failed states; transitional or
        // stopped states give Warning; states not listed fall to the final Warning branch.
        DataStoreRunningState s = DataStoreRunningState.parseInt((int)ds.getOverallStatus());
        
        if (s == DataStoreRunningState.UNKNOWN || s == DataStoreRunningState.ABNORMAL_BLOCK_ALL || s == DataStoreRunningState.CREATE_FAILED)
        {
            return new ValuePair<Status, String[]>(Status.Error, new String[] { rs });
        }
        else if (s == DataStoreRunningState.STARTING || s == DataStoreRunningState.STOPPED||
                s == DataStoreRunningState.STARTING || s == DataStoreRunningState.MODIFYING ||
                s == DataStoreRunningState.MODIFY_COPYING || s == DataStoreRunningState.DELETED ||
                s == DataStoreRunningState.DELETING || s == DataStoreRunningState.CREATING
                )
        {
            return new ValuePair<Status, String[]>(Status.Warning, new String[] { rs });
        }
        else if (s == DataStoreRunningState.RUNNING || s == DataStoreRunningState.ABNORMAL_RESTORE_ONLY)
        {
        	
        	// Restore-only starts at Error. The checks below append their messages in a fixed
        	// order (destination, data, index, hash, memory), and each one can keep or raise the
        	// status but never lower it.
        	List<String> msgs = new ArrayList<String>();
        	msgs.add(rs);
        	Status status = Status.Ok;
        	if (s == DataStoreRunningState.ABNORMAL_RESTORE_ONLY)
        	{
        		status = Status.Error;
        	}
        	status = checkDiskDest(ds, status, msgs);
        	status = checkDiskData(ds, status ,msgs);
        	status = checkDiskIndex(ds, status, msgs);
        	status = checkDiskHash(ds, status, msgs);
        	status = checkMemory(ds, status, msgs);
        	
            return new ValuePair<Status, String[]>(status , msgs.toArray(new String[0]));
        }
        else
        {
        	return new ValuePair<Status, String[]>(Status.Warning, new String[] { rs });
        }
    }

	private static Status checkDiskDest(DataStoreStatus ds, Status status, List<String> msgs)
	{
		// Unlike the dedup checks, this one guards against a null ds itself and runs even when
		// dedup is off.
		if (ds != null && ds.getCommonStoreStatus() != null)
		{
    		DataStoreCommonStatus baseData = ds.getCommonStoreStatus();
    		DataStoreHealthStatus hs = baseData.getHealthStatus();
    		String warnMsg = nodeMessage.lowDisk(rpsUiConst.datastore_destination_title());
    		// The yellow and red cases share the same low-disk text naming the destination; the
    		// case is told apart only by the Status it produces.
    		String errorMsg = nodeMessage.lowDisk(rpsUiConst.datastore_destination_title());
			return checkUsageInternal(hs, status, msgs, warnMsg, errorMsg);
		}
		return status;
	}
    
	private static Status checkDiskData(DataStoreStatus ds, Status status, List<String> msgs)
	{
		// The data, index, hash and memory checks all apply only to dedup-enabled stores that have
		// GDD status.
		if (ds.getEnableGDD() <= 0 || ds.getGDDStoreStatus() == null)
		{
			return status;
		}
		
        DedupDataRoleStatus[] dedupDatas = ds.getGDDStoreStatus().getDataRoleStatusArray();
        if (dedupDatas != null && dedupDatas.length > 0)
        {
            // Only the first data role is examined; any further roles in the array are ignored.
            DataStoreHealthStatus hs = dedupDatas[0].getHealthStatus();
    		String warnMsg = nodeMessage.lowDisk(rpsUiConst.datastore_data_title());
    		String errorMsg = nodeMessage.lowDisk(rpsUiConst.datastore_data_title());
			return checkUsageInternal(hs, status, msgs, warnMsg, errorMsg);
            
        }
        return status;
	}
    
	private static Status checkDiskIndex(DataStoreStatus ds, Status status, List<String> msgs)
	{
		if (ds.getEnableGDD() <= 0 || ds.getGDDStoreStatus() == null)
		{
			return status;
		}
		
        DedupPrimaryRoleStatus indexData = ds.getGDDStoreStatus().getPrimaryRoleStatus();
        if (indexData != null)
        {
            DataStoreHealthStatus hs = indexData.getHealthStatus();
    		String warnMsg = nodeMessage.lowDisk(rpsUiConst.datastore_index_title());
    		String errorMsg = nodeMessage.lowDisk(rpsUiConst.datastore_index_title());
            return checkUsageInternal(hs, status, msgs, warnMsg, errorMsg);
        }
        return status;
	}
    
	private static Status checkDiskHash(DataStoreStatus ds, Status status, List<String> msgs)
	{
		if (ds.getEnableGDD() <= 0 || ds.getGDDStoreStatus() == null)
		{
			return status;
		}
		
        DedupHashRoleStatus[] hashDatas = ds.getGDDStoreStatus().getHashRoleStatusArray();
        if (hashDatas != null && hashDatas.length > 0)
        {
            // The hash disk check uses the path health of the first hash role, while checkMemory
            // reads the system-memory health of that same role.
            DataStoreHealthStatus hs = hashDatas[0].getPathHealthStatus();
    		String warnMsg = nodeMessage.lowDisk(rpsUiConst.datastore_hash_title());
    		String errorMsg = nodeMessage.lowDisk(rpsUiConst.datastore_hash_title());
            return checkUsageInternal(hs, status, msgs, warnMsg, errorMsg);
            
        }
        return status;
	}
    
	private static Status checkMemory(DataStoreStatus ds, Status status, List<String> msgs)
	{
		if (ds.getEnableGDD() <= 0 || ds.getGDDStoreStatus() == null)
		{
			return status;
		}
		
        DedupHashRoleStatus[] hashDatas = ds.getGDDStoreStatus().getHashRoleStatusArray();
        if (hashDatas != null && hashDatas.length > 0)
        {
            DataStoreHealthStatus hs = hashDatas[0].getSysMemhealthStatus();
    		String warnMsg = nodeMessage.lowMemory();
    		String errorMsg = nodeMessage.lowMemory();
            return checkUsageInternal(hs, status, msgs, warnMsg, errorMsg);
        }
        return status;
	}

	/**
	 * A YELLOW flag appends warnMsg and raises the status to at least Warning, and RED appends
	 * errorMsg and raises it to at least Error. A null flag leaves both the list and the status as
	 * they are.
	 */
	private static Status checkUsageInternal(DataStoreHealthStatus hs, Status status,
			List<String> msgs, String warnMsg, String errorMsg)
	{
		if (hs == null)
		{
			return status;
		}
		
		switch(hs)
		{
		case YELLOW:
			msgs.add(warnMsg);
			
			return changeStatusToLow(status, Status.Warning);
		case RED:
			msgs.add(errorMsg);
			return changeStatusToLow(status, Status.Error);
		default:
			//other health states leave the status unchanged.
			return status;
		}
	}
    
	/**
	 * Returns whichever status has the larger enum ordinal and returns s2 on a tie, so what counts
	 * as more severe depends on the declaration order of Status.
	 */
	private static Status changeStatusToLow(Status s1, Status s2)
	{
		if (s1.ordinal() > s2.ordinal())
		{
			return s1;
		}
		return s2;
	}
    
    /**
     * For major 6, minor 5 and build 1234, this produces the product title, then "r6.5", then the
     * localized build label and 1234 in parentheses.
     */
    public static String getVersionString(RpsNode rpsNode)
    {
        String version = "r"+ rpsNode.getMajor_version() + "." + rpsNode.getMinor_version();
        String build = "("+nodeConst.nodeViewBuild()+" " + rpsNode.getBuild_number()+")";
        String titleBuf = nodeConst.ARCserveRPS() + " " + version + " " + build;
        
        String d2dUpdateVersionNumber = rpsNode.getUpdate_version();
        // An update suffix is appended only when the update version is non-null, non-empty and not
        // "0".
        if (d2dUpdateVersionNumber != null && d2dUpdateVersionNumber.length() != 0 && !d2dUpdateVersionNumber.equals("0"))
        	{
        		com.ca.arcserve.edge.app.base.ui.client.components.node.i18n.NodeUIMessages uiMessages = ComponentNode.getUimessages();
        		titleBuf += " "+uiMessages.d2dUpdateNumber(d2dUpdateVersionNumber);
        	}
        return titleBuf;
    }
    /**
     * Returns -1 as a marker for "no value" when the store is not running or has neither dedup nor
     * compression enabled. Unlike getRatioNumber, it reads these flags from the store settings
     * rather than from the status.
     */
    public static long getOverallReductionNumber(DataStoreStatusListElem dssLe)
    {
        if (!isDsRunning(dssLe))
        {
            return -1;
        }
        if (!isDsEnableDedup(dssLe) && !isDsEnableCompress(dssLe))
        {
            return -1;
        }
        
        DataStoreStatus dsStatus = dssLe.getDataStoreStatus();
        // Overall reduction compares the final compressed size with the source, e.g. 1000 and 300
        // gives 70; a larger compressed size is clamped to 0.
        long percent = calPercent( dsStatus.getTotalSrcDataSize(),dsStatus.getCompressDataSize());
        if(percent<0){
        	percent = 0; //percent should not < 0.
        }
        return percent;
    }
}
