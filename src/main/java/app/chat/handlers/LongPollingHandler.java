/*
 * Drives a chat session through its connection phases and then relays the service's messages. In
 * the Connecting phase it requests the session keys. When they arrive, it hands them to the
 * channel's dispatcher and feeds the channel's state machine the two events that lead on. In the
 * LongPolling phase it starts the outbox state machine and begins polling. Each poll response is
 * decoded by message type and passed to onMessage, which calls the chat listeners and either sends
 * the outbox the events that move the chat forward or ends the session. Polling stops once the
 * outbox is ending or ended.
 */
package app.chat.handlers;

import app.chat.ChatConfiguration;
import app.chat.rendavan.ChatListenerBroadcaster;
import app.chat.session.request.EmptyChatRequest;
import app.chat.session.request.MessagesRequest;
import app.chat.session.request.SessionIdRequest;
import app.chat.message.ChatMessage;
import app.chat.message.ChatMessageBase;
import app.chat.menu.model.item.AgentJoinedConferenceEvent;
import app.chat.model.ChatEndEvent;
import app.chat.rendavan.event.AgentNotTypingEvent;
import app.chat.rendavan.event.AgentTypingEvent;
import app.chat.rendavan.event.ChatEndedEvent;
import app.chat.rendavan.event.ChatEstablishedEvent;
import app.chat.rendavan.event.ChatMessageEvent;
import app.chat.rendavan.event.ChatRequestFailEvent;
import app.chat.rendavan.event.ChatRequestSuccessEvent;
import app.chat.rendavan.event.ChatTransferredEvent;
import app.chat.rendavan.event.QueueUpdateEvent;
import app.future.SettablePromise;
import chat.session.SessionStatus;
import app.chat.session.state.SessionEvent;
import app.chat.session.state.SessionState;
import app.sdk.service.chat.core.internal.filter.ChatMessageFilter;
import app.sdk.service.common.lib.connection.ChatChannel;
import app.chat.ChatSession;
import app.sdk.service.common.lib.connection.Notifier;
import app.sdk.service.common.lib.connection.SessionListener;
import chat.session.SessionPhase;
import app.sdk.service.common.lib.connection.retry.RetryRegistry;
import app.logging.LogManager;
import app.logging.LogSink;
import app.logging.Logger;
import app.state.machine.StateMachine;
import chat.SessionInfo;
import chat.retry.RequestDispatcher;

import java.util.Date;
import java.util.Set;

/**
 * Starts the outbox state machine when the session reaches the LongPolling phase, and from then on
 * polls the service for the chat's messages.
 */
public class LongPollingHandler implements SessionListener {
    public static final Logger logger;

    public final StateMachine<SessionState, SessionEvent> outbox;
    public final ChatMessageFilter transport;
    public final RetryRegistry registry;
    public final EmptyChatRequest settings;
    public final ChatListenerBroadcaster chat;
    public final ChatConfiguration chatConfiguration;
    public final ChatChannel channel;
    public ChatSession state;
    public final Notifier notifier;
    /** The event class of each message type that the session's long polling receives. */
    public final MessageHandler messageTypes = new MessageHandler();
    public final RequestDispatcher requestDispatcher;
    /** The open session's keys (from the chat channel), null while there is none. */
    public SessionInfo sessionInfo;
    /** Ends the chat when the agent ends it. */
    public final EndSessionHandler endSession;

    static {
        // Reads the shared sinks; the value itself is not used.
        Set<LogSink> sinks = LogManager.sinks;
        String simpleName = LongPollingHandler.class.getSimpleName();
        logger = new Logger(simpleName, null);
    }

    public LongPollingHandler(LongPollingConfig config) {
        this.chatConfiguration = config.context;
        this.channel = config.channel;
        this.channel.dispatcher.listeners.add(this);
        this.registry = config.registry;
        this.notifier = config.notifier;
        this.outbox = config.outbox;
        this.settings = config.settings;
        this.chat = config.chat;
        this.transport = config.transport;
        this.requestDispatcher = config.requestDispatcher;
        this.endSession = config.endSession;
    }

    @Override
    public void setSession(SessionInfo session) {
        this.sessionInfo = session;
    }

    @Override
    public void setState(ChatSession state) {
        // Also forwards the state to the chat broadcaster, so both hold the same ChatSession.
        this.state = state;
        this.chat.setState(state);
    }

    @Override
    public void onStateChanged(SessionPhase to, SessionPhase from) {
        if (to == SessionPhase.Connecting) {
            // Asks the service for the session's keys; the channel goes on to LongPolling once they are in.
            SettablePromise<SessionInfo> keys = (SettablePromise<SessionInfo>) requestDispatcher.dispatch(new SessionIdRequest(), SessionInfo.class);
            // On success the keys go to the dispatcher first; then both events are queued and
            // processed in one go.
            keys.addResultListener((promise, info) -> {
                channel.dispatcher.setSession(info);
                channel.stateMachine.addEvent(SessionStatus.SessionInfoReceived, true).addEvent(SessionStatus.ConnectionEstablished, true).process();
            });
            // A failed key request is reported as the session's failure through the dispatcher.
            keys.addFailureListener((promise, error) -> channel.dispatcher.onFailure(error));
        }
        if (to == SessionPhase.LongPolling) {
            // SessionCreated is sent before the outbox starts, and polling begins last, once the
            // outbox is running.
            outbox.send(SessionEvent.SessionCreated, true);
            outbox.start();
            poll();
        }
    }

