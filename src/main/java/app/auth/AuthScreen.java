/*
 * One constant, LOGGING_IN, is the only screen a link can name.
 */
package app.auth;

/**
 * The sign-in screens a link can open.
 */
public enum AuthScreen {
    LOGGING_IN
}
