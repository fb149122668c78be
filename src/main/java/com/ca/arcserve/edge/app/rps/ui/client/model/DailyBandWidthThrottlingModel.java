/*
 * A model holding a list of throttle entries in a public field, outside the GXT property map.
 */
package com.ca.arcserve.edge.app.rps.ui.client.model;

import com.extjs.gxt.ui.client.data.BaseModelData;

import java.util.List;

public class DailyBandWidthThrottlingModel extends BaseModelData {
    private static final long serialVersionUID = 1L;
    public List<ThrottleModel> throttleModels;
}