    /**
     * Asks the service for the messages that came in, hands each one over on the main thread (where
     * the chat's state machine runs) and asks again, until the chat is ending. A failed ask is the
     * session's failure.
     */
    public void poll() {
        // Needs sessionInfo to have been set by setSession; when it is null, reading its key below
        // throws a NullPointerException.
        SessionInfo session = sessionInfo;
        SettablePromise<MessagesRequest.Response> answer = (SettablePromise<MessagesRequest.Response>)
                requestDispatcher.dispatch(new MessagesRequest(session.key, session.token), MessagesRequest.Response.class);
        // Results are posted to the outbox's handler, so messages and isEnding() checks run there
        // rather than on the thread that completed the request.
        answer.addResultListener((promise, response) -> outbox.stack.handler.post(() -> {
            for (MessagesRequest.Response.Message message : response.messages) {
                // Message types with no entry in messageTypes are skipped without notice.
                Class<?> type = messageTypes.types.get(message.type);
                // Checked again for each message, so once one message moves the outbox to
                // EndingSession or Ended, the rest of the batch is dropped.
                if (type != null && !isEnding()) {
                    onMessage(requestDispatcher.client.gson.fromJson(message.message, type));
                }
            }
            if (!isEnding()) {
                // The next request goes out only after the whole batch is handled, so this loop
                // keeps one request outstanding at a time.
                poll();
            }
        }));
        answer.addFailureListener((promise, error) -> outbox.stack.handler.post(() -> {
            // Errors that arrive after the chat has begun ending are ignored instead of being
            // reported.
            if (!isEnding()) {
                channel.dispatcher.onFailure(error);
            }
        }));
    }

    /**
     * True in exactly the two final outbox states; every other state keeps polling going.
     */
    private boolean isEnding() {
        return outbox.currentState == SessionState.EndingSession || outbox.currentState == SessionState.Ended;
    }

    /** Tells the chat's listeners of a message from the service, and moves the chat on as it says. */
    public void onMessage(Object event) {
        // A successful request reports the queue position and tells the outbox that the chat is in
        // the queue.
        if (event instanceof ChatRequestSuccessEvent) {
            chat.onQueuePosition(((ChatRequestSuccessEvent) event).queuePosition);
            outbox.send(SessionEvent.EnteredChatQueue, true);
        } else if (event instanceof QueueUpdateEvent) {
            QueueUpdateEvent update = (QueueUpdateEvent) event;
            chat.onQueuePosition(update.position);
            chat.onWaitTimeUpdate(update.estimatedWaitTime, update.position);
        } else if (event instanceof ChatEstablishedEvent) {
            ChatEstablishedEvent agent = (ChatEstablishedEvent) event;
            // The joining agent is announced to the listeners before the outbox learns of the
            // agent.
            chat.onMessageSent(new ChatMessageBase(agent.name, agent.userId, false));
            outbox.send(SessionEvent.AgentJoined, true);
        } else if (event instanceof ChatMessageEvent) {
            ChatMessageEvent message = (ChatMessageEvent) event;
            // The message is stamped with the local time at which it was handled, not with a time
            // from the service.
            chat.onEventReceived(new ChatMessage(message.name, message.text, new Date()));
        } else if (event instanceof AgentJoinedConferenceEvent) {
            chat.onAgentNameChanged(((AgentJoinedConferenceEvent) event).name);
        } else if (event instanceof AgentTypingEvent || event instanceof AgentNotTypingEvent) {
            // One branch covers both events: AgentTypingEvent gives true and AgentNotTypingEvent
            // gives false.
            chat.onTypingChanged(event instanceof AgentTypingEvent);
        } else if (event instanceof ChatTransferredEvent) {
            chat.onTransferred(((ChatTransferredEvent) event).name);
        } else if (event instanceof ChatRequestFailEvent) {
            // Only the reason "Unavailable" means that no agents are available; any other reason,
            // including null, counts as a service error.
            endSession.endSession("Unavailable".equals(((ChatRequestFailEvent) event).reason)
                    ? ChatEndEvent.NoAgentsAvailable : ChatEndEvent.ChatServiceError);
        } else if (event instanceof ChatEndedEvent) {
            // Listeners learn that the chat ended before the session is ended with the agent's
            // event.
            chat.onChatEnded();
            endSession.endSession(ChatEndEvent.EndedByAgent);
        }
    }

    @Override
    public void onFailure(Throwable error) {

    }

    /**
     * The constructor copies every field from here; channel must be set because the constructor
     * registers on its dispatcher, and the Connecting and LongPolling paths use requestDispatcher,
     * outbox and endSession.
     */
    public static class LongPollingConfig {
        public StateMachine<SessionState, SessionEvent> outbox;
        public ChatMessageFilter transport;
        public RetryRegistry registry;
        public Notifier notifier;
        public ChatChannel channel;
        public EmptyChatRequest settings;
        public ChatConfiguration context;
        public ChatListenerBroadcaster chat;
        public RequestDispatcher requestDispatcher;
        public EndSessionHandler endSession;
    }
}
