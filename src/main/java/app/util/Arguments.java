package app.util;

import java.util.regex.Pattern;

/**
 * Argument checks for the chat and file-transfer builders.
 */
public final class Arguments {

    /**
     * A bare host name, as the chat pods are given: letters, digits, dots and dashes.
     */
    public static final Pattern pattern = Pattern.compile("^[A-Za-z0-9.-]+$");

    private Arguments() {
    }

    public static void isTrue(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
