/*
 * Builds a destination's settings page as a vertical layout whose first section lists the job
 * lines that the node service returns, one label per line. The server id for that call comes from
 * the subclass's filter. The constructor stores destinationInfo and then calls createSetting, so
 * the layout is built once, during construction. Subclasses override createSetting, call super and
 * add their own widgets to the returned layout. The job list fills in later, when the asynchronous
 * call answers.
 */
package com.ca.arcserve.edge.app.base.ui.client.components.destinations.impl;

import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.base.ui.client.common.layout.AutoHeightLayout;
import com.ca.arcserve.edge.app.base.ui.client.components.destinations.i18n.UIConstants;
import com.ca.arcserve.edge.app.base.ui.client.components.node.NodeService;
import com.ca.arcserve.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.arcserve.edge.app.base.webservice.contract.jobhistory.JobHistoryFilter;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.form.FieldSet;

import java.util.List;

/**
 * Settings page of a destination (T describes it): the jobs of the server that getJobHistoryFilter
 * names; subclasses add their parts in createSetting.
 */
public abstract class DestinationSettingPanel<T> extends Composite
{
    private static final UIConstants constants = GWT.create(UIConstants.class);
    private static final NodeServiceAsync nodeService = GWT.create(NodeService.class);

    /**
     * Set before createSetting runs, so overrides of createSetting and getJobHistoryFilter may
     * read it.
     */
    protected T destinationInfo;

    public DestinationSettingPanel(T destinationInfo)
    {
        this.destinationInfo = destinationInfo;
        // createSetting and getJobHistoryFilter run here, from the constructor, before any field a
        // subclass declares has been initialised. They may rely only on destinationInfo and static
        // values.
        initWidget(createSetting().asWidget());
    }

    /**
     * Only its server id is read, once, while the page is built. It must not return null.
     */
    protected abstract JobHistoryFilter getJobHistoryFilter();

    protected AutoHeightLayout createSetting()
    {
        AutoHeightLayout layout = new AutoHeightLayout(new Margins(5));
        // Declared final so the callback below can add to it after createSetting has returned.
        final FlowPanel jobLines = new FlowPanel();
        jobLines.ensureDebugId("destinationJobHistory");
        FieldSet jobs = new FieldSet();
        jobs.setHeadingText(constants.jobHistory());
        jobs.setWidget(jobLines);
        layout.addWidget(jobs);

        // The call is asynchronous, so the layout is returned at once with an empty field set and
        // the lines appear when onSuccess runs. No onFailure is defined here, so failures are left
        // to BaseAsyncCallback.
        nodeService.getNodeJobs(getJobHistoryFilter().getServerId(), new BaseAsyncCallback<List<String>>()
        {
            public void onSuccess(List<String> result)
            {
                // An empty list shows a single no-jobs label instead of an empty box. A null list
                // would throw here.
                if (result.isEmpty())
                {
                    jobLines.add(new Label(constants.noJobs()));
                }
                for (String line : result)
                {
                    jobLines.add(new Label(line));
                }
            }
        });
        return layout;
    }
}
