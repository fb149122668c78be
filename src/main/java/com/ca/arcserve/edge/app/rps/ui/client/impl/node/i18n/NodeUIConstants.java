/*
 * Declares the GWT Constants interface that supplies fixed, localized strings to the node UI.
 * Client code gets an implementation from GWT.create, and each method returns the translation
 * stored under a key equal to its own name in the properties file for the current locale. No
 * method takes arguments, so none of these strings has parameter substitution; strings that need
 * values come from NodeUIMessages.
 */
package com.ca.arcserve.edge.app.rps.ui.client.impl.node.i18n;

import com.google.gwt.i18n.client.Constants;

/**
 * Values are bound when GWT compiles the module, so the default properties file needs an entry for
 * every method. Renaming a method changes its key, and every locale file must then be renamed with
 * it.
 */
public interface NodeUIConstants extends Constants
{
    String componentTitle();

    /**
     * Keys are case-sensitive, so this upper-case name must match its properties entry character
     * for character.
     */
    String ARCserveRPS();   
    
    String loginUsernameExample();

    //node group view contants
    String nodeGroupViewAllGroups();

    String nodeGroupViewUnassignedNodes();
    
    String nodeGroupViewPolicyList();
    
    String nodeGroupViewDedupStoreList();
    
    //node view constants
    String nodeViewColumnNodeName();

    String nodeViewColumnOverallDataReduction();
    
    String nodeViewColumnDataProtected();    
    
    String nodeViewColumnSpaceOccupied();

    String nodeViewNoNodesInSelectedGroup();

    String nodeViewColumnRpsPolicyCount();

    String nodeViewColumnDedupStoreCount();

    String nodeViewDedup();

    String nodeViewProduct();

    String nodeViewBuild();

    String nodeViewCompress();

    String nodeViewColumnDescription();

    String nodeViewColumnSiteName();
    
    String wizardSaveChange();

    String wizardAddServer();
    
    /**
     * This key and the one below are spelled exactly as the method names, and the properties
     * entries must keep the same spelling.
     */
    String acountSetting();
    
    String installSeting();

    //node statistics view constants
    String statisticsViewColumnName();

    String statisticsViewColumnCount();

    String statisticsViewNoStatisticsInSelectedNode();

    //node policy list view constants
    String policyListViewColumnName();

    String policyListViewColumnLimit();

    String policyListViewColumnPath();

    String policyListViewColumnReplication();

    String policyListViewColumnDedup();

    String policyListViewNoListInSelectedNode();
    
    String policyListViewPolicyStatus();
    
    String policyListViewPolicyStatusDone();
    
    String policyListViewPolicyStatusFailed();
    
    String policyListViewPolicyStatusDeploying();

    String policyListViewPolicyStatusUnDeploy();
    //node dedup list view constants
    String dedupListViewName();

    String dedupListViewKB();

    String dedupListViewMB();

    String dedupListViewBlockSize();

    String dedupListViewIndexPath();

    String dedupListViewDataPath();

    String dedupListViewHashPath();

    String dedupListViewMemorySize();

    String dedupListViewAddDedup();

    String dedupListViewImportDedup();
    
    String dedupListViewMigration();

    String dedupListViewUnlimited();

    String dedupListViewNoListInSelectedNode();

  //node button group constants
    String actionButtonGroupSettings();
    
    String nodeButtonGroupDeleteFinished();

    String nodeButtonGroupDeleteConfirm();

    String nodeButtonGroupDeleteNodesFinished();

    String deleteDedupMaskMessage();
    //other message constants
    String NA();

    /**
     * Yes and no labels for the deploy panel are kept as two keys, so a locale can change one
     * without the other.
     */
    String deployPanelYes();

    String deployPanelNo();


    String updateNodeSucc();


    String addNodeSucc();


    String noD2DOrAB();

    String nuWithError();

    String naWithError();

    String manageD2DFailed();

