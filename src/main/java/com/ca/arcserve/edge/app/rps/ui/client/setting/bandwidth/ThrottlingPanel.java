/*
 * Builds a bandwidth-throttling settings panel with two exclusive modes: a single whole-number
 * rate field, and an advanced weekly view with one ThrottlingDetail per day. The constructor calls
 * the subclass hook initScheduleDetails, which must fill scheduleDetails with at least seven
 * entries, because day buttons index it from 0 to 6 and the right panel starts on entry 0.
 * Choosing a radio enables the rate field or reveals the weekly view. Pressing a day button swaps
 * the detail shown on the right. setEditable relies on onRender having already created the radios
 * and the field.
 */
package com.ca.arcserve.edge.app.rps.ui.client.setting.bandwidth;

import com.ca.arcflash.ui.client.UIContext;
import com.extjs.gxt.ui.client.GXT;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.button.ToggleButton;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.form.NumberField;
import com.extjs.gxt.ui.client.widget.form.Radio;
import com.extjs.gxt.ui.client.widget.form.RadioGroup;
import com.extjs.gxt.ui.client.widget.layout.TableData;
import com.extjs.gxt.ui.client.widget.layout.TableLayout;
import com.google.gwt.user.client.Element;

public abstract class ThrottlingPanel extends LayoutContainer{

	/******************************
	 * Abstract Methods
	 ******************************/
	protected abstract void initScheduleDetails();

	protected abstract String getScheduleSubTitle();

	protected abstract String getScheduleLabelDescription();

	protected abstract String getScheduleStartDateToolTip();

	protected abstract String getScheduleStartTimeToolTip();

	protected abstract String getScheduleDisableToolTip();

	/******************************
	 * Defines
	 ******************************/
	protected ThrottlingDetail[] scheduleDetails;
	/**
	 * Holds exactly one day's detail at a time; showRightPanel swaps it.
	 */
	private ContentPanel rightLayoutContainer;
	/**
	 * Index into scheduleDetails of the detail now on the right; 0 matches the initially pressed
	 * Monday button and the detail added in getRightPanel.
	 */
	private int selectedIndex = 0;
	/**
	 * One shared TableData, so every swapped-in detail gets the same padding and alignment.
	 */
	private TableData scheduleDetailTableData;
	private ToggleButton[] toggleButtons;

	private Radio throtRaSimple;
	private Radio throtRaAdvanced;
	private NumberField bandTF;
	private LayoutContainer advancedContainer;
	
	/******************************
	 * Public Methods
	 * 
	 * @wbp.parser.entryPoint
	 ******************************/

	public ThrottlingPanel() {
		super();
		// Runs before any subclass field initializer or constructor body, so the override cannot
		// rely on subclass fields set there.
		initScheduleDetails();
	}

