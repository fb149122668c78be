/*
 * Each method returns the text stored under its own name for the current locale, read by GWT from
 * the interface's properties. A key with no value there stops the GWT compile.
 */
package com.ca.arcserve.edge.app.base.ui.client.i18n;

import com.google.gwt.i18n.client.Constants;

/**
 * Common texts of the console: buttons, titles and the labels shared by the pages.
 */
public interface UIConstants extends Constants {
    String ok();

    String cancel();

    String save();

    String help();

    String helpTooltip();

    String yes();

    String no();

    String confirm();

    String warning();

    String error();

    String information();

    String loading();

    String waiting();

    String modify();

    String delete();

    String start();

    String stop();

    String unknown();

    String username();

    String password();

    String port();

    String protocol();

    String actions();

    /**
     * Key names are case-sensitive, so RecoveryPointServers and recoveryPointServerList are
     * separate entries.
     */
    String RecoveryPointServers();

    String recoveryPointServerList();

    String localSite();

    String wizardPrevious();

    String wizardNext();

    String wizardFinish();

    String wizardRunNow();

    String chartUsed();

    String chartOthers();

    String chartFree();

    String chartNoData();
}
