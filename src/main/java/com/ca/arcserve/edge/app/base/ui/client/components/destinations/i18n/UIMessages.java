/*
 * Fills its numbered placeholders with the node count first, then the recovery point count.
 */
package com.ca.arcserve.edge.app.base.ui.client.components.destinations.i18n;

import com.google.gwt.i18n.client.Messages;

public interface UIMessages extends Messages
{
    String selectedRecoveryPoints(int nodeCount, int recoveryPointCount);
}
