/*
 * Declares the fixed, localized strings for the datastore screens. GWT generates the
 * implementation when it compiles the client, and each no-argument method returns the text for its
 * key in the active locale. The entries fall into two groups, one for creating or modifying a
 * datastore and one for importing one. None of them takes arguments; text with placeholders lives
 * in UIMessages instead.
 */
package com.ca.arcserve.edge.app.rps.ui.client.i18n;

import com.google.gwt.i18n.client.Constants;

public interface UIConstants extends Constants
{
    /**
     * With GWT Constants the method name is, by default, the key looked up in each locale's
     * properties file. Renaming a method therefore needs the matching key renamed in every locale
     * file, or the lookup for that key fails.
     */
    String rpsCreate();

    String rpsGroupName();

    /*************************************
     * Create datastore.
     *************************************/

    String createDatastore_Error_Select();
    
    String title_CreateDatastore();
    
    String title_ModifyDatastore();

    String title_ImportDatastore();

    String title_Save();

    String title_Saving();

    String modifyDataStore_ConfirmMessage();

    String modifyDataStore_ChangeSSDNotChangeHashDest();
    
    String modifyDataStore_ChangeSSDNoEnoughMem();

    String createDatastore_NameNotAvailable();

    String createDatastore_Label_Title();

    String createDatastore_Label_BasePath();

    String createDatastore_Label_EnableEncryption();

    String createDatastore_Label_EnableDeduplication();

    String createDatastore_Label_DataPath();

    String createDatastore_DataPath_ToolTip();

    String createDatastore_Label_IndexPath();

    String createDatastore_IndexPath_ToolTip();

    String createDatastore_Label_HashPath();

    String createDatastore_HashPath_ToolTip();

    String createDatastore_Label_EnableSSD();

    String createDatastore_Title_MemorySize();
    
    String createDatastore_Tooltip_maxNodeNumber();
    
    String createDatastore_Label_maxNode();
    
    String createDatastore_Label_maxNodeLimit(); 
    
    String createDatastore_Label_maxNodeNoLimit();
    
    String datastoreEstimateDescription();
    
    String datastoreEstimateDescriptionLink();
    
    String datastoreEstimateTitle();
    
    String datastoreEstimateData();
    
    String datastoreEstimateDeduplication();
    
    String datastoreEstimateCompression();
    
    String datastoreEstimateDataDestinationSpace();
    
    String datastoreEstimateHashDestinationSpace();
    
    String datastoreEstimateMinHashMemory();

    /*************************************
     * Import datastore.
     *************************************/

    String Label_RPSServer();

    String datastore_destination_title();

    String datastore_index_title();

    String datastore_data_title();

    String datastore_hash_title();

    String datastore_memory_title();
}
