/*
 * Builds a page from a WizardConfig once, in its constructor: a header row with the title, save
 * and help buttons, and the config's special panel filling the space below. The title, save label
 * and panel are read at build time. The save command, help link and panel passed to save are read
 * again on each click, so changing those on the config later still takes effect.
 */
package com.ca.arcserve.edge.app.base.ui.client.components.wizard;

import java.util.ArrayList;
import java.util.List;

import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.button.ToolButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer.BoxLayoutData;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer.BoxLayoutPack;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer.HBoxLayoutAlign;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer.VerticalLayoutData;
import com.sencha.gxt.widget.core.client.event.SelectEvent;

/**
 * A full page built from a WizardConfig: a header with the title, the save button and a help
 * button (opens the help link in a new window), and the main panel below it.
 */
public class WizardFrame<T> extends Composite {

	/**
	 * Called on save with the wizard's step pages, the special panel and a header component; this
	 * frame passes an empty step list and null for the header.
	 */
	public interface WizardSaveCommand<T> {
		void execute(List<WizardComponent> steps, SpecialComponent specialComponent, SpecialComponent headerComponent);
	}

	public WizardFrame(final WizardConfig<T> config) {
		HBoxLayoutContainer header = new HBoxLayoutContainer(HBoxLayoutAlign.MIDDLE);
		header.setPack(BoxLayoutPack.START);
		header.addStyleName("wizardFrameHeader");

		Label title = new Label(config.getTitle());
		title.addStyleName("wizardFrameTitle");
		// Flex 1 lets the title take all spare width, which pushes the save and help buttons to
		// the right end.
		BoxLayoutData flex = new BoxLayoutData(new Margins(0, 5, 0, 10));
		flex.setFlex(1);
		header.add(title, flex);

		TextButton save = new TextButton(config.getSaveName());
		save.ensureDebugId("wizardFrameSave");
		save.addSelectHandler(new SelectEvent.SelectHandler() {
			@Override
			public void onSelect(SelectEvent event) {
				// A new empty list on each press; the config needs a save command set before the
				// button is pressed.
				config.getSaveCommand().execute(new ArrayList<WizardComponent>(), config.getSpecialPanel(), null);
			}
		});
		header.add(save, new BoxLayoutData(new Margins(0, 5, 0, 0)));

		ToolButton help = new ToolButton(ToolButton.QUESTION);
		help.ensureDebugId("wizardFrameHelp");
		help.addSelectHandler(new SelectEvent.SelectHandler() {
			@Override
			public void onSelect(SelectEvent event) {
				Window.open(config.getHelpLink(), "_blank", "");
			}
		});
		header.add(help, new BoxLayoutData(new Margins(0, 10, 0, 0)));

		VerticalLayoutContainer container = new VerticalLayoutContainer();
		// The header is full width and 36 px high; the panel below takes full width and all
		// remaining height.
		container.add(header, new VerticalLayoutData(1, 36));
		container.add(config.getSpecialPanel(), new VerticalLayoutData(1, 1));
		initWidget(container);
	}
}
