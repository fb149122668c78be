/*
 * A GXT model with no typed accessors, so its values go only through the inherited property map.
 */
package com.ca.arcserve.edge.app.rps.ui.client.model;

import com.extjs.gxt.ui.client.data.BaseModelData;

public class RPSPreferenceSettingsModel extends BaseModelData {
    private static final long serialVersionUID = -6828140715386576594L;

}
