/*
 * Fills in a ThrottlingDetail for one weekday with its texts, a default item and two handlers. The
 * constructor stores the owning panel, which getParentPanel hands back. The confirm handler copies
 * the item window's times and value into the model and then adds it to throttleStore or updates it
 * there. Some texts come from UIContext.Constants and the rest are fixed English strings.
 */
package com.ca.arcserve.edge.app.rps.ui.client.setting.bandwidth.example;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcserve.edge.app.rps.ui.client.model.DayTimeModel;
import com.ca.arcserve.edge.app.rps.ui.client.model.ThrottleModel;
import com.ca.arcserve.edge.app.rps.ui.client.setting.bandwidth.ThrottleItemWindow;
import com.ca.arcserve.edge.app.rps.ui.client.setting.bandwidth.ThrottlingDetail;
import com.ca.arcserve.edge.app.rps.ui.client.setting.bandwidth.ThrottlingPanel;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;

/**
 * The throttle items of one weekday: the OK of the item window checks the times with the panel's
 * own checks before it adds or changes the item; Delete removes it.
 */
public class ExampleThrottlingDetail extends ThrottlingDetail {
	/**
	 * The panel that created this detail; it is kept only so getParentPanel can answer.
	 */
	private ThrottlingPanel parent;

	public ExampleThrottlingDetail(int dayIndex, ThrottlingPanel parent) {
		// dayIndex is the weekday position the panel gives, 0 for Monday in
		// ExampleThrottlingPanel.
		super(dayIndex);
		this.parent = parent;
	}

	@Override
	protected ThrottlingPanel getParentPanel() {
		return parent;
	}

	/** A new item: 08:00 to 18:00 at 100 KB/s. */
	@Override
	protected ThrottleModel getDefaultThrottleItemModel() {
		ThrottleModel model = new ThrottleModel();
		model.startTimeModel = new DayTimeModel(8, 0);
		model.endTimeModel = new DayTimeModel(18, 0);
		model.setThrottleValue(100L);
		return model;
	}

	@Override
	protected SelectionListener<ButtonEvent> getThrottleConfirmHandler(final int rowIndex,
			final ThrottleModel throttleModel, final ThrottleItemWindow dialog) {
		return new SelectionListener<ButtonEvent>() {
			@Override
			public void componentSelected(ButtonEvent ce) {
				// The times are read once, so the same values are checked and then stored.
				DayTimeModel start = dialog.getStartTime();
				DayTimeModel end = dialog.getEndTime();
				// The checks show their own message; the window stays open to correct the times.
				if (!checkThrottleItems(start, end, throttleModel)) {
					return;
				}
				// The model changes only after the check passes, so a rejected edit leaves the row
				// as it was.
				throttleModel.startTimeModel = start;
				throttleModel.endTimeModel = end;
				throttleModel.setThrottleValue(dialog.getThrottleValue());
				// A negative rowIndex marks an item from Add, which is new to the store. Any other
				// index is an existing row whose model was just changed above, so the store is
				// told to update it.
				if (rowIndex < 0) {
					throttleStore.add(throttleModel);
				} else {
					throttleStore.update(throttleModel);
				}
				// The window hides only on success; the early return above keeps it open.
				dialog.hide();
			}
		};
	}

	@Override
	protected ClickHandler getThrottleDelHandler(final ThrottleModel throttleModel) {
		return new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				// While the detail is not editable, the click does nothing.
				if (isEditable) {
					throttleStore.remove(throttleModel);
				}
			}
		};
	}

	@Override
	protected String getThrottleLabelTitle() {
		// The same constant also serves as the speed label and as the throttle option in the copy
		// window.
		return UIContext.Constants.rpsBandWidthThrottle();
	}

	@Override
	protected String getThrottleAddText() {
		// Fixed English, unlike the texts read from UIContext.Constants.
		return "Add";
	}

	@Override
	protected String getThrottleAddWindowHeader() {
		return "Add a bandwidth limit";
	}

	@Override
	protected String getThrottleEditWindowHeader() {
		return "Edit the bandwidth limit";
	}

	@Override
	protected String getThrottleSpeedLabel() {
		return UIContext.Constants.rpsBandWidthThrottle();
	}

	@Override
	protected String getThrottleUnit() {
		return UIContext.Constants.rpsRepTargetBandwidthSimpleKB();
	}

	@Override
	protected String getCopyButtonText() {
		return UIContext.Constants.rpsBandWidthThrottleCopy();
	}

	@Override
	protected String getCopyWindowDescription() {
		return "Copy the items of this day to:";
	}

	@Override
	protected String getCopyWindowScheduleOptionText() {
		return "Schedule";
	}

	@Override
	protected String getCopyWindowThrottleOptionText() {
		return UIContext.Constants.rpsBandWidthThrottle();
	}

	@Override
	protected String getScheduleLabelTitle() {
		return "Schedule";
	}

	@Override
	protected String getScheduleAddText() {
		return "Add";
	}

	@Override
	protected String getScheduleAddWindowHeader() {
		return "Add a schedule";
	}

	@Override
	protected String getScheduleEditWindowHeader() {
		return "Edit the schedule";
	}

	@Override
	protected String getThrottleHelpURL() {
		return "";
	}
}
