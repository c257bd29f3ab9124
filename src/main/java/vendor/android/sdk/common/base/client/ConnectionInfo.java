/*
 * Tracks the session's keys as a SessionListener: setSession stores them, and a change to the
 * Ended phase clears them. LiveAgentComponent adds it to the chat channel's listeners so it sees
 * those events.
 */
package vendor.android.sdk.common.base.client;

import app.sdk.service.common.lib.connection.SessionListener;
import chat.SessionInfo;
import chat.session.SessionPhase;

/**
 * What the connection knows of the live chat session: its keys once the service opened it, null
 * again once it has ended.
 */
public class ConnectionInfo implements SessionListener {
    public SessionInfo sessionInfo;

    @Override
    public void setSession(SessionInfo session) {
        // A later call replaces the stored keys, and null may be stored as given.
        this.sessionInfo = session;
    }

    @Override
    public void onStateChanged(SessionPhase to, SessionPhase from) {
        // Only a move to Ended clears the keys; every other phase change leaves them as they are.
        if (to == SessionPhase.Ended) {
            sessionInfo = null;
        }
    }

    @Override
    public void onFailure(Throwable error) {
    }
}