    String manageABFailed();
    
    String unInfo();
    
    String port();
    
    String updatingNode();
    
    String addingNode();
    
    String validate();
    
    String validatingNode();
    
    String apinstalled();
    
    String updatenode();
    
    String addnodebyIPhost();
    
    String ipNodeName();
    
    String manageD2D(); 
      
    String refresh();
    
    String checkRPSToolTip();
    
    String  menuItemUpdateNode();
    
    String nodeViewColumnPolicy();

    String useHttps();

    String nodeDescription();
    
    //group windows    
    String GroupWindowAvailableNodes();
    
    String GroupWindowCreateConfirm();
    
    String GroupWindowCreating();
    
    String GroupWindowFilter();
    
    String GroupWindowGroupName();
    
    /**
     * Spelled as the method name, which is also the lookup key.
     */
    String GroupWindowModifing();
    
    String GroupWindowModifyConfirm();
    
    String GroupWindowNoAvailableNodes();
    
    String GroupWindowNoAvailableNodesLeft();
    
    String GroupWindowNoSelectedNodesRight();
    
    String GroupWindowSelectedNodes();
    
    String GroupWindowSelectNodesLeft();
    
    String GroupWindowSelectNodesRight();
    
    String GroupWindowTitleAdd();
    
    String GroupWindowTitleModify();
    
    String protocolHTTP();
    
    String protocolHTTPS();
    
    String deleteNodeMaskMessage();
    
    String protectionDestination();
    
    String destination();

    // data seeding
    String dataSeeding();
    
    String dataSeedingWizardSelectNodes();

    String dataSeedingWizardSelectDataStore();
    
    String noRpsSelectedMsg();
    
    // for migration wizard
    String migrationHeading();
    
    /**
     * One label key per migration wizard step. The third step also has its own summary, grid
     * header and grid footer keys.
     */
    String migrationStep1Label();
    String migrationStep2Label();
    String migrationStep3Label();
    String migrationStep3Summary();
    String migrationStep3GridHeader();
    String migrationStep3GridFooter();
    
    String migrationFrom();
    
    String migrationSourceRPS();
    
    String migrationSourceDS();
    
    String migrationTargetRPS();
    
    String migrationTargetDS();
    
    String migrationPlan();
    
    String migrationSelectNodes();

    String migrationSelectNodesSF();
    
    /**
     * These two option labels name the two source choices offered by the migration wizard, from an
     * RPS or from a shared folder.
     */
    String migrationOptionFromRPS();

    String migrationOptionFromShareFolder();
    
    String migrationSourceFolder();
    
    String migrationNext();
    
    String migrationFinish();
    
    String migrationPrevious();
    
    String migrationValidated();
    
    /**
     * The password and confirmation prompts are separate keys. deployMsgPasswordMismatch below
     * holds the text for the case where they differ.
     */
    String migrationSessionPassword();
    
    String migrationConfirmSessionPassword();
    /**
     * statistics for migration manager
     */
    String migrationStat();
    
    String migrationNoData();
    
    String migrationRunningDs();
    
    String migrationNotSupport();
    
    String migrationSource();
    
    String migrationTarget();
    
    String allPlan();
    
    String notProtected();
    
    String loadingIndicatorText();
    
    String filter();
    
    String deployMsgPasswordMismatch();
    
    //deploy plan add group 
    String nodeName();
    
    String mostRecentRp();
    
    String firstRecentRp();
    
    String rpCount();
    
    /**
     * These yes and no labels are separate from deployPanelYes and deployPanelNo, so the two
     * dialogs can be worded differently.
     */
    String deployAddServerYesLabel();
    
    String deployAddServerNoLabel();
    
    String encrypt();
    
    String cancelRpsDeployment();
    
    String noEncryptedDS();
    
    String noSelectableDs();
    
    String passwordProtection();

    String importingNodes();

    String rpsHaveExist();
}