	protected void onRender(Element parent, int index) {
		super.onRender(parent, index);

		//Simple throttling
		TableLayout layout = new TableLayout();
		layout.setWidth("100%");
		// Three cells in one row: the simple radio, the rate field and its unit label.
		layout.setColumns(3);
		layout.setCellSpacing(3);

		LayoutContainer simpleContainer = new LayoutContainer();
		simpleContainer.ensureDebugId("d1a01f3c-60ce-4b5d-9a6d-014ac095031b");
		simpleContainer.setLayout(layout);

		TableData tb = new TableData();
		tb.setWidth("20%");
		throtRaSimple = new Radio();
		throtRaSimple.ensureDebugId("8b03b8f3-b888-4ca0-ae1d-e34f3dcb592c");
		throtRaSimple.ensureDebugId("5aa92fa9-3636-44aa-bbd8-dd6004679bea");
		throtRaSimple.setHideLabel(true);
		throtRaSimple.setBoxLabel(UIContext.Constants.rpsRepTargetBandwidthSimple());
		simpleContainer.add(throtRaSimple, tb);

		bandTF = new NumberField();
		// Accepts only whole numbers from 1 to 102400, never blank, and starts at 100; the unit
		// comes from the label beside it.
		bandTF.setMinValue(1);
		bandTF.setMaxValue(102400);
		bandTF.setAllowDecimals(false);
		bandTF.ensureDebugId("d778f375-9e7d-49a1-b3d4-6a7bfc8e27db");
		bandTF.setAllowNegative(false);
		bandTF.setAllowBlank(false);
		bandTF.setValue(100);
		
		// Reuses the 20% TableData created for the radio, so the field cell gets the same width.
		simpleContainer.add(bandTF, tb);

		tb = new TableData();
		tb.setWidth("60%");
		LabelField lf = new LabelField(UIContext.Constants.rpsRepTargetBandwidthSimpleKB());
		lf.ensureDebugId("71b600cc-e209-49d6-92a9-a5896dc71d51");
		lf.setStyleAttribute("margin-left", "25px");
		simpleContainer.add(lf, tb);

		add(simpleContainer);

		layout = new TableLayout();
		layout.setWidth("100%");
		layout.setColumns(1);
		layout.setCellSpacing(3);

		LayoutContainer advancedRadioContainer = new LayoutContainer();
		advancedRadioContainer.ensureDebugId("b74f528b-b1ea-4a0f-b030-71d3a9644e3b");
		advancedRadioContainer.setLayout(layout);

		//Advanced throttling
		throtRaAdvanced = new Radio();
		throtRaAdvanced.ensureDebugId("b53f52ca-677c-4e5c-9c63-61ef51f76b2e");
		throtRaAdvanced.ensureDebugId("b3a78ceb-24bf-4025-a48b-66440e119d76");
		throtRaAdvanced.setHideLabel(true);
		throtRaAdvanced.setBoxLabel(UIContext.Constants.rpsRepTargetBandwidthAdvance());
		advancedRadioContainer.add(throtRaAdvanced);

		RadioGroup group = new RadioGroup();
		group.ensureDebugId("e72f9dcc-3de6-4195-949f-476e180fb9d3");
		group.add(throtRaSimple);
		group.add(throtRaAdvanced);

		// Reads advancedContainer when an event fires, not when the listener is built, so
		// assigning it further down is fine; unlike setEditable, this ignores whether the panel is
		// editable.
		Listener<BaseEvent> radioChangeListener = new Listener<BaseEvent>() {
			public void handleEvent(BaseEvent be) {
				if (throtRaSimple.getValue()) {
					bandTF.setEnabled(true);
					advancedContainer.setVisible(false);
				} else {
					bandTF.setEnabled(false);
					advancedContainer.setVisible(true);
				}
			}
		};
		group.addListener(Events.Change, radioChangeListener);

		advancedContainer = new LayoutContainer();
		advancedContainer.ensureDebugId("b37735b8-6e2f-4657-8fe1-4ac4ca2a6366");
				
		// full-width table layout is only applied in Chrome
		TableLayout mainLayout = new TableLayout(2) ;
		if(GXT.isChrome)
			mainLayout.setWidth("100%");  
		advancedContainer.setLayout(mainLayout);

		TableData td1 = new TableData();
		td1.setVerticalAlign(Style.VerticalAlignment.TOP);
		// Splits the advanced view 13% for the day buttons and 87% for the detail panel.
		td1.setWidth("13%");
		advancedContainer.add(getLeftPanel(), td1);

		TableData td2 = new TableData();
		td2.setVerticalAlign(Style.VerticalAlignment.TOP);
		td2.setWidth("87%");
		advancedContainer.add(getRightPanel(), td2);
		// Stays hidden until the advanced radio is chosen.
		advancedContainer.setVisible(false);

		advancedRadioContainer.add(advancedContainer);
		add(advancedRadioContainer);
	}

	private LayoutContainer getLeftPanel() {
		LayoutContainer leftLayoutContainer = new LayoutContainer();
		leftLayoutContainer.ensureDebugId("ff2d1566-d63b-4b9b-81c2-35ca49cfb623");
		TableLayout tl = new TableLayout();
		tl.setCellPadding(2);
		tl.setCellSpacing(2);
		tl.setWidth("100%");
		leftLayoutContainer.setLayout(tl);

		// Button i shows scheduleDetails[i], with 0 as Monday through 6 as Sunday.
		toggleButtons = new ToggleButton[7];
		toggleButtons[0] = createToggleButton(UIContext.Constants.scheduleMonday(), "02e225fe-d4b9-4cfa-99a6-37730c611d58", 0);
		toggleButtons[1] = createToggleButton(UIContext.Constants.scheduleTuesday(), "44df22f0-400c-4a34-bf97-118714eb7624", 1);
		toggleButtons[2] = createToggleButton(UIContext.Constants.scheduleWednesday(), "92bcb70d-4fba-41b3-b223-c3da69dfd756", 2);
		toggleButtons[3] = createToggleButton(UIContext.Constants.scheduleThursday(), "a4eb193e-0ea6-4cf2-a98c-5d953166af17", 3);
		toggleButtons[4] = createToggleButton(UIContext.Constants.scheduleFriday(), "08375f10-1f7d-4803-aa5a-19b0c98b4d81", 4);
		toggleButtons[5] = createToggleButton(UIContext.Constants.scheduleSaturday(), "c424c659-b89a-4a52-a944-bfd7e9a7cba3", 5);
		toggleButtons[6] = createToggleButton(UIContext.Constants.scheduleSunday(), "f89cf20c-5146-43a7-8288-72efc274548d", 6);

		// Even if this fires the Toggle listener, showRightPanel(0) returns at once because
		// selectedIndex is already 0.
		toggleButtons[0].toggle(true);

		for (ToggleButton button : toggleButtons) {
			leftLayoutContainer.add(button);
		}
		return leftLayoutContainer;
	}

