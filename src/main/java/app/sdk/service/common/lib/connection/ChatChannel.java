package app.sdk.service.common.lib.connection;

import java.util.Set;

import app.chat.ChatSession;
import app.util.AppUtils;
import chat.SessionInfo;
import chat.session.SessionPhase;

/**
 * The live chat connection's channel: its dispatcher tells every registered session listener of
 * the session, its keys, each change of phase and each failure.
 */
public class ChatChannel {
    public final Dispatcher dispatcher = new Dispatcher();

    public static class Dispatcher implements SessionListener {
        public final Set<SessionListener> listeners = AppUtils.newConcurrentSet();

        @Override
        public void setState(ChatSession state) {
            for (SessionListener l : listeners) {
                l.setState(state);
            }
        }

        @Override
        public void setSession(SessionInfo session) {
            for (SessionListener l : listeners) {
                l.setSession(session);
            }
        }

        @Override
        public void onStateChanged(SessionPhase to, SessionPhase from) {
            for (SessionListener l : listeners) {
                l.onStateChanged(to, from);
            }
        }

        @Override
        public void onFailure(Throwable error) {
            for (SessionListener l : listeners) {
                l.onFailure(error);
            }
        }
    }
}
