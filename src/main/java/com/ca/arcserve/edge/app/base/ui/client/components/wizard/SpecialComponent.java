package com.ca.arcserve.edge.app.base.ui.client.components.wizard;

import com.google.gwt.user.client.ui.IsWidget;

/**
 * A part of a wizard frame outside its steps, e.g. the frame's main panel (WizardConfig.setSpecialPanel).
 * Any Widget subclass can implement it without adding methods.
 */
public interface SpecialComponent extends IsWidget {
}
