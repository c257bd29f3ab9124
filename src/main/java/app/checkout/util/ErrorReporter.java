/*
 * Two read-only accessors; whoever implements the interface decides where the user and the
 * identifier come from.
 */
package app.checkout.util;

/**
 * The signed-in account of the help center: which user, and the identifier its local data is
 * kept under.
 */
public interface ErrorReporter {
    String getIdentifier();

    String getUserId();
}
