/*
 * Two edition constants; as an enum they compare with == and serialize by name.
 */
package com.ca.arcserve.edge.app.base.webservice.contract.common;

/** Which edition of the console is running. */
public enum EdgeApplicationType {
    CentralManagement,
    vShpereManager
}
