/*
 * Integer codes for job types. Unknown is -1, and All is 999, outside the 0 to 2 range.
 */
package com.ca.arcserve.edge.app.rps.ui.client.model;

public class RPSJobTypeModel {
	public final static int Unknown = -1;
	public final static int Catalog = 0;
	public final static int Merge = 1;
	public final static int Replication = 2;
	public final static int All = 999;
}
