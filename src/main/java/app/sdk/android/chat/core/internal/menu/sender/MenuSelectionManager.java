/*
 * Session listener that keeps the current chat session's keys for sending menu and button choices.
 * setSession stores the SessionInfo it is handed, and the move to the Ended phase clears it, so no
 * keys from an ended session remain.
 */
package app.sdk.android.chat.core.internal.menu.sender;

import java.util.Set;

import app.client.AgentClient;
import app.logging.LogManager;
import app.logging.LogSink;
import app.logging.Logger;
import app.sdk.service.common.lib.connection.SessionListener;
import chat.SessionInfo;
import chat.session.SessionPhase;

/**
 * Sends the visitor's choices in agents' menus and buttons; it learns the session's keys from the
 * chat channel, and without a session the choices fail.
 */
public class MenuSelectionManager implements SessionListener {
    public static final Logger LOG;

    static {
        Set<LogSink> sinks = LogManager.sinks;
        LOG = new Logger(MenuSelectionManager.class.getSimpleName(), null);
    }

    public final AgentClient requestClient;
    /**
     * Null until setSession runs, and null again once the session reaches Ended; a null here means
     * no session is open.
     */
    public SessionInfo sessionInfo;

    public MenuSelectionManager(AgentClient requestClient) {
        this.requestClient = requestClient;
    }

    @Override
    public void setSession(SessionInfo session) {
        this.sessionInfo = session;
    }

    @Override
    public void onStateChanged(SessionPhase to, SessionPhase from) {
        // Only the Ended phase clears the keys; every other phase change leaves them as they are.
        if (to == SessionPhase.Ended) {
            sessionInfo = null;
        }
    }

    @Override
    public void onFailure(Throwable error) {
    }
}
