/*
 * One constant, RPS, which DestinationBrowser uses as its destination type.
 */
package com.ca.arcserve.edge.app.base.webservice.contract.policymanagement;

/** Kind of destination a plan writes to. */
public enum PlanDestinationType {
    RPS
}
