/*
 * Checks a user name field against one regular expression built from a shared name pattern.
 */
package com.ca.arcserve.edge.app.base.ui.client.common.validator;

import com.sencha.gxt.widget.core.client.form.validator.RegExValidator;

/**
 * Accepts a Windows account: "user", "domain\\user" or "user@domain". An empty value is left to
 * the field's allowBlank.
 */
public class UserNameValidator extends RegExValidator {

    /**
     * Matches one or more characters, none of them a backslash, slash, colon, asterisk, question
     * mark, quote, angle bracket, pipe, square bracket, equals sign, semicolon, comma or plus; "@"
     * is allowed, which is how "user@domain" passes as one name.
     */
    private static final String NAME = "[^\\\\/:*?\"<>|\\[\\]=;,+]+";

    public UserNameValidator(String errorMessage) {
        // The resulting pattern is ^(NAME\\)?NAME$: "corp\\alice" matches as a prefix plus a name,
        // while "a\\b\\c" fails because only one prefix is allowed and a name cannot contain a
        // backslash.
        super("^(" + NAME + "\\\\)?" + NAME + "$", errorMessage);
    }
}
