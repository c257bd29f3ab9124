/*
 * Receives the chat connection's lifecycle: a session listener is handed over, errors arrive as
 * throwables, and each state change gives the old and new ConnectionState.
 */
package app.client;

import app.client.state.ConnectionState;
import app.sdk.service.common.lib.connection.SessionListener;

/**
 * Hears of the chat connection's state changes and errors (through ConnectionManager's notifier).
 */
public interface ConnectionStateListener {
    void setSessionListener(SessionListener listener);

    void onError(Throwable reason);

    void onStateChanged(ConnectionState previous, ConnectionState current);
}
