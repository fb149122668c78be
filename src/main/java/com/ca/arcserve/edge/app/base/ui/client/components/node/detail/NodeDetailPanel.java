/*
 * Builds a detail section from a bold title row with the caller's content widget below it, stacked
 * in a flow container. The status icon sits in the header only when showStatus is true. setStatus
 * swaps its image or hides it. forceLayout lets callers lay out again any content that supports
 * it.
 */
package com.ca.arcserve.edge.app.base.ui.client.components.node.detail;

import com.ca.arcserve.edge.app.base.ui.client.components.node.ComponentNode;
import com.google.gwt.dom.client.Style.FontWeight;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.container.FlowLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HasLayout;

/**
 * A titled section: the title, optionally with a status icon before it, and the content below.
 */
public class NodeDetailPanel extends Composite {

	/**
	 * Declared from least to most severe; callers compare the ordinals.
	 */
	public enum Status {
		None, Ok, Warning, Error
	}

	/**
	 * Created even when it is never added to the header, so setStatus works on every panel.
	 */
	private final Image statusIcon = new Image();
	/**
	 * Kept so forceLayout can reach it later.
	 */
	private final Widget content;

	public NodeDetailPanel(String title, Widget content, boolean showStatus) {
		this.content = content;
		HorizontalPanel header = new HorizontalPanel();
		header.setSpacing(3);
		if (showStatus) {
			header.add(statusIcon);
		}
		Label titleLabel = new Label(title);
		titleLabel.getElement().getStyle().setFontWeight(FontWeight.BOLD);
		header.add(titleLabel);

		FlowLayoutContainer container = new FlowLayoutContainer();
		container.add(header);
		container.add(content);
		// The icon starts hidden until a caller sets Ok, Warning or Error.
		setStatus(Status.None);
		initWidget(container);
	}

	public void setStatus(Status status) {
		// Hiding the icon for None leaves the previous image set. status must not be null, because
		// a switch on a null enum throws NullPointerException.
		statusIcon.setVisible(status != Status.None);
		switch (status) {
		case Ok:
			statusIcon.setResource(ComponentNode.getImagebundles().VMStatusOK());
			break;
		case Warning:
			statusIcon.setResource(ComponentNode.getImagebundles().VMStatusWarning());
			break;
		case Error:
			statusIcon.setResource(ComponentNode.getImagebundles().VMStatusError());
			break;
		default:
			break;
		}
	}

	/**
	 * Lays the content out again after widgets were added to it.
	 */
	public void forceLayout() {
		// Content that does not implement HasLayout is left as it is.
		if (content instanceof HasLayout) {
			((HasLayout) content).forceLayout();
		}
	}
}
