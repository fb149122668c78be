package com.ca.arcserve.edge.app.base.ui.client.main;

import com.ca.arcserve.edge.app.rps.ui.client.impl.node.RPSAddWizard;

/**
 * Pages the console's main content area keeps at hand.
 */
public class MainContentPanel {

	/** The page that adds a Recovery Point Server, set when the RPS entry builds its page. */
	public static RPSAddWizard rpsComp;
}
