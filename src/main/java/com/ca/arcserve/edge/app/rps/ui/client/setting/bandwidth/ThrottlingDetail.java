/*
 * Abstract GXT panel that lets a user list, add, edit, delete and copy bandwidth throttle time
 * ranges for one entry among several held by a parent ThrottlingPanel. The constructor builds
 * three rows: an add link, a grid of throttle items sorted by start time, and a copy link. Every
 * link checks the shared isEditable flag when clicked. Adding or editing opens a modal
 * ThrottleItemWindow whose OK handler the subclass supplies, and checkThrottleItems gives
 * subclasses a check that rejects reversed, too short or overlapping ranges. Copying clones this
 * store's items into sibling details got from getParentPanel, then calls an overridable hook.
 */
package com.ca.arcserve.edge.app.rps.ui.client.setting.bandwidth;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.Utils;
import com.ca.arcserve.edge.app.base.ui.client.i18n.UIConstants;
import com.ca.arcserve.edge.app.rps.ui.client.model.DayTimeModel;
import com.ca.arcserve.edge.app.rps.ui.client.model.ThrottleModel;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.store.StoreSorter;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.layout.TableData;
import com.extjs.gxt.ui.client.widget.layout.TableLayout;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class ThrottlingDetail extends LayoutContainer {
    /**
     * Index given at construction and passed unchanged to ThrottlingCopyWindow when the copy link
     * is clicked.
     */
    protected int exceptIndex;

    /**
     * Always the same object as this, kept so that anonymous click handlers can pass the detail
     * itself to the windows they open.
     */
    private ThrottlingDetail outer;

    protected Grid<ThrottleModel> throttleGrid;

    protected ListStore<ThrottleModel> throttleStore;

    /**
     * Every label built through getLinkLabelContainer is recorded here so that setEditable can
     * restyle them all; labels created each time grid rows render are added as well.
     */
    protected Set<Label> linkLabelSet;

    /**
     * Read at click time by every handler, so changing it through setEditable takes effect without
     * rewiring any listener.
     */
    protected boolean isEditable;

    private ColumnModel columnModel;

    private ContentPanel panel;

    private UIConstants constants = GWT.create(UIConstants.class);

    public ListStore<ThrottleModel> getThrottleStore() {
        return throttleStore;
    }

    /**
     * Returns at once, without calling the hook, when the parent has no detail array. When
     * throttling is to be copied, each destination store is emptied and then refilled with clones
     * of this store's items, so the copy replaces rather than merges. isCopySchedule does nothing
     * here and is only forwarded to processAfterCopyOption.
     */
    public void copyScheduleItemsToOtherDays(List<Integer> destIndexs, boolean isCopySchedule, boolean isCopyThrottling) {
        ThrottlingDetail[] allScheduleDetails = getParentPanel().getAllScheduleDetails();
        if (allScheduleDetails == null) {
            return;
        }

        for (int destIndex : destIndexs) {
            ThrottlingDetail tDetail = allScheduleDetails[destIndex];

            // A null slot in the parent's array is skipped; the other destinations are still
            // processed.
            if (tDetail == null) {
                continue;
            } else if (isCopyThrottling) {
                ListStore<ThrottleModel> tStore = tDetail.getThrottleStore();
                tStore.removeAll();
                for (ThrottleModel throttleModel : throttleStore.getModels()) {
                    tStore.add(ThrottlingUtils.cloneThrottleItemModel(throttleModel));
                }
            }
        }

        // open for be override.
        processAfterCopyOption(isCopySchedule, isCopyThrottling);
    }

    /**
     * Empty hook run after every copy that gets past the null-array check; subclasses override it
     * to act on the chosen copy options.
     */
    protected void processAfterCopyOption(boolean isCopySchedule, boolean isCopyThrottling) {
        // do nothing here.
    }

    /**
     * isEditable and linkLabelSet must be set before initScheduleDetail, because building the link
     * labels reads the flag and adds to the set. The build also calls abstract text getters, so
     * subclass implementations run before the subclass's own fields are initialised and must not
     * depend on them.
     */
    public ThrottlingDetail(int exceptIndex) {
        super();
        this.exceptIndex = exceptIndex;
        this.outer = this;
        linkLabelSet = new HashSet<Label>();
        isEditable = true;
        initScheduleDetail();
    }

    /**
     * Lays out the add-link row, the grid panel and the copy-link row in that order in a
     * full-width table layout.
     */
    private void initScheduleDetail() {
        TableLayout tl = new TableLayout();
        tl.setWidth("100%");
        tl.setCellPadding(2);
        tl.setCellSpacing(2);
        setLayout(tl);
        
        add(getThrottleButtons());

        add(getThrottleGrid());

        add(getCopyButtons());
    }

    /**
     * Builds the copy row with an empty left cell and the copy link on the right. A click does
     * nothing while not editable, and shows an error instead of the window when this store has no
     * items.
     */
    protected LayoutContainer getCopyButtons() {
        Label copyLabel = new Label(UIContext.Constants.rpsBandWidthThrottleCopy());
        copyLabel.ensureDebugId("c51ec192-3719-46b3-8c6c-ee359a4f7792");
        copyLabel.ensureDebugId("4bdf670e-2ad5-4886-a950-33bb55170afc");
        copyLabel.addClickHandler(new ClickHandler() {

            @Override
            public void onClick(ClickEvent event) {
                if (!isEditable) {
                    return;
                }
                if (isEmptyItem()) {
                    return;
                }

                ThrottlingCopyWindow window = new ThrottlingCopyWindow(exceptIndex, outer);
                window.ensureDebugId("6be0747e-c7d7-4243-a1b1-187539e4bf2d");
                window.setModal(true);
                window.show();
            }
        });

        return getLayoutContainer(new LabelField(), getLinkLabelContainer(new Image(UIContext.IconBundle.schedule_copy_icon()),
                copyLabel));
    }

    /**
     * Builds the row with the throttle title on the left and the add link on the right.
     */
    protected LayoutContainer getThrottleButtons() {
        LabelField labelDescription = new LabelField(getThrottleLabelTitle());
        labelDescription.ensureDebugId("484e2f30-fd52-4597-88d2-8874e22fbf6f");
        labelDescription.setStyleName("schedule_item_lable");
        
        Label addLabel = new Label(getThrottleAddText());
        addLabel.ensureDebugId("894329b9-e28b-47c9-89bd-d29fe8b873f7");
        addLabel.setStyleName("homepage_header_hyperlink_label");
        addLabel.ensureDebugId("4c807a0f-de7a-4c0c-89a9-6c7ee7b0ef44");
        addLabel.addClickHandler(new ClickHandler() {

            @Override
            public void onClick(ClickEvent event) {
                if (!isEditable) {
                    return;
                }
                
                // at most 12 throttle items are allowed
                if (throttleStore.getModels().size() >= 12) {
                    // When the limit is reached only an error box is shown and no item window
                    // opens; 11 items still allow one more to be added.
                    String msg = UIContext.Messages.scheduleThrottleMaxItem(12);
                    ThrottlingUtils.showMesssageBox(constants.error(), msg,
                            MessageBox.ERROR);
                } else {
                    // A row index of -1 makes showThrottleWindow open in add mode and tells the
                    // confirm handler that no existing row is being replaced.
                    ThrottleModel newModel = getDefaultThrottleItemModel();
                    showThrottleWindow(-1, newModel);
                }
            }
        });

        return getLayoutContainer(labelDescription, getLinkLabelContainer(new Image(UIContext.IconBundle.schedule_new_icon()),
                addLabel));
    }

    /**
     * Builds four columns (start, stop, throttle value and edit/delete actions) over a store
     * sorted by start time, wraps the grid in a 180-pixel content panel that scrolls vertically,
     * and stores the grid, store and column model in fields.
     */
    protected LayoutContainer getThrottleGrid() {

        GridCellRenderer<ThrottleModel> startTimeRenderer = new GridCellRenderer<ThrottleModel>() {
            @Override
            public Object render(ThrottleModel model, String property, ColumnData config, int rowIndex,
                    int colIndex, ListStore<ThrottleModel> store, Grid<ThrottleModel> grid) {
                return ThrottlingUtils.formatTime(model.startTimeModel);
            }
        };

        GridCellRenderer<ThrottleModel> endTimeRenderer = new GridCellRenderer<ThrottleModel>() {
            @Override
            public Object render(ThrottleModel model, String property, ColumnData config, int rowIndex,
                    int colIndex, ListStore<ThrottleModel> store, Grid<ThrottleModel> grid) {
                return ThrottlingUtils.formatTime(model.endTimeModel);
            }
        };

        GridCellRenderer<ThrottleModel> throttleRenderer = new GridCellRenderer<ThrottleModel>() {
            @Override
            public Object render(final ThrottleModel model, String property, ColumnData config,
                    final int rowIndex, int colIndex, ListStore<ThrottleModel> store,
                    final Grid<ThrottleModel> grid) {
                
                LabelField throttleValueLabel = null;
                
                Long throttleValue = model.getThrottleValue();
                // Only a positive value is shown with the subclass's unit, for example 500
                // followed by getThrottleUnit(); zero or a negative value shows the N/A text.
                if (throttleValue > 0)
                {
                    throttleValueLabel = new LabelField(throttleValue + " " + getThrottleUnit());
                    throttleValueLabel.ensureDebugId("3574d8af-bb1f-4599-a8d4-d5fe76acb5ac");
                }
                else
                {
                    throttleValueLabel = new LabelField(com.ca.arcflash.ui.client.UIContext.Constants.NA());
                    throttleValueLabel.ensureDebugId("eab11640-57d1-4099-8416-400e2bfe0752");
                }
                return throttleValueLabel;
            }
        };

        GridCellRenderer<ThrottleModel> actionRenderer = new GridCellRenderer<ThrottleModel>() {
            @Override
            public Object render(final ThrottleModel model, String property, ColumnData config,
                    final int rowIndex, int colIndex, ListStore<ThrottleModel> store,
                    final Grid<ThrottleModel> grid) {
                
                // The row index and model seen at render time are captured in finals for the edit
                // handler, so the window opened later works on exactly that model.
                final int newRowIndex = rowIndex;
                final ThrottleModel newModel = model;

                LayoutContainer layout = new LayoutContainer();
                layout.ensureDebugId("407b3fef-4e29-4d4d-8d13-a09aa0ba87ac");
                TableLayout tl = new TableLayout(2);
                tl.setWidth("100%");
                layout.setLayout(tl);
                TableData td = new TableData();
                td.setWidth("50%");
                td.setHorizontalAlign(Style.HorizontalAlignment.RIGHT);

                Label editLabel = new Label(UIContext.Constants.scheduleEditText());
                editLabel.ensureDebugId("9ddb882a-ff7d-4e18-91b5-b424f0a1b154");
                editLabel.ensureDebugId("b7d910a5-b3c6-4e1f-9262-1419198aa7a6");
                editLabel.addClickHandler(
                        new ClickHandler() {

                            @Override
                            public void onClick(ClickEvent event) {
                                if (!isEditable) {
                                    return;
                                }
                                                             
                                showThrottleWindow(newRowIndex, newModel);
                            }
                        });

                layout.add(
                        getLinkLabelContainer(new Image(UIContext.IconBundle.schedule_edit_icon()), editLabel), td);

                td = new TableData();
                td.setWidth("50%");

                Label delLabel = new Label(UIContext.Constants.scheduleDelText());
                delLabel.ensureDebugId("d7e86f8e-fa16-4c31-a70f-efd3bb512e0e");
                delLabel.ensureDebugId("20a5dfb4-d6ee-41a6-b161-f6e47021c1d1");
                // Deletion is left entirely to the subclass handler, which receives the row's
                // model.
                delLabel.addClickHandler(getThrottleDelHandler(newModel));
                layout.add(
                        getLinkLabelContainer(new Image(UIContext.IconBundle.schedule_delete_icon()), delLabel), td);

                return layout;
            }
        };

        List<ColumnConfig> configs = new ArrayList<ColumnConfig>();
               
        configs.add(Utils.createColumnConfig("from", UIContext.Constants.scheduleStartAt(), 90, startTimeRenderer, Style.HorizontalAlignment.CENTER));
        configs.add(Utils.createColumnConfig("to", UIContext.Constants.scheduleStopAt(), 90, endTimeRenderer, Style.HorizontalAlignment.CENTER));
        configs.add(Utils.createColumnConfig("throttle", UIContext.Constants.rpsBandWidthThrottle(), 150, throttleRenderer, Style.HorizontalAlignment.CENTER));
        configs.add(Utils.createColumnConfig("action", UIContext.Constants.scheduleAction(), 130, actionRenderer, Style.HorizontalAlignment.CENTER));

        // Orders items only by start time through ThrottlingUtils.compareDayTimeModel; any pair
        // that is not two ThrottleModels counts as equal.
        Comparator<Object> comparator = new Comparator<Object>() {
            public int compare(Object o1, Object o2) {
                if (o1 instanceof ThrottleModel && o2 instanceof ThrottleModel) {
                    ThrottleModel model1 = (ThrottleModel)o1;
                    ThrottleModel model2 = (ThrottleModel)o2;
                    return ThrottlingUtils.compareDayTimeModel(model1.startTimeModel, model2.startTimeModel);
                }
                return 0;
            };
        };

        columnModel = new ColumnModel(configs);

        throttleStore = new ListStore<ThrottleModel>();
        // With the sorter set, the grid lists items by start time whatever order they were added
        // in.
        throttleStore.setStoreSorter(new StoreSorter<ThrottleModel>(comparator));

        throttleGrid = new Grid<ThrottleModel>(throttleStore, columnModel);
        throttleGrid.ensureDebugId("6414051e-a23f-4650-9f60-59ffcd89edc4");
        throttleGrid.setHeight(180);
        throttleGrid.setAutoExpandColumn("action");
        throttleGrid.setAutoWidth(true);
        throttleGrid.setStripeRows(true);
        throttleGrid.setColumnLines(true);
        
        throttleGrid.ensureDebugId("a89307ec-9436-418d-a514-c3de0e747dfe");
        throttleGrid.setAutoExpandMax(3000);
        throttleGrid.setAutoExpandMin(75);
        throttleGrid.setAutoHeight(true);

        panel = new ContentPanel();
        panel.ensureDebugId("448d1a8f-eb81-4d26-8e28-8abba1d66866");
        panel.setScrollMode(Style.Scroll.AUTOY);
        panel.setWidth("100%");
        panel.setAutoWidth(true);
        panel.setLayout(new FitLayout());
        panel.setHeight(180);
        panel.setHeaderVisible(false);
        panel.add(throttleGrid);

        return panel;
    }

    /**
     * Model used to prefill the add window; a subclass should return a new object each time
     * because the window edits it.
     */
    protected abstract ThrottleModel getDefaultThrottleItemModel();

    /**
     * The text getters below supply the subclass's labels, window headers, copy options and
     * throttle unit.
     */
    protected abstract String getScheduleLabelTitle();

    protected abstract String getScheduleAddText();

    protected abstract String getScheduleAddWindowHeader();

    protected abstract String getScheduleEditWindowHeader();

    protected abstract String getThrottleLabelTitle();

    protected abstract String getThrottleAddText();

    protected abstract String getThrottleAddWindowHeader();

    protected abstract String getThrottleEditWindowHeader();

    protected abstract String getCopyButtonText();

    protected abstract String getCopyWindowDescription();

    protected abstract String getCopyWindowScheduleOptionText();

    protected abstract String getCopyWindowThrottleOptionText();

    protected abstract String getThrottleSpeedLabel();

    protected abstract String getThrottleUnit();

    
    /**
     * Click handler for a row's delete link, built anew for each rendered row with that row's
     * model.
     */
    protected abstract ClickHandler getThrottleDelHandler(final ThrottleModel throttleModel);

    /**
     * Listener for the item window's OK button; rowIndex is -1 for a new item and the row's index
     * when editing, and the dialog is passed so the handler can read or close it.
     */
    protected abstract SelectionListener<ButtonEvent> getThrottleConfirmHandler(final int rowIndex, final ThrottleModel throttleModel, final ThrottleItemWindow dialog);

    /**
     * Two-cell row with each cell half the width, the first widget aligned left and the second
     * aligned right.
     */
    private LayoutContainer getLayoutContainer(Widget widget1, Widget widget2) {

        LayoutContainer container = new LayoutContainer();
        container.ensureDebugId("d32988c7-d5ab-40d6-a2c1-efa47288beaa");
        TableLayout tableLayout = new TableLayout(2);
        tableLayout.setWidth("100%");
        container.setLayout(tableLayout);

        TableData td = new TableData();
        td.setWidth("50%");
        td.setHorizontalAlign(Style.HorizontalAlignment.LEFT);
        container.add(widget1, td);

        td = new TableData();
        td.setWidth("50%");
        td.setHorizontalAlign(Style.HorizontalAlignment.RIGHT);
        container.add(widget2, td);

        return container;
    }

    /**
     * Places an icon beside a link label and registers the label through updateLinkLabelStyle, so
     * it takes the current editable style and follows later setEditable calls.
     */
    private LayoutContainer getLinkLabelContainer(Image icon, Label label) {
        LayoutContainer container = new LayoutContainer();
        container.ensureDebugId("91412110-eb1f-46f4-9646-6c220c7e4ca2");
        TableLayout tableLayout = new TableLayout(2);
        tableLayout.setCellPadding(1);
        tableLayout.setCellSpacing(1);
        container.setLayout(tableLayout);

        updateLinkLabelStyle(label);
        container.add(icon);
        container.add(label);

        return container;
    }

    /**
     * A negative row index means add and anything else means edit; the subclass's confirm listener
     * is attached before the modal window is shown.
     */
    private void showThrottleWindow(int rowIndex, ThrottleModel newModel) {
        boolean isNewAdd = (rowIndex < 0) ? true : false;
        ThrottleItemWindow window = new ThrottleItemWindow(newModel, isNewAdd, outer);
        window.ensureDebugId("03cafc17-102f-49ea-bdae-bb3aaf9913a1");

        window.setOKButtonListener(getThrottleConfirmHandler(rowIndex, newModel, window));
        window.setModal(true);
        window.show();
    }

    /**
     * Besides answering the question, shows the error box itself when the store is empty, so
     * callers only need to stop.
     */
    private boolean isEmptyItem() {
        if (throttleStore.getModels().size() == 0) {
            ThrottlingUtils.showMesssageBox(constants.error(),
                    UIContext.Constants.scheduleCopySourceItemEmpty(), MessageBox.ERROR);
            return true;
        }

        return false;
    }

    /**
     * Picks the enabled or disabled link style from the current isEditable value and records the
     * label for later restyling.
     */
    private void updateLinkLabelStyle(Label label) {
        if (isEditable) {
            label.setStyleName("homepage_header_hyperlink_label");
        } else {
            label.setStyleName("homepage_header_hyperlink_label_disable");
        }

        linkLabelSet.add(label);
    }

    /**
     * Restyles every recorded label to match the new state; the handlers need no change because
     * each one reads isEditable on click.
     */
    public void setEditable(boolean editable) {
        isEditable = editable;

        for (Label label : linkLabelSet) {
            if (isEditable) {
                label.setStyleName("homepage_header_hyperlink_label");
            } else {
                label.setStyleName("homepage_header_hyperlink_label_disable");
            }

        }
    }

    /**
     * Shows a modal warning with Yes and No buttons; the callback gets the resulting
     * MessageBoxEvent, so the caller decides in it what each button does.
     */
    protected void popUpWarning(String message, Listener<MessageBoxEvent> callback) {
        MessageBox box = new MessageBox();
        box.setIcon(MessageBox.WARNING);
        box.setButtons(MessageBox.YESNO);
        box.setMessage(message);
        box.setTitleHtml(UIContext.Messages.messageBoxTitleInformation(UIContext.productNameRPS));
        box.addCallback(callback);
        box.setModal(true);
        Utils.setMessageBoxDebugId(box);
        box.show();
    }

    /**
     * Source of the sibling detail array that copyScheduleItemsToOtherDays writes into.
     */
    protected abstract ThrottlingPanel getParentPanel();

    protected abstract String getThrottleHelpURL();
    
    /**
     * Runs the start/end checks first and stops at the first failure. Only then is the range
     * compared with every stored item except exceptModel, so an item being edited is not tested
     * against itself. Every failure shows its own error box before false is returned.
     */
    protected boolean checkThrottleItems(DayTimeModel start, DayTimeModel end, ThrottleModel exceptModel) {

        boolean result = checkThrottleItemStartEndTime(start, end);
        if (result == false) {
            return false;
        }
        List<ThrottleModel> models = getThrottleItems(exceptModel);
        for (ThrottleModel itemModel : models) {
            int result1 = ThrottlingUtils.compareDayTimeModel(end, itemModel.startTimeModel);
            int result2 = ThrottlingUtils.compareDayTimeModel(start, itemModel.endTimeModel);
            // Two ranges overlap when the new end is after the other's start and the new start is
            // before the other's end. For example, 09:00–10:00 against 09:30–11:00 gives 10:00
            // after 09:30 and 09:00 before 11:00, so it is rejected, while 08:00–09:30 against
            // 09:30–11:00 compares equal at 09:30 and passes.
            if (result1 > 0 && result2 < 0) {
                String message = UIContext.Messages.scheduleThrottleItemOverLap(ThrottlingUtils.formatTime(itemModel.startTimeModel), ThrottlingUtils.formatTime(itemModel.endTimeModel));
                ThrottlingUtils.showMesssageBox(constants.error(), message, MessageBox.ERROR);
                return false;
            }
        }

        return true;
    }

    /**
     * Excludes by identity, not by equal values, so an identical copy of exceptModel stored as a
     * separate object is still checked.
     */
    private List<ThrottleModel> getThrottleItems(ThrottleModel exceptModel) {
        List<ThrottleModel> models = new ArrayList<ThrottleModel>();
        for (ThrottleModel detail : getThrottleStore().getModels()) {
            if (detail == exceptModel) {
                continue;
            }
            models.add(detail);
        }
        return models;
    }
    
    /**
     * Rejects a start equal to or later than the end, then rejects ranges shorter than 15 minutes.
     */
    private boolean checkThrottleItemStartEndTime(DayTimeModel start, DayTimeModel end) {
        if (ThrottlingUtils.compareDayTimeModel(start, end) >= 0) {
            String message = UIContext.Constants.scheduleThrottleStartTimeBeforeEndTime();
            ThrottlingUtils.showMesssageBox(constants.error(), message, MessageBox.ERROR);
            return false;
        }
        // Length is taken from hours and minutes only; for example 09:00 to 09:10 gives 550 − 540
        // = 10, below 15, so it is rejected, while 09:00 to 09:15 gives exactly 15 and passes.
        int endTimeMins = end.getHour() * 60 + end.getMinutes();
        int startTimeMins = start.getHour() * 60 + start.getMinutes();
        if (endTimeMins - startTimeMins < 15) {
            String message = UIContext.Constants.scheduleThrottleStartTimeBeforeEndTime15Mins();
            ThrottlingUtils.showMesssageBox(constants.error(), message, MessageBox.ERROR);
            return false;
        }
        return true;
    }

}
