/*
 * Enumerates the remote config keys; it has a single constant.
 */
package app.vintage;

/**
 * The remote config values that the app reads, by their key.
 */
public enum RemoteConfigKey {
    match_for_you
}
