/*
 * Stacks detail sections vertically in a flow container that scrolls only vertically. It relays
 * each selection to every section in the order they were added, and each section decides what to
 * show for the item it gets.
 */
package com.ca.arcserve.edge.app.base.ui.client.components.node.detail;

import com.sencha.gxt.core.client.dom.ScrollSupport.ScrollMode;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.container.FlowLayoutContainer;
import com.sencha.gxt.widget.core.client.container.MarginData;

import java.util.ArrayList;
import java.util.List;

/**
 * The detail sections of the selected item, one under the other, scrolling when they do not fit.
 */
public class CompontTabContainer<T> extends Composite {
	private final FlowLayoutContainer container = new FlowLayoutContainer();
	private final List<ItemDetailComposite<T>> components = new ArrayList<ItemDetailComposite<T>>();

	public CompontTabContainer() {
		container.setScrollMode(ScrollMode.AUTOY);
		initWidget(container);
	}

	public void addComponent(ItemDetailComposite<T> component) {
		components.add(component);
		// A 10-pixel bottom margin separates each section from the next. Sections appear in the
		// order they were added.
		container.add(component, new MarginData(0, 0, 10, 0));
	}

	/**
	 * Each section gets the item of a single selection, or null for none or several.
	 */
	public void onSelect(T[] items) {
		// An array of two items gives null, as do an empty array and a null array. Only a one-item
		// array passes its item on.
		T item = items != null && items.length == 1 ? items[0] : null;
		for (ItemDetailComposite<T> component : components) {
			component.onSelect(item);
		}
	}
}
