/*
 * Constant names double as display text through toString, so their casing matters.
 */
package com.ca.arcserve.edge.app.base.webservice.contract.arcserve;

/** Protocol of a node's web service; toString() gives "Http" or "Https". */
public enum Protocol {
    Http,
    Https
}
