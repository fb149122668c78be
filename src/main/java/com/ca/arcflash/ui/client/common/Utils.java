/*
 * Static helpers for client pages: a null-or-empty string test, a grid column factory and a
 * message box debug id.
 */
package com.ca.arcflash.ui.client.common;

import com.extjs.gxt.ui.client.Style.HorizontalAlignment;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;

public class Utils {

	public static boolean isEmptyOrNull(String value) {
		// A string of only spaces counts as not empty, since no trimming is done.
		return value == null || value.isEmpty();
	}

	/** A GXT 2 grid column with its id, header text, width, renderer and alignment. */
	public static ColumnConfig createColumnConfig(String id, String header, int width,
			GridCellRenderer<?> renderer, HorizontalAlignment alignment) {
		ColumnConfig column = new ColumnConfig(id, header, width);
		column.setRenderer(renderer);
		column.setAlignment(alignment);
		return column;
	}

	/** Gives the box's dialog a fixed debug id, so tests can find it. */
	public static void setMessageBoxDebugId(MessageBox box) {
		// Every box gets the same id, so the id can pick out only one open box at a time.
		box.getDialog().ensureDebugId("messageBox");
	}
}
