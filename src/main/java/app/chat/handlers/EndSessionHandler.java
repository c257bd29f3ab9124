/*
 * The constructor registers the handler on the channel's dispatcher, so it hears session info,
 * phase changes and failures. endSession records the reason and moves the machine. As completion
 * and failure listener of the request that tells the server, the handler ends the channel either
 * way. When the channel reaches Ended, it drops its session info and feeds SessionDeleted to the
 * machine.
 */
package app.chat.handlers;

import app.chat.model.ChatEndEvent;
import app.chat.rendavan.ChatListenerBroadcaster;
import app.chat.session.state.SessionEvent;
import app.chat.session.state.SessionState;
import app.future.Promise;
import app.logging.LogManager;
import app.logging.LogSink;
import app.logging.Logger;
import app.sdk.service.common.lib.connection.ChatChannel;
import app.sdk.service.common.lib.connection.SessionListener;
import app.state.machine.StateMachine;
import chat.SessionInfo;
import chat.retry.RequestDispatcher;
import chat.session.SessionPhase;

import java.util.Set;

/**
 * Ends the chat for a reason: it takes the chat state machine to EndingSession, tells the service
 * when the visitor ended it, ends the session on the channel, and once the channel's session has
 * ended lets the machine go on to Ended.
 */
public class EndSessionHandler implements SessionListener, Promise.CompletionListener, Promise.FailureListener {
    /**
     * Static and shared by all handlers; it is built once when the class loads.
     */
    public static final Logger logger;

    static {
        Set<LogSink> sinks = LogManager.sinks;
        logger = new Logger(EndSessionHandler.class.getSimpleName(), null);
    }

    public final ChatChannel session;
    public final RequestDispatcher requestDispatcher;
    public final StateMachine<SessionState, SessionEvent> stateMachine;
    public final ChatListenerBroadcaster listener;

    /**
     * Last writer wins: endSession and addFailureListener both overwrite this.
     */
    public ChatEndEvent endReason = ChatEndEvent.Unknown;
    public SessionInfo sessionInfo;

    public EndSessionHandler(ChatChannel session, RequestDispatcher requestDispatcher,
                             StateMachine<SessionState, SessionEvent> stateMachine, ChatListenerBroadcaster listener) {
        this.session = session;
        this.requestDispatcher = requestDispatcher;
        this.stateMachine = stateMachine;
        this.listener = listener;
        // Registered for the handler's whole life; nothing here removes it.
        session.dispatcher.listeners.add(this);
    }

    public void endSession(ChatEndEvent reason) {
        endReason = reason;
        // The reason is stored first, so it is already set when the machine changes state.
        stateMachine.moveTo(SessionState.EndingSession);
    }

    /** A failed check of the server: the chat ends for a network failure. */
    public void addFailureListener(Throwable error) {
        // Only logs and records the reason; this method does not move the machine itself.
        logger.logFormatted(5, "Unable to verify the RendaVan server: {}", new Object[]{error});
        endReason = ChatEndEvent.ChatNetworkFailure;
    }

    @Override
    public void setSession(SessionInfo session) {
        this.sessionInfo = session;
    }

    @Override
    public void onStateChanged(SessionPhase to, SessionPhase from) {
        // Only the Ended phase acts. sessionInfo is cleared, then the event is queued and
        // processed at once.
        if (to == SessionPhase.Ended) {
            sessionInfo = null;
            stateMachine.addEvent(SessionEvent.SessionDeleted, true);
            stateMachine.process();
        }
    }

    @Override
    public void onFailure(Throwable error) {
        logger.logFormatted(5, "RendaVan session failed: {}", new Object[]{error});
        endSession(ChatEndEvent.ChatNetworkFailure);
    }

    @Override
    public void onComplete(Promise<?> promise) {
        // The server was told, so the channel's session can end.
        session.end();
    }

    @Override
    public void onFailure(Promise<?> promise, Throwable error) {
        logger.logFormatted(4, "Unable to tell the server that the chat ended: {}", new Object[]{error});
        // Ends the channel even when the server never heard, so a failed notice does not leave the
        // session open.
        session.end();
    }
}
