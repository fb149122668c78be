/*
 * Single-constant enum; compare it with == rather than by its name text.
 */
package com.ca.arcserve.edge.app.base.webservice.contract.node;

/** How nodes are imported; RPSSelfUIImport: added from the Recovery Point Server page. */
public enum ImportNodeType {
    RPSSelfUIImport
}
