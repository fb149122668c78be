/*
 * Builds a two-column table in which each row pairs a localized title with a usage chart for one
 * storage area of a data store. The constructor sets up the widget first and then appends rows in
 * a fixed order through initRatioItem: destination, then the dedup data, index, hash and memory
 * rows. It adds the dedup rows only when isGDD is true and GDD status is present. Each generator
 * draws a chart with a forced warning or error look taken from the matching health flag, or draws
 * an error chart when the source data is missing.
 */
package com.ca.arcserve.edge.app.rps.ui.client.impl.node;

import com.ca.arcflash.rps.webservice.data.datastore.DataStoreCommonStatus;
import com.ca.arcflash.rps.webservice.data.datastore.DataStoreHealthStatus;
import com.ca.arcflash.rps.webservice.data.datastore.DataStoreStatus;
import com.ca.arcflash.rps.webservice.data.datastore.DedupDataRoleStatus;
import com.ca.arcflash.rps.webservice.data.datastore.DedupHashRoleStatus;
import com.ca.arcflash.rps.webservice.data.datastore.DedupInstanceStatus;
import com.ca.arcflash.rps.webservice.data.datastore.DedupPrimaryRoleStatus;
import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcserve.edge.app.base.ui.client.common.ChartItemPanel;
import com.ca.arcserve.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.arcserve.edge.app.rps.ui.client.i18n.UIConstants;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.ui.FlexTable;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;

public class StorageStatusPanelForRPSSumary extends Composite
{
	private static UIConstants rpsUiConst = GWT.create(UIConstants.class);
	
    private String FirstDataItemId = "";
    private FlexTable table;

    public StorageStatusPanelForRPSSumary(DataStoreStatus dss, boolean isGDD)
    {
    	// The 35/65 column widths split each row between its title and its chart.
    	table = new FlexTable();
    	table.getColumnFormatter().setWidth(0, "35%");
    	table.getColumnFormatter().setWidth(1, "65%");
        SimpleContainer wrapper = new SimpleContainer(); 
        wrapper.setWidget(table);
        // The widget is initialized before the null checks below, so a store without common status
        // still yields a valid but empty panel.
        initWidget(wrapper);

        if (dss.getCommonStoreStatus() == null)
        {
            return;
        }
        
        if (!isGDD)
        {
        	generateDestinationPanel(dss);
        }
        else if (dss.getGDDStoreStatus() != null)
        {
        	generateDestinationPanel(dss);
            generateDedupDataPanel(dss.getGDDStoreStatus());
            generateDedupIndexPanel(dss.getGDDStoreStatus());
            generateDedupHashPanel(dss.getGDDStoreStatus());
            generateDedupMemoryPanel(dss.getGDDStoreStatus());
        }
    }
    
    private void setHealthStatus(ChartItemPanel ratioPanel, DataStoreHealthStatus healthStatus)
    {
        // Only YELLOW forces the warning look and only RED forces the error look; any other value,
        // including null, clears both.
        ratioPanel.setWarnForce(healthStatus == DataStoreHealthStatus.YELLOW);
        ratioPanel.setErrorForce(healthStatus == DataStoreHealthStatus.RED);
    }
    
    //add row into flex table
    private void initRatioItem(String desc, ChartItemPanel ratioPanel)
    {
    	// Using the current row count as the index appends each new row below the earlier ones, so
    	// the order of the generator calls decides the order of the rows.
    	int row = table.getRowCount();
    	//title
        table.setWidget(row, 0, Gxt3Factory.createText(desc));
        //content
        table.setWidget(row, 1, ratioPanel);
    }
    
    private void generateDestinationPanel(DataStoreStatus dss)
    {
        ChartItemPanel destinationRatioPanel = new ChartItemPanel(UIContext.Constants.rpsUsageOfDiskChartTitle());
        destinationRatioPanel.ensureDebugId("c969b117-2314-23a1-b564-0f88911b5b06");
        initRatioItem(rpsUiConst.datastore_destination_title(), destinationRatioPanel);
        DataStoreCommonStatus baseData = dss.getCommonStoreStatus();
        // A zero or negative volume total means no usable size data, so the error chart is drawn
        // and the health flag is not applied.
        if (baseData.getDataVolumeTotalSize() > 0)
        {
            setHealthStatus(destinationRatioPanel, baseData.getHealthStatus());
            // The arguments are passed in the order directory size, free volume space, total
            // volume size.
            destinationRatioPanel.generateChart(baseData.getDataDirSize(),
                baseData.getDataVolumeFreeSize(), baseData.getDataVolumeTotalSize(), FirstDataItemId);
        }
        else
        {
            destinationRatioPanel.generateErrorChart(FirstDataItemId);
        }
    }

