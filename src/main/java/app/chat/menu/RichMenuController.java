/*
 * Holds the connection, rich message holder and session info for a rich menu. The private
 * constructor registers the controller as a connection state listener with the builder's
 * connection manager. The only state it changes afterwards is the session listener. Error and
 * state change callbacks are empty.
 */
package app.chat.menu;

import app.chat.richmessage.RichMessageHolder;
import chat.SessionInfo;
import app.client.ConnectionManager;
import app.client.ConnectionStateListener;
import app.sdk.service.common.lib.connection.SessionListener;
import app.client.connection.Connection;
import app.client.state.ConnectionState;
import app.logging.LogManager;
import app.logging.LogSink;
import app.logging.Logger;

import java.util.Set;

/**
 * Rich menu controller
 */
public class RichMenuController implements ConnectionStateListener {

    /**
     * A single logger is shared by all instances and created in the static initializer.
     */
    public static final Logger logger;

    public final Connection connection;
    public final RichMessageHolder richMessages;
    public final SessionInfo sessionInfo;

    public SessionListener listener;

    static {
        // Reading the sinks makes sure LogManager is initialized
        Set<LogSink> sinks = LogManager.sinks;
        logger = new Logger(RichMenuController.class.getSimpleName(), null);
    }

    private RichMenuController(RichMenuControllerBuilder builder) {
        this.connection = builder.connection;
        this.richMessages = builder.richMessages;
        this.sessionInfo = builder.sessionInfo;

        // This needs builder.manager and its notifier to be non-null, otherwise a
        // NullPointerException is thrown. From here on, the manager's listener set keeps a
        // reference to this controller.
        builder.manager.notifier.listeners.add(this);
    }

    @Override
    public void setSessionListener(SessionListener listener) {
        // Replaces any earlier listener; only the latest one is kept.
        this.listener = listener;
    }

    @Override
    public void onError(Throwable reason) {

    }

    @Override
    public void onStateChanged(ConnectionState previous, ConnectionState current) {

    }

    /**
     * Plain public fields that the private constructor reads directly. Set manager before
     * construction.
     */
    public static class RichMenuControllerBuilder {

        public Connection connection;
        public ConnectionManager manager;
        public RichMessageHolder richMessages;
        public SessionInfo sessionInfo;
    }
}
