/*
 * Turns a management service error code into display text. It loads the RpsMessages bundle for the
 * caller's locale and formats the entry for that code with MessageFormat. Codes that have no entry
 * fall back to the "unknown" entry.
 */
package com.ca.arcserve.edge.app.rps.webservice.i18n;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Display texts for the error codes of the management service, read from RpsMessages.properties
 * (key = error code).
 */
public class RpsMessageReader
{
    private static final String BUNDLE = "com.ca.arcserve.edge.app.rps.webservice.i18n.RpsMessages";

    /** The text for errorCode with {0}, {1} .. filled from args; a code without text gets the general text. */
    public static String getErrorMessage(String errorCode, Locale locale, Object[] args)
    {
        // Throws MissingResourceException when no bundle of this name can be found; otherwise the
        // locale picks the closest variant.
        ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE, locale);
        // A null code or one without an entry goes through the "unknown" entry with the code as
        // {0}. For example, a missing code E1 gives the general text with E1 in place of {0}.
        if (errorCode == null || !bundle.containsKey(errorCode))
            return new MessageFormat(bundle.getString("unknown"), locale).format(new Object[] { errorCode });
        // A null args is formatted as no arguments, and MessageFormat then leaves placeholders
        // such as {0} in the text as they are.
        return new MessageFormat(bundle.getString(errorCode), locale).format(args == null ? new Object[0] : args);
    }
}
