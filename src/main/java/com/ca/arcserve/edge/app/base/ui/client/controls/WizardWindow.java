/*
 * A modal wizard window that holds its pages in a card layout and keeps the index of the shown
 * one. The first show opens page 0. Previous and Next move by one through showPage, which sets the
 * heading, activates the page, relabels Next on the last page and applies the page's button
 * states. Next asks the current page first, and after the last page it closes the window. The
 * context object is shared through getContextData for the pages to read and fill.
 */
package com.ca.arcserve.edge.app.base.ui.client.controls;

import java.util.ArrayList;
import java.util.List;

import com.ca.arcserve.edge.app.base.ui.client.i18n.UIConstants;
import com.google.gwt.core.client.GWT;
import com.sencha.gxt.widget.core.client.Window;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.CardLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;

/**
 * Modal window that shows its pages one at a time with Help, Previous, Next, Cancel. The pages
 * share the context data. Next asks the page (next()) whether to go on; on the last page the
 * button reads getNextButtonText() and going on closes the window.
 */
public class WizardWindow<T> extends Window {

    public enum ButtonStatus {
        Enable, Disable, Invisible
    }

    protected static final UIConstants COMMON_CONSTANTS = GWT.create(UIConstants.class);

    private final List<WizardPage<T>> pages = new ArrayList<WizardPage<T>>();
    private final CardLayoutContainer cards = new CardLayoutContainer();
    private final TextButton previousButton = new TextButton(COMMON_CONSTANTS.wizardPrevious());
    private final TextButton nextButton = new TextButton(COMMON_CONSTANTS.wizardNext());
    /**
     * -1 until a page is first shown; after that, an index into pages.
     */
    private int current = -1;
    private T contextData;

    public WizardWindow() {
        setModal(true);
        setWidget(cards);

        TextButton helpButton = new TextButton(COMMON_CONSTANTS.help());
        helpButton.addSelectHandler(new SelectHandler() {
            @Override
            public void onSelect(SelectEvent event) {
                onHelp();
            }
        });
        previousButton.addSelectHandler(new SelectHandler() {
            @Override
            public void onSelect(SelectEvent event) {
                // Moves back without asking the page, so the entries on the page being left are
                // not checked.
                showPage(current - 1);
            }
        });
        nextButton.addSelectHandler(new SelectHandler() {
            @Override
            public void onSelect(SelectEvent event) {
                // The page may refuse, and the window then stays on it with its buttons unchanged.
                if (!pages.get(current).next()) {
                    return;
                }
                // With 3 pages, Next on index 1 shows index 2, and Next on index 2 closes the
                // window.
                if (current < pages.size() - 1) {
                    showPage(current + 1);
                } else {
                    // Closing keeps current, so a later show stays on the last page rather than
                    // starting over.
                    hide();
                }
            }
        });
        TextButton cancelButton = new TextButton(COMMON_CONSTANTS.cancel());
        cancelButton.addSelectHandler(new SelectHandler() {
            @Override
            public void onSelect(SelectEvent event) {
                hide();
            }
        });
        addButton(helpButton);
        addButton(previousButton);
        addButton(nextButton);
        addButton(cancelButton);
    }

    public T getContextData() {
        return contextData;
    }

    public void setContextData(T contextData) {
        this.contextData = contextData;
    }

    public void addWizardPage(WizardPage<T> page) {
        pages.add(page);
        // The order of adding is the page order.
        cards.add(page);
    }

    @Override
    public void show() {
        // Only the first show opens page 0, and later shows keep the page last shown; with no
        // pages, no page is shown.
        if (current < 0 && !pages.isEmpty()) {
            showPage(0);
        }
        super.show();
    }

    public void setNextButtonStatus(ButtonStatus status) {
        applyStatus(nextButton, status);
    }

    /**
     * Used by WizardPage; false before any page is shown.
     */
    boolean isCurrentPage(WizardPage<T> page) {
        return current >= 0 && pages.get(current) == page;
    }

    /**
     * Does nothing here; subclasses override it to react to the Help button.
     */
    protected void onHelp() {
    }

    /**
     * Text of the Next button on the last page.
     */
    protected String getNextButtonText() {
        return COMMON_CONSTANTS.wizardFinish();
    }

    private void showPage(int index) {
        current = index;
        WizardPage<T> page = pages.get(index);
        if (page.getCaption() != null) {
            setHeadingText(page.getCaption());
        }
        cards.setActiveWidget(page);
        page.activate();
        // Reset on every page change, so going back from the last page restores the plain Next
        // label.
        nextButton.setText(index == pages.size() - 1 ? getNextButtonText() : COMMON_CONSTANTS.wizardNext());
        applyStatus(previousButton, page.getPreviousButtonStatus());
        applyStatus(nextButton, page.getNextButtonStatus());
    }

    /**
     * Invisible hides the button, Disable shows it but not pressable, and only Enable lets it be
     * pressed.
     */
    private static void applyStatus(TextButton button, ButtonStatus status) {
        button.setVisible(status != ButtonStatus.Invisible);
        button.setEnabled(status == ButtonStatus.Enable);
    }
}
