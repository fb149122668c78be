/*
 * Combo box whose drop-down list widens to fit its longest label. Each time restrict runs, the
 * cell measures every entry in the store with the parent's font and sets the list's minimum width
 * before the base sizing runs. The combo box keeps its cell so that setMaxSize can cap that width
 * later.
 */
package com.ca.arcserve.edge.app.base.ui.client.common;

import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.core.client.dom.XElement;
import com.sencha.gxt.core.client.util.TextMetrics;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.widget.core.client.form.ComboBox;

/**
 * Combo box whose drop-down list is as wide as its longest entry (at least the field's width, at
 * most the max size).
 */
public class AutoSizeComboBox<T> extends ComboBox<T> {

    public static class AutoSizeComboBoxCell<T> extends ComboBoxCell<T> {
        /**
         * Upper bound, in pixels, for the list's minimum width; it is unbounded until setMaxSize
         * is called.
         */
        private int maxSize = Integer.MAX_VALUE;

        public AutoSizeComboBoxCell(ListStore<T> store, LabelProvider<? super T> labelProvider) {
            super(store, labelProvider);
        }

        @Override
        protected void restrict(XElement parent) {
            TextMetrics metrics = TextMetrics.get();
            metrics.bind(parent);
            int width = 0;
            for (T item : getStore().getAll()) {
                width = Math.max(width, metrics.getWidth(getLabelProvider().getLabel(item)));
            }
            // room for the list's padding and scroll bar
            setMinListWidth(Math.min(maxSize, width + 30));
            // Example: a longest label of 200 px with a max size of 180 gives min(180, 230) = 180.
            // The width is set before super.restrict so that the base sizing already sees it.
            super.restrict(parent);
        }
    }

    private final AutoSizeComboBoxCell<T> cell;

    public AutoSizeComboBox(AutoSizeComboBoxCell<T> cell) {
        super(cell);
        this.cell = cell;
    }

    public void setMaxSize(int maxSize) {
        cell.maxSize = maxSize;
    }

    /**
     * Position of the selected entry in the store, or -1.
     */
    public int getSelectedIndex() {
        return getStore().indexOf(getValue());
    }
}