    private void generateDedupDataPanel(DedupInstanceStatus dedupStatus)
    {
    	ChartItemPanel dataRatioPanel = new ChartItemPanel(UIContext.Constants.rpsDedupDataUsage());
        dataRatioPanel.ensureDebugId("2463c34d-fa1f-43a9-8a24-5ea72d7acddb");
        initRatioItem(rpsUiConst.datastore_data_title(), dataRatioPanel);
        // Only the first data role is charted, which matches the health check in RpsNodeViewUtil.
        DedupDataRoleStatus[] dedupDatas = dedupStatus.getDataRoleStatusArray();
        if (dedupDatas != null && dedupDatas.length > 0)
        {
        	setHealthStatus(dataRatioPanel, dedupDatas[0].getHealthStatus());
        	dataRatioPanel.generateChart(dedupDatas[0].getDataDirSize(),
                    dedupDatas[0].getDataVolumeFreeSize(),
                    dedupDatas[0].getDataVolumeTotalSize(),
                    FirstDataItemId);
        }
        else
        {
        	dataRatioPanel.generateErrorChart(FirstDataItemId);
        }
    }

    private void generateDedupIndexPanel(DedupInstanceStatus dedupStatus)
    {
    	ChartItemPanel indexRatioPanel = new ChartItemPanel(UIContext.Constants.rpsDedupIndexUsage());
        indexRatioPanel.ensureDebugId("5ae56599-8ebb-44ad-b004-6b95bae161f0");
        initRatioItem(rpsUiConst.datastore_index_title(), indexRatioPanel);
        // The index row uses the primary role's index directory and volume sizes.
        DedupPrimaryRoleStatus indexData = dedupStatus.getPrimaryRoleStatus();
        if (indexData != null)
        {
        	setHealthStatus(indexRatioPanel, indexData.getHealthStatus());
        	indexRatioPanel.generateChart(indexData.getIndexDirSize(),
                    indexData.getIndexVolumeFreeSize(),
                    indexData.getIndexVolumeTotalSize(),
                    FirstDataItemId);
        }
        else
        {
        	indexRatioPanel.generateErrorChart(FirstDataItemId);
        }
    }

    
    private void generateDedupHashPanel(DedupInstanceStatus dedupStatus)
    {
    	ChartItemPanel hashRatioPanel = new ChartItemPanel(UIContext.Constants.rpsDedupHashUsage());
        hashRatioPanel.ensureDebugId("c969b117-d9b9-4dac-b564-0f88911b5b06");
        initRatioItem(rpsUiConst.datastore_hash_title(), hashRatioPanel);
        DedupHashRoleStatus[] hashDatas = dedupStatus.getHashRoleStatusArray();
        // The hash row uses the path health of the first hash role, while the memory row reads the
        // system-memory health of that same role.
        if (hashDatas != null && hashDatas.length > 0)
        {
        	setHealthStatus(hashRatioPanel, hashDatas[0].getPathHealthStatus());
        	hashRatioPanel.generateChart(hashDatas[0].getHashDirSize(),
                    hashDatas[0].getHashVolumeFreeSize(),
                    hashDatas[0].getHashVolumeTotalSize(),
                    FirstDataItemId);
        }
        else
        {
        	hashRatioPanel.generateErrorChart(FirstDataItemId);
        }
    }

    private void generateDedupMemoryPanel(DedupInstanceStatus dedupStatus)
    {
    	ChartItemPanel hashMemoryRatioPanel = new ChartItemPanel(UIContext.Constants.rpsDedupMemoryUsage());
        hashMemoryRatioPanel.ensureDebugId("c969b117-2314-4dac-b564-0f88911b5b06");
        initRatioItem(rpsUiConst.datastore_memory_title(), hashMemoryRatioPanel);
        DedupHashRoleStatus[] hashDatas = dedupStatus.getHashRoleStatusArray();
        if (hashDatas != null && hashDatas.length > 0)
        {
        	setHealthStatus(hashMemoryRatioPanel, hashDatas[0].getSysMemhealthStatus());
        	// Memory is charted as the memory used by the hash role, the available memory and the
        	// total memory.
        	hashMemoryRatioPanel.generateChart(hashDatas[0].getMemUsedByHashRole(),
                    hashDatas[0].getMemAvailSize(),
                    hashDatas[0].getMemTotalSize(),
                    FirstDataItemId);
        }
        else
        {
        	hashMemoryRatioPanel.generateErrorChart(FirstDataItemId);
        }
    }

}