	private ToggleButton createToggleButton(String name, String debugID,
			final int index) {
		ToggleButton button = new ToggleButton(name);
		button.ensureDebugId("6aa69433-b825-44a3-885d-c1b9cb65db2f");
		button.ensureDebugId(debugID);
		// The shared toggle group keeps at most one day button pressed.
		button.setToggleGroup("weekLayoutButtons");
		Listener<ButtonEvent> toggleListener = new Listener<ButtonEvent>() {
			public void handleEvent(ButtonEvent be) {
				ToggleButton tb = (ToggleButton)be.getComponent();
				// Toggle fires for the released button as well as the pressed one; for example,
				// pressing Wednesday while Monday is pressed fires events for both, and only
				// Wednesday's (index 2) reaches showRightPanel.
				if (!tb.isPressed())
					return;
				showRightPanel(index);
			}
		};
		button.setWidth(100);
		button.addListener(Events.Toggle, toggleListener);
		// Clicking the pressed button cannot release it, so one day always stays selected and
		// shown.
		button.setAllowDepress(false);
		return button;
	}

	private LayoutContainer getRightPanel() {
		rightLayoutContainer = new ContentPanel();
		rightLayoutContainer.ensureDebugId("40293a4c-0175-4915-8829-ff371ac3ab81");
		rightLayoutContainer.setHeight("250px");
		rightLayoutContainer.setHeaderVisible(false);

		TableLayout tl = new TableLayout();
		tl.setWidth("100%");
		rightLayoutContainer.setLayout(tl);

		scheduleDetailTableData = new TableData();
		scheduleDetailTableData.setPadding(4);
		scheduleDetailTableData.setVerticalAlign(Style.VerticalAlignment.TOP);
		scheduleDetailTableData.setHorizontalAlign(Style.HorizontalAlignment.LEFT);
		// Needs initScheduleDetails to have filled entry 0 before rendering.
		rightLayoutContainer.add(scheduleDetails[0], scheduleDetailTableData);
		return rightLayoutContainer;
	}

	private void showRightPanel(int index) {
		// Nothing to swap when the same day is chosen again.
		if (selectedIndex == index)
			return;
		ThrottlingDetail tempItem = scheduleDetails[selectedIndex];
		// The old detail is removed before the new one is added, keeping the right panel at one
		// child; layout() then renders the change.
		rightLayoutContainer.remove(tempItem);
		rightLayoutContainer.add(scheduleDetails[index], scheduleDetailTableData);
		rightLayoutContainer.layout();
		// Updated last, so the next swap removes the detail that is actually shown.
		this.selectedIndex = index;
	}

	public ThrottlingDetail[] getAllScheduleDetails() {
		// Returns the array itself, so callers see the same detail objects the panel displays.
		return scheduleDetails;
	}

	public void setEditable(boolean editable) {
		throtRaSimple.setEnabled(editable);
		throtRaAdvanced.setEnabled(editable);

		// Applies to every day's detail, including those not currently shown.
		for (int i = 0; i < scheduleDetails.length; i++) {
			scheduleDetails[i].setEditable(editable);
		}

		// The bandwidth field follows the selected radio here, just as the change listener does,
		// and is enabled only while the panel is editable.
		if (throtRaSimple.getValue()) {
			bandTF.setEnabled(editable);
		} else {
			bandTF.setEnabled(false);
		}
	}

}
