/*
 * GXT password field that asks the browser not to autofill saved logins.
 */
package com.ca.arcserve.edge.app.base.ui.client.common;

import com.sencha.gxt.widget.core.client.form.PasswordField;

/**
 * Password field the browser does not fill in from saved logins.
 */
public class PasswordTextField extends PasswordField {

    @Override
    protected void onRedraw() {
        super.onRedraw();
        // Set after the base redraw, so the attribute lands on the input element as it stands at
        // that point.
        getInputEl().setAttribute("autocomplete", "new-password");
    }
}
