/*
 * Holds the regular expression that pod host names are checked against.
 */
package app.sdk.service.common.base.util.validation;

import java.util.regex.Pattern;

/**
 * POD_PATTERN matches the host name of a live chat pod, e.g. "d.chat.example.com".
 */
public class PodPatterns {
    /**
     * The first and last characters must be letters or digits, so "ab" and "a.b" match while "a"
     * and "-ab" do not.
     */
    public static final Pattern POD_PATTERN = Pattern.compile("^[A-Za-z0-9][A-Za-z0-9.-]*[A-Za-z0-9]$");
}
