/*
 * Integer codes for job status. Unknown is -1, and All is 999, placed well apart from the 0 to 5
 * codes.
 */
package com.ca.arcserve.edge.app.rps.ui.client.model;

public class RPSJobStatusModel {
	public final static int Unknown = -1;
	public final static int Finished = 0;
	public final static int Failed = 1;
	public final static int Canceled = 2;
	public final static int Crashed = 3;
	public final static int Active = 4;
	public final static int Skipped = 5;
	public final static int All = 999;
}
