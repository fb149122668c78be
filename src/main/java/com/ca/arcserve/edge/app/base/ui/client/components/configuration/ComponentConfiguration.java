/*
 * Creates the configuration RPC proxy once, when the class is loaded, and hands every caller that
 * same instance.
 */
package com.ca.arcserve.edge.app.base.ui.client.components.configuration;

import com.google.gwt.core.client.GWT;

/**
 * The console's configuration part: gives the pages its configuration service.
 */
public class ComponentConfiguration {

	private static final ConfigurationServiceAsync service = GWT.create(ConfigurationService.class);

	public static ConfigurationServiceAsync getService() {
		return service;
	}
}
