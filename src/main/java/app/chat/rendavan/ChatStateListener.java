/*
 * Callback contract for session-level events: session info arriving, state transitions, raw
 * received events and disconnection with its end event.
 */
package app.chat.rendavan;

import app.chat.message.ChatMessage;
import app.chat.model.ChatEndEvent;
import app.chat.session.state.SessionState;
import chat.SessionInfo;

public interface ChatStateListener {
    void onSessionInfo(SessionInfo data);
    void onStateChanged(SessionState oldState, SessionState newState);
    void onEventReceived(ChatMessage message);
    void onDisconnected(ChatEndEvent event);
}
