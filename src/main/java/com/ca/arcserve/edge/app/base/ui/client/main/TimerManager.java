/*
 * A single eager instance with one timer slot. Setting a timer replaces the previous reference
 * without cancelling it, so cancelling the old timer stays with the caller.
 */
package com.ca.arcserve.edge.app.base.ui.client.main;

import com.google.gwt.user.client.Timer;

/**
 * Holds the console's polling timers, so that a page can find and cancel the timer of the page it
 * replaces.
 */
public class TimerManager {

	/**
	 * Created when the class loads, so getInstance never returns null.
	 */
	private static final TimerManager instance = new TimerManager();

	private Timer resourcesRPSNodeViewTimer;

	private TimerManager() {
	}

	public static TimerManager getInstance() {
		return instance;
	}

	/** The status poll of the Recovery Point Server list, or null when none is registered. */
	public Timer getResourcesRPSNodeViewTimer() {
		return resourcesRPSNodeViewTimer;
	}

	public void setResourcesRPSNodeViewTimer(Timer timer) {
		this.resourcesRPSNodeViewTimer = timer;
	}
}
