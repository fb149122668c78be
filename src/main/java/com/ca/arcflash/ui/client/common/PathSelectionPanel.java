/*
 * GXT panel with a path field and an optional user and password row. Two notification routes lead
 * outside: the constructor's path listener hears only path-field changes, while the hidden field
 * reports a change to any of the three fields. The getters read the current field values and never
 * return null.
 */
package com.ca.arcflash.ui.client.common;

import com.ca.arcflash.ui.client.UIContext;
import com.extjs.gxt.ui.client.Style.VerticalAlignment;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.FieldEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Label;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.form.HiddenField;
import com.extjs.gxt.ui.client.widget.form.TextField;

/**
 * A folder path with the user name and password that open it (GXT 2). When the user leaves a
 * field after changing it, the entered path is stored in the hidden field and the hidden field
 * fires Events.OnBlur, so a listener there sees each completed entry.
 */
public class PathSelectionPanel extends LayoutContainer {

	private final TextField<String> pathField = new TextField<String>();
	private final TextField<String> userField = new TextField<String>();
	private final TextField<String> passwordField = new TextField<String>();
	private final HiddenField<String> hiddenField = new HiddenField<String>();

	/**
	 * @param withCredentials whether the user name and password fields are shown
	 * @param pathListener called when the path changes
	 */
	public PathSelectionPanel(boolean withCredentials, Listener<FieldEvent> pathListener) {
		// Fixed debug ids let UI tests find the fields; two panels on one page would share them.
		pathField.ensureDebugId("pathSelectionPath");
		// Registered before the commit listener below, so the caller's listener is added first to
		// the path field's Change listeners.
		pathField.addListener(Events.Change, pathListener);
		add(pathField);

		userField.ensureDebugId("pathSelectionUser");
		userField.setWidth(155);
		passwordField.ensureDebugId("pathSelectionPassword");
		passwordField.setPassword(true);
		passwordField.setWidth(155);
		HorizontalPanel credentials = new HorizontalPanel();
		credentials.setSpacing(2);
		credentials.setVerticalAlign(VerticalAlignment.MIDDLE);
		credentials.add(new Label(UIContext.Constants.pathSelectionUserName()));
		credentials.add(userField);
		credentials.add(new Label(UIContext.Constants.pathSelectionPassword()));
		credentials.add(passwordField);
		// This hides only the row: the fields still exist, keep any value and still feed
		// getUsername and getPassword.
		credentials.setVisible(withCredentials);
		add(credentials);

		Listener<FieldEvent> commit = new Listener<FieldEvent>() {
			@Override
			public void handleEvent(FieldEvent be) {
				// Only the path goes into the hidden field, so listeners on it must call
				// getUsername and getPassword to see credential changes.
				hiddenField.setValue(getDestination());
				// A fresh FieldEvent names the hidden field as its source, so handlers see
				// hiddenField rather than the text field that changed.
				hiddenField.fireEvent(Events.OnBlur, new FieldEvent(hiddenField));
			}
		};
		pathField.addListener(Events.Change, commit);
		userField.addListener(Events.Change, commit);
		passwordField.addListener(Events.Change, commit);
	}

	/**
	 * Sets only the path field's width; the user and password fields stay at 155.
	 */
	public void setPathFieldLength(int width) {
		pathField.setWidth(width);
	}

	public HiddenField<String> getHiddenField() {
		return hiddenField;
	}

	public String getDestination() {
		return text(pathField);
	}

	public String getUsername() {
		return text(userField);
	}

	public String getPassword() {
		return text(passwordField);
	}

	private static String text(TextField<String> field) {
		// Maps an unset field to an empty string so callers never get null.
		return field.getValue() == null ? "" : field.getValue();
	}
}
