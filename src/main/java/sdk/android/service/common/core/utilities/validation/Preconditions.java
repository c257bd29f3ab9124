/*
 * A single static check: it throws IllegalArgumentException with the given message when the
 * condition is false and returns quietly otherwise.
 */
package sdk.android.service.common.core.utilities.validation;

/**
 * Checks of the arguments that the help screens are given.
 */
public class Preconditions {
    public static void check(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
