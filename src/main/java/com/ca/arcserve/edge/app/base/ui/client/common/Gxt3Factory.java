/*
 * Static helpers that build the console's GXT 3 and GWT widgets with shared defaults: read-only
 * combo boxes, centred columns, grids and standard message boxes. The column builders use
 * SelfValueProvider, so a cell receives the whole row model and draws it. The grid builders then
 * add single or check box selection. The message box helpers take their default titles from
 * LibraryContext, and the Command variant of the confirm box maps the pressed button to one of two
 * callbacks.
 */
package com.ca.arcserve.edge.app.base.ui.client.common;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.ca.arcserve.edge.app.base.ui.client.controls.Link;
import com.ca.arcserve.edge.app.base.ui.client.controls.LinkType;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.UIObject;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell.TriggerAction;
import com.sencha.gxt.core.client.IdentityValueProvider;
import com.sencha.gxt.core.client.Style.SelectionMode;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.TreeStore;
import com.sencha.gxt.widget.core.client.Dialog.PredefinedButton;
import com.sencha.gxt.widget.core.client.box.AlertMessageBox;
import com.sencha.gxt.widget.core.client.box.ConfirmMessageBox;
import com.sencha.gxt.widget.core.client.box.MessageBox;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer.VerticalLayoutData;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent.DialogHideHandler;
import com.sencha.gxt.widget.core.client.form.ComboBox;
import com.sencha.gxt.widget.core.client.form.FieldLabel;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.grid.CheckBoxSelectionModel;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;
import com.sencha.gxt.widget.core.client.grid.Grid;
import com.sencha.gxt.widget.core.client.info.Info;
import com.sencha.gxt.widget.core.client.menu.Item;
import com.sencha.gxt.widget.core.client.menu.Menu;
import com.sencha.gxt.widget.core.client.menu.SeparatorMenuItem;
import com.sencha.gxt.widget.core.client.treegrid.TreeGrid;
import com.sencha.gxt.widget.core.client.treegrid.TreeGridView;

/**
 * Builds the GXT 3 widgets, grids and message boxes of the console with common settings.
 */
public class Gxt3Factory {

    /**
     * Width, in pixels, of the column built by createCenterXContainer.
     */
    private static final int CENTER_WIDTH = 800;

    public static Label createText(String text) {
        return new Label(text);
    }

    public static Label createText(String text, boolean wordWrap) {
        return new Label(text, wordWrap);
    }

    /**
     * Returns a Link of type Data with the given text, typed as a plain Widget.
     */
    public static Widget createLink(String text) {
        Link link = new Link();
        link.setType(LinkType.Data);
        link.setText(text);
        return link;
    }

    public static PasswordField createPasswordField() {
        // Typed as a PasswordField but built as a PasswordTextField, so the browser does not fill
        // it in from saved logins.
        return new PasswordTextField();
    }

    public static FieldLabel createFieldLabel(Widget field, String label) {
        return new FieldLabel(field, label);
    }

    /**
     * A drop-down list the user can only pick from.
     */
    public static void setUnEditable(ComboBox<?> comboBox) {
        // With editing turned off the user cannot type a value, and the ALL trigger action lists
        // every entry on opening instead of filtering by the current text.
        comboBox.setEditable(false);
        comboBox.setTriggerAction(TriggerAction.ALL);
    }

    public static <T> ComboBox<T> createComboBox(ListStore<T> store, LabelProvider<? super T> labelProvider) {
        ComboBox<T> comboBox = new ComboBox<T>(store, labelProvider);
        // Every combo box built here is read-only; call setEditable(true) on the result to allow
        // typing.
        setUnEditable(comboBox);
        return comboBox;
    }

