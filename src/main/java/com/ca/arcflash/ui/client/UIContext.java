/*
 * Static holder of the generated text, message and icon bundles plus default credentials, read by
 * client pages without an instance.
 */
package com.ca.arcflash.ui.client;

import com.google.gwt.core.client.GWT;

/**
 * Texts, icons and settings shared by the client pages.
 */
public class UIContext {

	public static final FlashUIConstants Constants = GWT.create(FlashUIConstants.class);
	public static final FlashUIMessages Messages = GWT.create(FlashUIMessages.class);
	public static final FlashImageBundle IconBundle = GWT.create(FlashImageBundle.class);

	/**
	 * Must stay below Constants, because static fields initialize in text order; moving these
	 * above it would call productNameRPS on a null Constants.
	 */
	public static final String productNameRPS = Constants.productNameRPS();
	public static final String productShortNameRPS = Constants.productShortNameRPS();

	/**
	 * Default credentials that prefill the server forms. Sign-in, which would load them, is not
	 * part of this program, so none are set.
	 */
	private static final String globalDefaultUser = "";
	private static final String globalDefaultPassword = null;

	public static String getGlobalDefaultUser() {
		return globalDefaultUser;
	}

	/**
	 * False because the field is null, so callers that check it first never prefill a password.
	 */
	public static boolean hasGlobalDefaultPassword() {
		return globalDefaultPassword != null;
	}

	public static String getGlobalDefaultPassword() {
		return globalDefaultPassword;
	}
}
