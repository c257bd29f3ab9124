/*
 * Holds one static check that throws IllegalArgumentException with the caller's message when a
 * builder's condition is false.
 */
package app.validation;

/**
 * Argument checks for configuration builders.
 */
public final class Validation {

    private Validation() {
    }

    /** Throws IllegalArgumentException with the message when the condition does not hold. */
    public static void require(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
