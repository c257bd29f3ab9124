/*
 * Steps a chat session through verification, initialization, session creation, the chat request,
 * queueing, chatting and ending, reacting to transitions of the state machine it gets from its
 * dependencies. The constructor copies its collaborators from a SessionDependencies bundle, makes
 * EndingSession the machine's initial state and registers itself as a listener. Server-check
 * outcomes come back through three callback objects that pass a value to setSessionId, reset the
 * machine, or feed it ServerSwitchChecked. Most steps hand work to another handler's state machine
 * or request dispatcher and return at once, so later progress is driven by those handlers rather
 * than by this method.
 */
package app.chat.rendavan;

import android.content.Context;

import app.chat.ChatConfiguration;
import app.chat.availability.AvailabilityConfig;
import app.chat.availability.AvailabilityResponseHandler;
import app.chat.availability.response.AvailabilityStatusResponse;
import app.chat.handlers.ChatSessionState;
import app.chat.handlers.EndSessionHandler;
import app.chat.handlers.FileTransferHandler;
import app.chat.handlers.LongPollingHandler;
import app.chat.handlers.MessageHandler;
import app.chat.rendavan.event.AgentDisconnectEvent;
import app.chat.rendavan.event.AgentNotTypingEvent;
import app.chat.rendavan.event.AgentTypingEvent;
import app.chat.rendavan.event.ChatEndedEvent;
import app.chat.rendavan.event.ChatEstablishedEvent;
import app.chat.rendavan.event.ChatMessageEvent;
import app.chat.rendavan.event.ChatRequestFailEvent;
import app.chat.rendavan.event.ChatRequestSuccessEvent;
import app.chat.rendavan.event.ChatTransferredEvent;
import app.chat.rendavan.event.FileTransferEvent;
import app.chat.rendavan.event.QueueUpdateEvent;
import app.chat.rendavan.event.TransferToButtonEvent;
import app.chat.menu.RichMenuController;
import app.chat.menu.model.RichMessageEvent;
import app.chat.menu.model.item.AgentJoinedConferenceEvent;
import app.chat.menu.model.item.AgentLeftConferenceEvent;
import app.chat.api.AgentAvailability;
import app.chat.session.request.ChatEndRequest;
import app.chat.session.request.ChatStartRequest;
import app.chat.session.state.SessionEvent;
import app.chat.session.state.SessionState;
import app.future.SettablePromise;
import app.logging.LogManager;
import app.logging.LogSink;
import app.logging.Logger;
import app.state.machine.StateMachine;
import app.state.machine.StateMachineListener;
import app.client.AgentClient;
import com.salesforce.android.chat.core.internal.service.ChatService;
import chat.SessionInfo;
import app.sdk.android.service.common.connection.response.EmptyResponse;
import chat.retry.RequestDispatcher;
import chat.session.SessionPhase;
import chat.session.SessionStatus;

import java.util.Set;

/**
 * Drives a RendaVan chat session. On each change of the shared state machine, it runs the step
 * for the state being left and then forwards the change to the listener broadcaster.
 */
public class RendaVanSessionController implements StateMachineListener {
    public static final Logger logger;

    /**
     * The AgentClient from the dependencies; ChatRequestResultCallback sets the session id on it
     * after the server check.
     */
    public final AgentClient serviceLocator;
    public final ChatListenerBroadcaster listenerBroadcaster;
    public final LongPollingHandler sessionManager;
    public final ChatSessionState chatManager;

    public final RichMenuController transcriptService;
    public final EndSessionHandler endSessionHandler;
    public final AvailabilityConfig connectionVerifier;
    public final StateMachine<SessionState, SessionEvent> stateMachine;

    static {
        // reading the sinks initializes LogManager before the logger is created
        Set<LogSink> sinks = LogManager.sinks;
        logger = new Logger(RendaVanSessionController.class.getSimpleName(), null);
    }

    /**
     * Every dependency the controller reads must be set before this runs, because each is copied
     * once into a final field; a null stateMachine throws NullPointerException right here. The
     * initialState chosen here is also where onTimeout and a failed server check send the machine.
     */
    public RendaVanSessionController(SessionDependencies dependencies, ServerCheckSuccessCallback callback){
        this.serviceLocator      = dependencies.serviceLocator;
        this.listenerBroadcaster = dependencies.listenerBroadcaster;

        this.sessionManager      = dependencies.sessionHandler;
        this.chatManager         = dependencies.chatSession;
        this.transcriptService   = dependencies.transcriptService;

        this.endSessionHandler   = dependencies.endSessionHandler;
        this.connectionVerifier  = dependencies.connectionVerifier;
        this.stateMachine        = dependencies.stateMachine;
        this.stateMachine.initialState = SessionState.EndingSession;
        // Adding the controller to the machine's listeners is what makes onStateChanged run;
        // without it none of the steps below execute.
        this.stateMachine.listeners.add(this);
    }

