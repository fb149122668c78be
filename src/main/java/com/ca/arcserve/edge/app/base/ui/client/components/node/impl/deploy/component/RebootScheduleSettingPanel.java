/*
 * Lets the user start a deployment now or at a chosen date and time, and choose whether the node
 * may restart, then hands the choice back as a RebootSchedule. The two radio buttons form one
 * toggle group; picking the scheduled one enables the date and time fields. validate answers
 * through a callback. getValue builds the start time from the date field's day and the time
 * field's hour and minute.
 */
package com.ca.arcserve.edge.app.base.ui.client.components.node.impl.deploy.component;

import com.ca.arcserve.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.arcserve.edge.app.base.ui.client.components.node.i18n.NodeUIConstants;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.sencha.gxt.core.client.util.ToggleGroup;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.container.FlowLayoutContainer;
import com.sencha.gxt.widget.core.client.container.MarginData;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.DateField;
import com.sencha.gxt.widget.core.client.form.Radio;
import com.sencha.gxt.widget.core.client.form.TimeField;

import java.util.Date;

/**
 * When a deployment starts (now or at a chosen date and time) and whether the node may restart
 * after the installation.
 */
public class RebootScheduleSettingPanel extends Composite {

	/** Reboot types: no restart after the installation, or a restart when it needs one. */
	private static final int REBOOT_NONE = 0;
	/**
	 * These values end up in RebootSchedule.rebootType; the check box picks REBOOT_AUTO when
	 * ticked and REBOOT_NONE otherwise.
	 */
	private static final int REBOOT_AUTO = 1;

	/**
	 * The chosen schedule: the restart type and the start time, null for now.
	 */
	public static class RebootSchedule {
		private final int rebootType;
		private final Date rebootTime;

		public RebootSchedule(int rebootType, Date rebootTime) {
			this.rebootType = rebootType;
			this.rebootTime = rebootTime;
		}

		public int getRebootType() {
			return rebootType;
		}

		public Date getRebootTime() {
			return rebootTime;
		}
	}

	private final Radio now = new Radio();
	private final Radio scheduled = new Radio();
	private final DateField date = new DateField();
	private final TimeField time = new TimeField();
	private final CheckBox reboot = new CheckBox();

	public RebootScheduleSettingPanel() {
		NodeUIConstants c = ComponentNode.getUIConsts();
		now.setBoxLabel(c.deployNow());
		scheduled.setBoxLabel(c.deployScheduled());
		ToggleGroup group = new ToggleGroup();
		group.add(now);
		group.add(scheduled);
		// Start now is the default, with the date preset to today and both schedule fields
		// disabled until the scheduled option is picked.
		now.setValue(true);
		date.setValue(new Date());
		date.setEnabled(false);
		time.setEnabled(false);
		// Runs on every change in the group, so both fields follow the scheduled radio whichever
		// button was picked.
		group.addValueChangeHandler(new ValueChangeHandler<HasValue<Boolean>>() {
			@Override
			public void onValueChange(ValueChangeEvent<HasValue<Boolean>> event) {
				date.setEnabled(scheduled.getValue());
				time.setEnabled(scheduled.getValue());
			}
		});
		reboot.setBoxLabel(c.deployRebootAuto());

		HorizontalPanel at = new HorizontalPanel();
		at.setSpacing(3);
		at.add(scheduled);
		at.add(date);
		at.add(time);
		FlowLayoutContainer container = new FlowLayoutContainer();
		container.add(now, new MarginData(5, 0, 5, 0));
		container.add(at, new MarginData(5, 0, 5, 0));
		container.add(reboot, new MarginData(5, 0, 5, 0));
		initWidget(container);
	}

	/**
	 * Reports false, and marks the date, when a scheduled start has no date or time or is not in
	 * the future.
	 */
	public void validate(AsyncCallback<Boolean> callback) {
		// Starting now needs no checks; in every branch the callback is answered at once, before
		// validate returns.
		if (!scheduled.getValue()) {
			callback.onSuccess(true);
			return;
		}
		Date start = getStartTime();
		// A missing date or time gives null and fails; after is strict, so a start equal to the
		// current instant also fails, and a start at 09:00 today fails when it is already 09:30.
		if (start == null || !start.after(new Date())) {
			date.markInvalid(ComponentNode.getUIConsts().deployTimeNotInFuture());
			callback.onSuccess(false);
			return;
		}
		// Removes a mark left by an earlier failed check.
		date.clearInvalid();
		callback.onSuccess(true);
	}

	public RebootSchedule getValue() {
		// The start time comes only from a scheduled choice; with start now the date fields are
		// ignored even if filled.
		return new RebootSchedule(reboot.getValue() ? REBOOT_AUTO : REBOOT_NONE, scheduled.getValue() ? getStartTime() : null);
	}

	@SuppressWarnings("deprecation")
	private Date getStartTime() {
		Date d = date.getValue();
		Date t = time.getValue();
		if (d == null || t == null) {
			return null;
		}
		// Combines the date's year, month and day with the time's hour and minute in local time,
		// seconds zero; a date field on the 3rd and a time field at 14:30 give the 3rd at
		// 14:30:00.
		return new Date(d.getYear(), d.getMonth(), d.getDate(), t.getHours(), t.getMinutes());
	}
}
