/*
 * Two authentication modes; enums serialize by name, so renaming a constant breaks exchanged data.
 */
package com.ca.arcserve.edge.app.base.webservice.contract.arcserve;

/** How the backup agent authenticates: a Windows account or the backup product's own account. */
public enum ABFuncAuthMode {
    WINDOWS,
    AR_CSERVE
}
