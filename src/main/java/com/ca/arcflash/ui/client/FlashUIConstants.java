/*
 * GWT Constants interface for the client's fixed texts. GWT.create, called in UIContext.Constants,
 * generates an implementation that returns the localized string for each method from a properties
 * file keyed by the method name. Renaming a method, including odd spellings such as
 * settingsCompreesionStandard, needs the key renamed too, or generation fails.
 */
package com.ca.arcflash.ui.client;

import com.google.gwt.i18n.client.Constants;

public interface FlashUIConstants extends Constants {

	String AES128();

	String AES192();

	String AES256();

	String GB();

	String KB();

	String MB();

	String NA();

	String unknown();

	/**
	 * Read once, when UIContext loads, into UIContext.productNameRPS and productShortNameRPS.
	 */
	String productNameRPS();

	String productNameRPSAPP();

	String productShortNameRPS();

	String restoreNext();

	String loginUsernameErrorMessage();

	String destinationBackupDestination();

	String rpsBackupBrowseLocation();

	String rpsDataBrowseLocation();

	String rpsIndexBrowseLocation();

	String rpsHashBrowseLocation();

	String rpsDataFilePath();

	String rpsIndexFilePath();

	String rpsHashFilePath();

	String rpsMemorySize();

	String rpsDedupBlockSize();

	String rpsDedupDataUsage();

	String rpsDedupIndexUsage();

	String rpsDedupHashUsage();

	String rpsDedupMemoryUsage();

	String rpsUsageOfDiskChartTitle();

	String rpsDsCompressionType();

	String rpsDsEncryptionAlgorithm();

	String rpsDsEncryptionPassword();

	String rpsDsEncryptionPasswordSec();

	/**
	 * Validation texts for the encryption password confirmation and for the store, data, index and
	 * hash path checks.
	 */
	String rpsDsEncryptionPasswordSecNotMatch();

	String rpsDsImportantSettingConfirm();

	String rpsSettingsBasicStorePathError();

	String rpsSettingsBasicDataPathError();

	String rpsSettingsBasicIndexPathError();

	String rpsSettingsBasicHashPathError();

	String rpsSettingsBasicStoreShareName();

	String rpsRepTargetBandwidthSimple();

	String rpsRepTargetBandwidthSimpleKB();

	String rpsRepTargetBandwidthAdvance();

	String rpsBandWidthThrottle();

	String rpsBandWidthThrottleCopy();

	String settingsCompressionNone();

	String settingsCompreesionStandard();

	String settingsCompressionMax();

	String settingsLabelCompressionNoneTooltip();

	String settingsLabelCompressionStandardTooltip();

	String settingsLabelCompressionMaxTooltip();

	/**
	 * Texts of the schedule editor, including the action labels, weekday names and the throttle
	 * time checks.
	 */
	String scheduleAction();

	String scheduleConfirmText();

	String scheduleCopySourceItemEmpty();

	String scheduleDelText();

	String scheduleEditText();

	String scheduleStartAt();

	String scheduleStopAt();

	String scheduleMonday();

	String scheduleTuesday();

	String scheduleWednesday();

	String scheduleThursday();

	String scheduleFriday();

	String scheduleSaturday();

	String scheduleSunday();

	String scheduleThrottleStartTimeBeforeEndTime();

	String scheduleThrottleStartTimeBeforeEndTime15Mins();

	/**
	 * Labels shown beside the user name and password fields of PathSelectionPanel.
	 */
	String pathSelectionUserName();

	String pathSelectionPassword();
}
