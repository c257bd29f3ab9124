/*
 * Reuses Android's WEB_URL pattern as PATTERN instead of defining its own expression.
 */
package app.client.support.common.liveagent.util.text;

import java.util.regex.Pattern;

/**
 * Patterns of the help feed's text: PATTERN finds web links in a message.
 */
public class Patterns2 {
    public static final Pattern PATTERN = android.util.Patterns.WEB_URL;
}
