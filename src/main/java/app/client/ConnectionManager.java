/*
 * Owns one Notifier, created with the manager, for connection listeners to register on.
 */
package app.client;

import app.sdk.service.common.lib.connection.Notifier;

/**
 * Holds the chat connection's notifier, with which listeners register.
 */
public class ConnectionManager {
    public final Notifier notifier = new Notifier();
}
