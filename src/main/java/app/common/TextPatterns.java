/*
 * PATTERN matches an empty string or one made only of whitespace, from start to end.
 */
package app.common;

import java.util.regex.Pattern;

/**
 * Patterns of the pre-chat screens' text: PATTERN matches a field that holds no visible text.
 */
public class TextPatterns {
    public static final Pattern PATTERN = Pattern.compile("^\\s*$");
}
