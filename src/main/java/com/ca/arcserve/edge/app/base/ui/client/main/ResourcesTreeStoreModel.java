/*
 * Holds an entry's fixed name and type, a selectable flag, and a page field that subclasses fill.
 * Subclasses supply both the page and the selection behaviour.
 */
package com.ca.arcserve.edge.app.base.ui.client.main;

import com.google.gwt.user.client.ui.Widget;

/**
 * An entry of the console's resources tree. When the user selects it, the console shows
 * getContentPanel() and then calls onSelected().
 */
public abstract class ResourcesTreeStoreModel {

	private final String name;
	private final String type;
	/**
	 * False until setSelectAble is called.
	 */
	private boolean selectAble;

	/** The entry's page, built by the subclass on first request. */
	protected Widget contentPanel;

	public ResourcesTreeStoreModel(String name, String type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public void setSelectAble(boolean selectAble) {
		this.selectAble = selectAble;
	}

	public abstract Widget getContentPanel();

	public abstract void onSelected();
}
