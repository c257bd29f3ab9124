/*
 * Static argument checks that each throw IllegalArgumentException when a value fails and return
 * normally otherwise, so callers run them before building and rely on the exception to stop. They
 * cover a plain condition, a non-empty string, a host name with an optional numeric port, and a
 * record id.
 */
package app.util;

import java.util.regex.Pattern;

/**
 * Argument checks for the chat and file-transfer builders.
 */
public final class Arguments {

    /**
     * A bare host name, as the chat pods are given: letters, digits, dots and dashes, with a port
     * where the pod has one.
     */
    public static final Pattern pattern = Pattern.compile("^[A-Za-z0-9.-]+(:[0-9]+)?$");

    /**
     * A record id of the service: 15 letters and digits, or 18 with the checksum.
     */
    public static final Pattern idPattern = Pattern.compile("^[A-Za-z0-9]{15}([A-Za-z0-9]{3})?$");

    private Arguments() {
    }

    public static void isTrue(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void requireNotEmpty(String value, String name) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException(name + " must not be empty");
        }
    }

    /**
     * The live chat pod must be a bare host name, such as "d.chat.example.com".
     */
    public static void requirePod(String host) {
        // Null is rejected before matching, because the matcher cannot take null; "host:8080"
        // passes, while a slash or space anywhere fails the character class.
        if (host == null || !pattern.matcher(host).matches()) {
            throw new IllegalArgumentException("The live chat pod must be a host name: " + host);
        }
    }

    public static void validateId(String id, String message) {
        // The optional group adds exactly three characters, so only lengths 15 and 18 match; 16 or
        // 17 characters fail.
        if (id == null || !idPattern.matcher(id).matches()) {
            throw new IllegalArgumentException(message);
        }
    }
}
