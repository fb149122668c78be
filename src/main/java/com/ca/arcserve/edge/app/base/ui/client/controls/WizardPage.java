/*
 * Base class for the pages of a WizardWindow. The window reads the caption and button states when
 * it shows a page, and a page may change the Next button later through setNextButtonStatus.
 */
package com.ca.arcserve.edge.app.base.ui.client.controls;

import com.ca.arcserve.edge.app.base.ui.client.controls.WizardWindow.ButtonStatus;
import com.sencha.gxt.widget.core.client.Composite;

/**
 * One page of a WizardWindow. The window calls activate() when the page is shown and next() when
 * the user presses Next; next() returns whether the wizard goes on.
 */
public abstract class WizardPage<T> extends Composite {

    /**
     * The owning window, fixed at construction; the page still has to be added to it with
     * addWizardPage.
     */
    protected WizardWindow<T> wizardWindow;

    public WizardPage(WizardWindow<T> wizardWindow) {
        this.wizardWindow = wizardWindow;
    }

    /**
     * Heading of the window while the page is shown, or null to keep it.
     */
    public abstract String getCaption();

    public abstract String getDescription();

    /**
     * The default for every page, the first included, unless a subclass overrides it.
     */
    public ButtonStatus getPreviousButtonStatus() {
        return ButtonStatus.Enable;
    }

    public abstract ButtonStatus getNextButtonStatus();

    public abstract void activate();

    public abstract boolean next();

    /**
     * Changes the Next button while this page is shown.
     */
    protected void setNextButtonStatus(ButtonStatus status) {
        // Ignored while another page is shown, so a background page cannot change the button; the
        // window applies this page's own state when it shows the page.
        if (wizardWindow.isCurrentPage(this)) {
            wizardWindow.setNextButtonStatus(status);
        }
    }
}
