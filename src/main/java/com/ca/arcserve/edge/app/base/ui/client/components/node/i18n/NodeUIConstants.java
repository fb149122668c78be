/*
 * Localized fixed texts of the node components, generated by GWT.create. Each method returns, for
 * the current locale, the value of the properties key with the same name. Renaming a method means
 * renaming its key in every locale file.
 */
package com.ca.arcserve.edge.app.base.ui.client.components.node.i18n;

import com.google.gwt.i18n.client.Constants;

/**
 * Texts of the node components; NodeUIConstants.properties holds them.
 */
public interface NodeUIConstants extends Constants {
	String help();

	String cancel();

	String apply();

	String exit();

	String warning();

	String NA();

	String registerUnmanagedNodeWindowEmptyText();

	String recoveryPointManager();

	String deployRpsMenuItem();

	String site();

	String port();

	String fieldLabelImportFromRHAWindowHttp();

	String fieldLabelImportFromRHAWindowHttps();

	String fieldLabelImportFromRHAWindowProtocol();

	String nodeSummary();

	String dataStoreSetting();

	String confirmDeleteMessage();

	String nodeTaskList();

	String nodeNoTasks();

	String nodeJobStatus();

	String nodeNoJobs();

	String deployInstallPath();

	String deployAllowInstallDriver();

	String deployNow();

	String deployScheduled();

	String deployRebootAuto();

	String deployTimeNotInFuture();

	/**
	 * These data store texts are picked by NodeUtils.transferDataStoreStatusToString. The NotGet
	 * text also covers a missing status, and the Unknown text covers every state without a case.
	 */
	String dataStoreStateNotGet();

	String dataStoreStateUnknown();

	String dataStoreStateRunning();

	String dataStoreStateStopped();

	String dataStoreStateStarting();

	String dataStoreStateCreating();

	String dataStoreStateCreateFailed();

	String dataStoreStateModifying();

	String dataStoreStateDeleting();

	String dataStoreStateDeleted();

	String dataStoreStateAbnormalBlockAll();

	String dataStoreStateAbnormalRestoreOnly();
}
