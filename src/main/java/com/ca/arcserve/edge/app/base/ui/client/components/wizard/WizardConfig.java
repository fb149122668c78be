/*
 * A plain holder of the settings a WizardFrame reads; every field starts null, and nothing is
 * checked when it is set.
 */
package com.ca.arcserve.edge.app.base.ui.client.components.wizard;

/**
 * What a WizardFrame shows: a title, a main panel, a help link and the save button with its
 * label and command.
 */
public class WizardConfig<T> {

	private String title;
	/**
	 * Placed by the frame under its header, filling the rest of the page.
	 */
	private SpecialComponent specialPanel;
	private String saveName;
	/**
	 * Run by the frame's save button.
	 */
	private WizardFrame.WizardSaveCommand<T> saveCommand;
	/**
	 * Opened in a new browser window by the frame's help button.
	 */
	private String helpLink;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public SpecialComponent getSpecialPanel() {
		return specialPanel;
	}

	public void setSpecialPanel(SpecialComponent specialPanel) {
		this.specialPanel = specialPanel;
	}

	public String getSaveName() {
		return saveName;
	}

	public void setSaveName(String saveName) {
		this.saveName = saveName;
	}

	public WizardFrame.WizardSaveCommand<T> getSaveCommand() {
		return saveCommand;
	}

	public void setSaveCommand(WizardFrame.WizardSaveCommand<T> saveCommand) {
		this.saveCommand = saveCommand;
	}

	public String getHelpLink() {
		return helpLink;
	}

	public void setHelpLink(String helpLink) {
		this.helpLink = helpLink;
	}
}
