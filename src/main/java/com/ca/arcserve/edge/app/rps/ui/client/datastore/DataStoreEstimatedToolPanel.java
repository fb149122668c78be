/*
 * Estimates datastore disk and memory needs from user inputs in a collapsible GXT panel. Clicking
 * the header toggles the hidden content. The content holds a data-size slider, deduplication and
 * compression percentage sliders, an SSD checkbox and a block-size combo. Every change to one of
 * these inputs schedules a deferred recalculation that rewrites three result labels. The
 * calculation turns the block-size combo position into kilobytes through transferBockSizeToDB.
 * RefreshData restores the slider defaults and reapplies the expand state kept in isExpand.
 */
package com.ca.arcserve.edge.app.rps.ui.client.datastore;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcserve.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.arcserve.edge.app.base.ui.client.common.LibraryContext;
import com.ca.arcserve.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.arcserve.edge.app.base.ui.client.controls.Link;
import com.ca.arcserve.edge.app.base.ui.client.controls.LinkType;
import com.ca.arcserve.edge.app.base.ui.client.widget.InputInfoSliderPanel;
import com.ca.arcserve.edge.app.rps.ui.client.components.homepage.ComponentHomepage;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.RpsComponentNode;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.i18n.client.NumberFormat;
import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HasVerticalScrolling;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.container.FlowLayoutContainer;
import com.sencha.gxt.widget.core.client.container.MarginData;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.StringComboBox;

public class DataStoreEstimatedToolPanel extends Composite{
	private final static int TextField_WIDTH  = 250;
	private Widget dsEstimatedContentPanel;
	private InputInfoSliderPanel estimatedDataSD;
	private InputInfoSliderPanel dedupRatioSD;
	private InputInfoSliderPanel compressionRatioSD;
	private Label estimateDataDestination;
	private Label estimateHashDestination;
	private Label estimateHashMemory;
	private CheckBox enableSsdFS;
	private StringComboBox blockSizeSD;
	private Command estimateTask;
	private Command resetTask;
	/**
	 * Starts false, matching the content hidden in the constructor; setVisibleContents flips it
	 * and RefreshData reapplies it.
	 */
	private boolean isExpand;
	private Image statusImage;
	
	
	/**
	 * Optional and null until setScrolling is called; it is only used when the panel expands.
	 */
	private HasVerticalScrolling scrolling;
	public DataStoreEstimatedToolPanel(){
		FlowLayoutContainer container = new FlowLayoutContainer();
		container.add(createHeader(),new MarginData(30,0,5,0));
		dsEstimatedContentPanel = createContent();
		// The panel opens collapsed, which matches the collapsed arrow image set in createHeader.
		dsEstimatedContentPanel.setVisible(false);		
		container.add(dsEstimatedContentPanel,new MarginData(0,0,5,0));
		initWidget(container);
		this.setWidth(600);
	}
	
	public void setScrolling(HasVerticalScrolling scrolling){
		this.scrolling = scrolling;
	}
	
