/*
 * Callback interface for chat session events; setState and setSession default to doing nothing, so
 * a listener needs to implement only the phase change and failure callbacks.
 */
package app.sdk.service.common.lib.connection;

import app.chat.ChatSession;
import chat.SessionInfo;
import chat.session.SessionPhase;

/**
 * Told of the live chat connection: the session it serves, the session's keys once the service
 * opened it, each change of phase and each failure.
 */
public interface SessionListener {

    default void setState(ChatSession state) {
    }

    default void setSession(SessionInfo session) {
    }

    void onStateChanged(SessionPhase to, SessionPhase from);

    void onFailure(Throwable error);
}