    /**
     * Puts the content in a fixed-width column centred horizontally; with scroll the result is a
     * ScrollPanel (HasVerticalScrolling) that scrolls the content vertically.
     */
    public static Widget createCenterXContainer(Widget content, boolean scroll) {
        FlowPanel column = new FlowPanel();
        column.getElement().getStyle().setWidth(CENTER_WIDTH, Unit.PX);
        // Automatic left and right margins centre the fixed-width column in its parent.
        column.getElement().getStyle().setProperty("margin", "0 auto");
        column.add(content);
        if (scroll) {
            // The ScrollPanel wraps the column directly, so it scrolls the whole column once the
            // content is taller than the panel.
            return new ScrollPanel(column);
        }
        // Without scrolling, the column sits in a plain FlowPanel, a div whose height follows the
        // content.
        FlowPanel outer = new FlowPanel();
        outer.add(column);
        return outer;
    }

    /**
     * Wraps the widget so it fills the container less a padding at the bottom.
     */
    public static Widget createButtomPaddingContainerWrapper(Widget widget) {
        VerticalLayoutContainer container = new VerticalLayoutContainer();
        // Layout data of 1, 1 gives the widget the full width and all remaining height, and the 10
        // px bottom margin is the padding.
        container.add(widget, new VerticalLayoutData(1, 1, new Margins(0, 0, 10, 0)));
        return container;
    }

    public static DetailWidget createComponentDetailWidget(Widget mainView, Widget detailView) {
        return new DetailWidget(mainView, detailView);
    }

    /**
     * A column whose value is the row model itself, drawn by the cell. Not sortable.
     */
    public static <M, N> ColumnConfig<M, N> createColumnConfig(String path, String header, int width, Cell<N> cell) {
        return createColumnConfig(path, header, width, cell, false);
    }

    public static <M, N> ColumnConfig<M, N> createColumnConfig(String path, String header, int width, Cell<N> cell,
            boolean sortable) {
        // The path only names the column; PreferenceManager, for example, matches saved column
        // settings by it. The provider returns the row itself, so the cell receives the row, and N
        // is expected to be the row type or one of its supertypes.
        ColumnConfig<M, N> config = new ColumnConfig<M, N>(new SelfValueProvider<M, N>(path), width, header);
        config.setCell(cell);
        config.setSortable(sortable);
        return config;
    }

    /**
     * A column sorted with the given comparator.
     */
    public static <M, N> ColumnConfig<M, N> createColumnConfig(String path, String header, int width, Cell<N> cell,
            Comparator<N> comparator) {
        // Sorting is turned on first, and the comparator then orders the values the provider
        // gives, which are the rows themselves.
        ColumnConfig<M, N> config = createColumnConfig(path, header, width, cell, true);
        config.setComparator(comparator);
        return config;
    }

    /**
     * The first column of the model is the tree column.
     */
    public static <M> TreeGrid<M> createTreeGrid(TreeStore<M> store, ColumnModel<M> cm) {
        // The column model must have at least one column, because its first column becomes the
        // tree column.
        return new TreeGrid<M>(store, cm, cm.getColumn(0));
    }

    public static <M> TreeGridView<M> createTreeGridView() {
        return new TreeGridView<M>();
    }

    /**
     * A grid with a check box column in front; several rows can be selected.
     */
    public static <M> Grid<M> createMultiSelectGrid(ListStore<M> store, List<ColumnConfig<M, ?>> columns) {
        // The identity provider makes the value of the check box column the row object itself.
        CheckBoxSelectionModel<M> selectionModel = new CheckBoxSelectionModel<M>(new IdentityValueProvider<M>());
        List<ColumnConfig<M, ?>> all = new ArrayList<ColumnConfig<M, ?>>();
        // The check box column goes first, ahead of the caller's columns, and the list passed in
        // is left unchanged.
        all.add(selectionModel.getColumn());
        all.addAll(columns);
        Grid<M> grid = new Grid<M>(store, new ColumnModel<M>(all));
        // The check box model must also be the grid's selection model so that ticking a box
        // selects its row.
        grid.setSelectionModel(selectionModel);
        return grid;
    }