	private Widget createHeader(){
		HorizontalPanel dsTitlePanel =  new HorizontalPanel();
		dsTitlePanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
		
		statusImage =  new Image(RpsComponentNode.getImagebundles().arrow_state_grey_cllapse());
		dsTitlePanel.add(statusImage);	
		
		final Widget estimateLable =  new Label(ComponentHomepage.CONSTANTS.datastoreEstimateTitle());
		estimateLable.addStyleName("plan-summary-section-header");
		dsTitlePanel.add(estimateLable);
		
		dsTitlePanel.getElement().getStyle().setCursor(Style.Cursor.POINTER);
		dsTitlePanel.addDomHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				setVisibleContents();
			}
			
		}, ClickEvent.getType());
		
		return dsTitlePanel;
	}
	
	private Widget createContent(){
		FlowLayoutContainer container = new FlowLayoutContainer();		
		container.add(Gxt3Factory.createText(ComponentHomepage.CONSTANTS.datastoreEstimateDescription()),new MarginData(0,0,5,0));
		Link estimateDescriptionLink = new Link();
		estimateDescriptionLink.setType(LinkType.Data);
		estimateDescriptionLink.setText(ComponentHomepage.CONSTANTS.datastoreEstimateDescriptionLink());
		estimateDescriptionLink.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				OnLineHelpTopics.showHelpURL(LibraryContext.getCurrent().getExtenerLinks().getDataStoreEstimatedHelp());
			}
		});
		container.add(estimateDescriptionLink,new MarginData(0,0,5,0));
		// The value 10000 here matches the default that RefreshData restores, as do 60 and 30 for
		// the two percentage sliders below.
		estimatedDataSD = new InputInfoSliderPanel(1, 20, 100000, 10000, UIContext.Constants.GB());
		createLine(container, ComponentHomepage.CONSTANTS.datastoreEstimateData(), estimatedDataSD);		
		dedupRatioSD = new InputInfoSliderPanel(10, 0, 100, 60, "%");
		createLine(container, ComponentHomepage.CONSTANTS.datastoreEstimateDeduplication(), dedupRatioSD);
		compressionRatioSD = new InputInfoSliderPanel(10, 0, 100, 30, "%");
		createLine(container, ComponentHomepage.CONSTANTS.datastoreEstimateCompression(), compressionRatioSD);
		enableSsdFS = new CheckBox();
		createLine(container,ComponentHomepage.CONSTANTS.createDatastore_Label_EnableSSD(),enableSsdFS);
		blockSizeSD = new StringComboBox();
		Gxt3Factory.setUnEditable(blockSizeSD);
		blockSizeSD.setWidth(TextField_WIDTH);
		// Entries are added as 4, 8, 16, 32 KB, so combo positions 0 to 3 line up with the 0 to 3
		// cases of transferBockSizeToDB used in the estimate.
		blockSizeSD.add(transferBockSize(DataStoreSettingComp.BlockSize.INDEX_4KB.value()));
		blockSizeSD.add(transferBockSize(DataStoreSettingComp.BlockSize.INDEX_8KB.value()));
		blockSizeSD.add(transferBockSize(DataStoreSettingComp.BlockSize.INDEX_16KB.value()));
		blockSizeSD.add(transferBockSize(DataStoreSettingComp.BlockSize.INDEX_32KB.value()));
		blockSizeSD.setValue(blockSizeSD.getStore().get(DataStoreSettingComp.BlockSize.INDEX_4KB.value()));
		createLine(container, UIContext.Constants.rpsDedupBlockSize(), blockSizeSD);
		
		// Each input gets its own handler instance, and any change schedules a fresh estimate.
		blockSizeSD.addValueChangeHandler(createEstimateHander());
		enableSsdFS.addValueChangeHandler(createEstimateHander());
		estimatedDataSD.getSlider().addValueChangeHandler(createEstimateHander());
		dedupRatioSD.getSlider().addValueChangeHandler(createEstimateHander());
		compressionRatioSD.getSlider().addValueChangeHandler(createEstimateHander());
		
		container.add(createEstimateResultPanel(),new MarginData(0,0,10,0));
		
		return container;
	}
	
	
	/**
	 * Generic so that one factory serves the String combo, the Boolean checkbox and the slider
	 * handlers alike.
	 */
	private<T> ValueChangeHandler<T> createEstimateHander(){
		return new ValueChangeHandler<T>(){
			@Override
			public void onValueChange(ValueChangeEvent<T> event) {
				estimateAmount();
			}			
		};		
	}	

	/**
	 * Toggles between collapsed and expanded, swapping the arrow image; only expanding touches the
	 * scroll position.
	 */
	private void setVisibleContents(){
		if(isExpand){
			isExpand = false;
			dsEstimatedContentPanel.setVisible(false);
			statusImage.setResource(RpsComponentNode.getImagebundles().arrow_state_grey_cllapse());
		}else{
			isExpand = true;
			dsEstimatedContentPanel.setVisible(true);
			statusImage.setResource(RpsComponentNode.getImagebundles().arrow_state_grey_expanded());
			if(scrolling != null){
				// The height is read after setVisible(true) so it reflects the shown content, and
				// the view scrolls down by that amount to bring it into sight.
				scrolling.setVerticalScrollPosition(scrolling.getVerticalScrollPosition() + dsEstimatedContentPanel.getOffsetHeight());
			}
		}
	}
	
	private Widget createEstimateResultPanel() {
		FlowLayoutContainer container = new FlowLayoutContainer();
		container.getElement().getStyle().setBackgroundColor("#E3F2F5");
		container.getElement().getStyle().setPaddingTop(10.0, Style.Unit.PX);
		container.getElement().getStyle().setPaddingBottom(10.0, Style.Unit.PX);

		estimateDataDestination = Gxt3Factory.createText("");
		createLine(container, ComponentHomepage.CONSTANTS.datastoreEstimateDataDestinationSpace(), estimateDataDestination);
		estimateHashDestination = Gxt3Factory.createText("");
		createLine(container, ComponentHomepage.CONSTANTS.datastoreEstimateHashDestinationSpace(), estimateHashDestination);
		estimateHashMemory = Gxt3Factory.createText("");
		createLine(container, ComponentHomepage.CONSTANTS.datastoreEstimateMinHashMemory(), estimateHashMemory);
		
		// calc the value;
		estimateAmount();
		return container;
	}
	
	/**
	 * Puts a label and its input in one row; the fixed 200px label width keeps every input column
	 * aligned.
	 */
	private void createLine(FlowLayoutContainer container,String label,Widget widget){
		HorizontalPanel p = new HorizontalPanel();
		p.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
		
		Widget labelWidget = Gxt3Factory.createText(label);
		labelWidget.setWidth("200px");
		labelWidget.getElement().getStyle().setMarginRight(10, Style.Unit.PX);
		p.add(labelWidget);
		p.add(widget);	
		container.add(p,new MarginData(0,0,10,0));
	}
	
	/**
	 * Builds the display text for a block size; any value that matches none of the four cases
	 * falls through to the unknown label.
	 */
	private static String transferBockSize(int index){
		
		switch(DataStoreSettingComp.BlockSize.parseInt(index)){
		case INDEX_4KB:
			return "4"+UIContext.Constants.KB();
		case INDEX_8KB:
			return "8"+UIContext.Constants.KB();
		case INDEX_16KB:
			return "16"+UIContext.Constants.KB();
		case INDEX_32KB:
			return "32"+UIContext.Constants.KB();
		}	
		return UIContext.Constants.unknown();
	}

	/**
	 * Maps a combo position to kilobytes: 0 gives 4, 1 gives 8, 2 gives 16, 3 gives 32, and any
	 * other index throws IllegalArgumentException.
	 */
	public static int transferBockSizeToDB(int index) {

		switch(index){
		case 0:
			return 4;
		case 1:
			return 8;
		case 2:
			return 16;
		case 3:
			return 32;
		default:
			throw new IllegalArgumentException("transferBockSizeToDB:"+index);
		}
	}

	/**
	 * One Command is created lazily and reused, and it runs after the current event handling
	 * returns rather than inside the value-change handler.
	 */
	private void estimateAmount(){
		if(estimateTask == null){
			estimateTask = new Command(){
				@Override
				public void execute() {
					internalEstimateAmount();					
				}				
			};
		}
		Scheduler.get().scheduleDeferred(estimateTask);
	}
					
	private void internalEstimateAmount(){			
		// Slider percentages become fractions, so 60 becomes 0.6.
		final double dedupRatioValue = dedupRatioSD.getValue()/(double)100;				
		final double compressRatioValue = compressionRatioSD.getValue()/(double)100;				
		// Data size is reduced by both ratios; for example 10000 GB with 60% dedup and 30%
		// compression gives 10000 * 0.4 * 0.7 = 2800.0 GB.
		final double dataDestinatonValue = estimatedDataSD.getValue()*(1.0 - dedupRatioValue)*(1.0 - compressRatioValue);
		estimateDataDestination.setText(NumberFormat.getFormat("0.0").format(dataDestinatonValue) + " "+UIContext.Constants.GB());
		
				
		// Hash space is one hundredth of the deduplicated data, divided by the block size over 4
		// KB; 10000 GB at 60% gives 40.0 GB with 4 KB blocks and 5.0 GB with 32 KB blocks.
		final double hashDesinationVaule = estimatedDataSD.getValue()*(1.0 - dedupRatioValue)/100/(transferBockSizeToDB(blockSizeSD.getSelectedIndex())/4.0);
		estimateHashDestination.setText(NumberFormat.getFormat("0.0").format(hashDesinationVaule)+ " "+UIContext.Constants.GB());		
		
		double minHashMemory = 0.0;
		// With SSD enabled the divisor is 2000 instead of 100, so the memory estimate is 20 times
		// smaller; 10000 GB at 60% with 4 KB blocks gives 2.0 GB against 40.0 GB.
		if(enableSsdFS.getValue()){
			minHashMemory = estimatedDataSD.getValue()*(1.0 - dedupRatioValue)/2000/(transferBockSizeToDB(blockSizeSD.getSelectedIndex())/4.0);
		}else{
			minHashMemory = estimatedDataSD.getValue()*(1.0 - dedupRatioValue)/100/(transferBockSizeToDB(blockSizeSD.getSelectedIndex())/4.0);
		}
		// The GB figure is multiplied by 1024 for display in MB, so 2.0 GB shows as 2048.0 MB.
		estimateHashMemory.setText(NumberFormat.getFormat("0.0").format(minHashMemory*1024) + " "+UIContext.Constants.MB());
	}
	
	//Refresh datastore estimated-tool, set the value to default.
	public void RefreshData() {
		// Resets only the three sliders; the SSD checkbox and block size keep their current
		// values. The reset is deferred through one lazily created Command, like the estimate.
		if(resetTask == null){
			resetTask = new Command(){
				@Override
				public void execute() {
					estimatedDataSD.setValue(10000);
					dedupRatioSD.setValue(60);
					compressionRatioSD.setValue(30);
					dsEstimatedContentPanel.setVisible(isExpand);
				}				
			};
		}
		Scheduler.get().scheduleDeferred(resetTask);
	}

	

}
