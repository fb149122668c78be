/*
 * Builds a one-row toolbar: a bold 14px heading, a filler that pushes the buttons to the right,
 * then Save, Cancel and Help. Save and Cancel only fire events on this widget, so a page reacts by
 * registering with addSaveHandler and addCancelHandler. Apart from the help link and the Save
 * button's enabled state, the header holds no wizard state. The button texts come from
 * LibraryContext.getCurrent(), which must be set up before a header is built.
 */
package com.ca.arcserve.edge.app.base.ui.client.common;

import com.ca.arcserve.edge.app.base.ui.client.event.CancelEvent;
import com.ca.arcserve.edge.app.base.ui.client.event.SaveEvent;
import com.google.gwt.dom.client.Style.FontWeight;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.event.shared.HandlerRegistration;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;
import com.sencha.gxt.widget.core.client.toolbar.FillToolItem;
import com.sencha.gxt.widget.core.client.toolbar.LabelToolItem;
import com.sencha.gxt.widget.core.client.toolbar.ToolBar;

/**
 * Bar of a full-page wizard: the heading, then Save, Cancel and Help. Save and Cancel fire SaveEvent
 * and CancelEvent; Help opens the help link in a new window.
 */
public class WizardHeader extends Composite {

    private final ToolBar toolBar = new ToolBar();
    /**
     * Kept as a field only so setSaveEnabled can reach the Save button; the Cancel and Help
     * buttons are not kept.
     */
    private final TextButton saveButton;
    /**
     * Read when Help is clicked, not when the header is built, so setHelpLink can be called at any
     * time; until it is called the value is null, and showHelpURL receives that null.
     */
    private String helpLink;

    public WizardHeader(String heading) {
        LabelToolItem headingItem = new LabelToolItem(heading);
        headingItem.getElement().getStyle().setFontWeight(FontWeight.BOLD);
        headingItem.getElement().getStyle().setFontSize(14, Unit.PX);
        toolBar.add(headingItem);
        // Takes up the free width, which right-aligns every item added after it.
        toolBar.add(new FillToolItem());

        saveButton = new TextButton(LibraryContext.getCurrent().getConstants().save(), new SelectHandler() {
            @Override
            public void onSelect(SelectEvent event) {
                fireEvent(new SaveEvent());
            }
        });
        toolBar.add(saveButton);
        toolBar.add(new TextButton(LibraryContext.getCurrent().getConstants().cancel(), new SelectHandler() {
            @Override
            public void onSelect(SelectEvent event) {
                fireEvent(new CancelEvent());
            }
        }));
        toolBar.add(new TextButton(LibraryContext.getCurrent().getConstants().help(), new SelectHandler() {
            @Override
            public void onSelect(SelectEvent event) {
                OnLineHelpTopics.showHelpURL(helpLink);
            }
        }));
        initWidget(toolBar);
    }

    /**
     * The handler is added to this widget's own handler manager, which is where fireEvent in the
     * Save button's handler delivers the event.
     */
    public HandlerRegistration addSaveHandler(SaveEvent.SaveHandler handler) {
        return addHandler(handler, SaveEvent.TYPE);
    }

    public HandlerRegistration addCancelHandler(CancelEvent.CancelHandler handler) {
        return addHandler(handler, CancelEvent.TYPE);
    }

    public void setHelpLink(String helpLink) {
        this.helpLink = helpLink;
    }

    public void setSaveEnabled(boolean enabled) {
        saveButton.setEnabled(enabled);
    }

    /**
     * Gives the bar the plain background of the wizard pages.
     */
    public void addWizardStyle() {
        // Sets the toolbar's background inline; the image is removed as well, since a background
        // image would otherwise be drawn over the colour.
        toolBar.getElement().getStyle().setBackgroundColor("#F0F0F0");
        toolBar.getElement().getStyle().setBackgroundImage("none");
    }
}
