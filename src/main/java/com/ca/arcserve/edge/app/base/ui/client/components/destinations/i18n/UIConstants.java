/*
 * Localized column headers, button labels and notices of the destination pages, with one method
 * per key.
 */
package com.ca.arcserve.edge.app.base.ui.client.components.destinations.i18n;

import com.google.gwt.i18n.client.Constants;

public interface UIConstants extends Constants
{
    String nodeName();

    String planName();

    String recoveryPointCount();

    String firstRecoveryPoint();

    String mostRecentRecoveryPoint();

    String noProtectedNodes();

    String refresh();

    String deleteRecoveryPoints();

    String restore();

    String replicateNow();

    String mergeNow();

    String replicateNowSubmitted();

    String mergeNowSubmitted();

    String jobHistory();

    String noJobs();
}
