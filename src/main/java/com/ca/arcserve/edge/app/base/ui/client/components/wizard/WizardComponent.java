package com.ca.arcserve.edge.app.base.ui.client.components.wizard;

import com.google.gwt.user.client.ui.IsWidget;

/**
 * A step page of a wizard frame.
 */
public interface WizardComponent extends IsWidget {
}