    @Override
    public void onStateChanged(Enum previousState, Enum newState) {
        // The casts throw ClassCastException if the machine carries another enum type, and a null
        // previous state makes the switch throw NullPointerException.
        SessionState oldState = (SessionState) previousState;
        SessionState currentState = (SessionState) newState;
        switch (oldState) {
            case Verification: {
                logger.log(3, "Verifying Live Agent Connection Information...");

                AvailabilityConfig verifier = connectionVerifier;
                // This promise, not the raw request's, is what the three callbacks at the end of
                // this case listen on; it is given to the response handler, which receives the raw
                // request's result, failure and completion.
                SettablePromise promise = new SettablePromise<>();
                try {
                    AgentClient client = verifier.httpConfig.build();
                    AvailabilityResponseHandler responseHandler = new AvailabilityResponseHandler(verifier.chatInfo, promise);
                    SettablePromise requestPromise = (SettablePromise) client.send(verifier.request, AvailabilityStatusResponse.class);
                    requestPromise.addResultListener(responseHandler);
                    requestPromise.addFailureListener(responseHandler);
                    requestPromise.addCompletionListener(responseHandler);
                } catch (Exception e) {
                    promise = SettablePromise.completedWith(new AvailabilityStatusResponse(AgentAvailability.Status.Unknown, verifier.chatInfo.visitorName, null));
                }
                // Attached after the try block so that the normal promise and the fallback promise
                // get the same three callbacks.
                promise.addResultListener(new ChatRequestResultCallback(this));
                promise.addFailureListener(new ServerCheckFailureCallback(this));
                promise.addCompletionListener(new ServerCheckSuccessCallback(this));
                break;
            }

            case Initializing: {
                logger.log(3, "Initializing RendaVan Session...");
                LongPollingHandler handler = sessionManager;
                LongPollingHandler.logger.log(2, "Initializing RendaVan Session");
                // Maps each of the fifteen server message type names to the event class it is read
                // into. Registration happens before SessionInitialized is fed to the handler's
                // outbox machine, so every type is known by the time that machine advances.
                handler.messageTypes.register("AgentNotTyping", AgentNotTypingEvent.class);
                handler.messageTypes.register("AgentTyping", AgentTypingEvent.class);
                handler.messageTypes.register("ChatEnded", ChatEndedEvent.class);
                handler.messageTypes.register("ChatEstablished", ChatEstablishedEvent.class);
                handler.messageTypes.register("ChatTransferred", ChatTransferredEvent.class);
                handler.messageTypes.register("TransferToButtonInitiated", TransferToButtonEvent.class);
                handler.messageTypes.register("ChatMessage", ChatMessageEvent.class);
                handler.messageTypes.register("ChatRequestFail", ChatRequestFailEvent.class);
                handler.messageTypes.register("ChatRequestSuccess", ChatRequestSuccessEvent.class);
                handler.messageTypes.register("QueueUpdate", QueueUpdateEvent.class);
                handler.messageTypes.register("AgentDisconnect", AgentDisconnectEvent.class);
                handler.messageTypes.register("FileTransfer", FileTransferEvent.class);
                handler.messageTypes.register("RichMessage", RichMessageEvent.class);
                handler.messageTypes.register("AgentJoinedConference", AgentJoinedConferenceEvent.class);
                handler.messageTypes.register("AgentLeftConference", AgentLeftConferenceEvent.class);
                StateMachine<SessionState, SessionEvent> handlerStateMachine = handler.outbox;
                handlerStateMachine.addEvent(SessionEvent.SessionInitialized, true);
                handlerStateMachine.process();
                break;
            }

            case CreatingSession: {
                logger.log(3, "Creating RendaVan Session...");
                LongPollingHandler handler = sessionManager;
                LongPollingHandler.logger.log(2, "Creating RendaVan Session");
                StateMachine<SessionPhase, SessionStatus> sessionStateMachine = handler.channel.stateMachine;
                // Starts the RendaVan session on its separate SessionPhase/SessionStatus state
                // machine.
                sessionStateMachine.addEvent(SessionStatus.Initiated, true);
                sessionStateMachine.process();
                break;
            }

            case RequestingChat: {
                logger.log(3, "Requesting a new RendaVan Chat Session...");
                LongPollingHandler handler = sessionManager;
                SessionInfo sessionInfo = handler.sessionInfo;
                // Without session info there is no id, key or token to send, so the request is
                // skipped with an error log; the break leaves only the switch, so the transition
                // is still broadcast below.
                if (sessionInfo == null) {
                    LongPollingHandler.logger.log(5,
                            "Unable to initialize Chat session. RendaVan session does not exist.");
                    break;
                }
                RequestDispatcher dispatcher = handler.requestDispatcher;
                ChatConfiguration configuration = handler.chatConfiguration;
                // EmptyResponse is the expected reply type, and this step attaches no listener to
                // what dispatch returns.
                dispatcher.dispatch(new ChatStartRequest(configuration, sessionInfo.id, sessionInfo.key, sessionInfo.token), EmptyResponse.class);
                break;
            }

            // InQueue and Chatting only log; leaving them needs no work here beyond the broadcast.
            case InQueue:
                logger.log(3, "In Queue...");
                break;

            case Chatting:
                logger.log(3, "Agent has joined the RendaVan Chat Session.");
                break;

            case EndingSession: {
                logger.log(3, "Ending the RendaVan Chat Session...");
                EndSessionHandler handler = endSessionHandler;
                EndSessionHandler.logger.log(2, "Preparing to end the RendaVan Chat Session");
                // the end reason decides whether the server is told, the session is deleted or simply ended
                int reason = handler.endReason.ordinal();
                // The branches depend on the ordinal, so reordering endReason's enum constants
                // changes which branch runs. Ordinal 0 and ordinals 2 to 4 end the session
                // locally. Ordinal 1 tells the server when session info exists. Any ordinal of 5
                // or more feeds SessionDeleted to the handler's machine instead of ending the
                // session here. For example, ordinal 3 skips both inner branches and reaches
                // session.end().
                if (reason != 0) {
                    if (reason == 1) {
                        SessionInfo sessionInfo = handler.sessionInfo;
                        // With no session info there is nothing to build the end request from, so
                        // the session is ended locally instead.
                        if (sessionInfo == null) {
                            handler.session.end();
                            break;
                        }
                        RequestDispatcher dispatcher = handler.requestDispatcher;
                        SettablePromise endPromise = (SettablePromise) dispatcher.dispatch(new ChatEndRequest(sessionInfo.key, sessionInfo.token),
                                EmptyResponse.class);
                        // The end handler listens for completion and failure of the end request,
                        // and this case returns without ending the session itself.
                        endPromise.addCompletionListener(handler);
                        endPromise.addFailureListener(handler);
                        break;
                    }
                    if (reason != 2 && reason != 3 && reason != 4) {
                        StateMachine<SessionState, SessionEvent> handlerStateMachine = handler.stateMachine;
                        handlerStateMachine.addEvent(SessionEvent.SessionDeleted, true);
                        handlerStateMachine.process();
                        break;
                    }
                }
                handler.session.end();
                break;
            }

            case Ended: {
                logger.log(3, "Ended RendaVan Chat Session" );
                EndSessionHandler handler = endSessionHandler;
                EndSessionHandler.logger.logFormatted(2, "Ended RendaVan Chat Session with reason: {}", new Object[]{handler.endReason});
                // Passes endReason itself to the handler's listener, the same value logged just
                // above.
                handler.listener.onDisconnected(handler.endReason);
                break;
            }
        }

        // Reached after every case, including the early breaks and states with no case, so
        // broadcaster listeners see the transition after the step for the old state has been
        // started; an exception thrown in a step skips it.
        listenerBroadcaster.onStateChanged(oldState, currentState);
    }

    @Override
    public void onTimeout(Enum timeout) {
        SessionEvent event = (SessionEvent) timeout;
        stateMachine.currentState = stateMachine.initialState;
        stateMachine.process();
    }

    /**
     * Collaborators for the controller, filled in by the caller before construction; the
     * constructor reads eight of these fields.
     */
    public static class SessionDependencies{
        public Context context;
        public ChatConfiguration appConfig;
        public AgentClient.Builder connectionFactory;
        public ChatService rendaVanService;
        public EndSessionHandler endSessionHandler;
        public RichMenuController transcriptService;
        public FileTransferHandler transferHandler;
        public AvailabilityConfig connectionVerifier;
        public MessageHandler messageHandler;
        public LongPollingHandler sessionHandler;
        public ChatSessionState chatSession;
        public RequestDispatcher requestDispatcher;
        public ChatListenerBroadcaster listenerBroadcaster;
        public AgentClient serviceLocator;
        public StateMachine<SessionState, SessionEvent> stateMachine;
    }
}
