/*
 * GXT model for e-mail alert settings; it adds no fields, only a type over BaseModelData.
 */
package com.ca.arcflash.ui.client.model;

import com.extjs.gxt.ui.client.data.BaseModelData;

/**
 * E-mail alert settings, kept as model properties.
 */
public class EmailAlertsModel extends BaseModelData {
	private static final long serialVersionUID = 1L;
}
