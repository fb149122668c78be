/*
 * Base type for detail sections that CompontTabContainer feeds with the current selection.
 */
package com.ca.arcserve.edge.app.base.ui.client.components.node.detail;

import com.sencha.gxt.widget.core.client.Composite;

/**
 * One section of the detail pane. It is told the selected item, or null when none or several are
 * selected.
 */
public abstract class ItemDetailComposite<T> extends Composite {

	public abstract void onSelect(T item);
}