    public static <M> Grid<M> createSingleSelectGrid(ListStore<M> store, List<ColumnConfig<M, ?>> columns) {
        Grid<M> grid = new Grid<M>(store, new ColumnModel<M>(columns));
        // Selecting a row clears any earlier selection.
        grid.getSelectionModel().setSelectionMode(SelectionMode.SINGLE);
        return grid;
    }

    /**
     * Hides the disabled items of the menu and shows the enabled ones again.
     */
    public static void hideDisabledMenuItems(Menu menu) {
        for (Widget widget : menu) {
            // Separators are left as they are, and every other item's visibility follows its
            // enabled state, so re-enabled items reappear on the next call.
            if (widget instanceof Item && !(widget instanceof SeparatorMenuItem)) {
                widget.setVisible(((Item) widget).isEnabled());
            }
        }
    }

    public static boolean hasVisibleItem(Menu menu) {
        for (Widget widget : menu) {
            // asked before the menu shows: the items are not attached yet, so their own style decides
            if (widget instanceof Item && !(widget instanceof SeparatorMenuItem) && UIObject.isVisible(widget.getElement())) {
                return true;
            }
        }
        // Returns false when the menu holds only separators or all its items are hidden, for
        // example after hideDisabledMenuItems with every item disabled.
        return false;
    }

    /**
     * A short notice in the corner that goes away by itself.
     */
    public static void displayInfo(String title, String message) {
        Info.display(title, message);
    }

    public static void showInfoMessageBox(String message) {
        // The title is the console's localized information text.
        showInfoMessageBox(LibraryContext.getCurrent().getConstants().information(), message);
    }

    public static void showInfoMessageBox(String title, String message) {
        MessageBox box = new MessageBox(title, message);
        box.setIcon(MessageBox.ICONS.info());
        box.show();
    }

    public static void showWarningMessageBox(String title, String message) {
        MessageBox box = new MessageBox(title, message);
        box.setIcon(MessageBox.ICONS.warning());
        box.show();
    }

    public static void showErrorMessageBox(String title, String message) {
        // Error boxes use GXT's alert box, which supplies its own error icon.
        new AlertMessageBox(title, message).show();
    }

    public static void showConfirmMessageBox(String message, DialogHideHandler handler) {
        // The title is the console's localized confirm text.
        showConfirmMessageBox(LibraryContext.getCurrent().getConstants().confirm(), message, handler);
    }

    /**
     * A Yes/No question; the handler sees the button that closed it.
     */
    public static void showConfirmMessageBox(String title, String message, DialogHideHandler handler) {
        ConfirmMessageBox box = new ConfirmMessageBox(title, message);
        // The handler is attached before show, so it sees every way the box closes.
        box.addDialogHideHandler(handler);
        box.show();
    }

    /**
     * A Yes/No question that runs yes or no (either may be null).
     */
    public static void showConfirmMessageBox(String title, String message, final Command yes, final Command no) {
        showConfirmMessageBox(title, message, new DialogHideHandler() {
            @Override
            public void onDialogHide(DialogHideEvent event) {
                // Only the Yes button runs yes; No, or any other way of closing the box, runs no.
                // A null command is skipped.
                Command command = event.getHideButton() == PredefinedButton.YES ? yes : no;
                if (command != null) {
                    command.execute();
                }
            }
        });
    }

    /**
     * The value of a column is the row model itself; the column's cell renders it.
     */
    private static class SelfValueProvider<M, N> implements ValueProvider<M, N> {
        /**
         * Returned only by getPath; it plays no part in which value is read.
         */
        private final String path;

        SelfValueProvider(String path) {
            this.path = path;
        }

        @SuppressWarnings("unchecked")
        @Override
        public N getValue(M object) {
            // Unchecked cast: the row is handed over as the column value unchanged.
            return (N) object;
        }

        /**
         * Writes are ignored, so editing a column built on this provider never changes the row.
         */
        @Override
        public void setValue(M object, N value) {
        }

        @Override
        public String getPath() {
            return path;
        }
    }
}
