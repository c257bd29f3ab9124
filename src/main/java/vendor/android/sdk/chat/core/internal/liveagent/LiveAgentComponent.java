/*
 * Assembles one live chat from the builder's handlers and clients, in dependency order. The
 * service client's AgentClient feeds a request dispatcher with three attempts, and the chat
 * channel's dispatcher gets the session listeners. A ChatSessionState and a LongPollingHandler are
 * then built on the same filter, retry registry, settings, channel and broadcaster, with an
 * EndSessionHandler shared with the session controller. Last, the shared state machine moves to
 * Verification, once every part that holds it exists.
 */
package vendor.android.sdk.chat.core.internal.liveagent;

import android.content.Context;

import app.chat.ChatConfiguration;
import app.chat.availability.AvailabilityConfig;
import app.chat.handlers.ChatSessionState;
import app.chat.handlers.EndSessionHandler;
import app.chat.handlers.LongPollingHandler;
import app.chat.rendavan.ChatListenerBroadcaster;
import app.chat.rendavan.RendaVanSessionController;
import app.chat.session.request.EmptyChatRequest;
import app.chat.session.state.SessionEvent;
import app.chat.session.state.SessionState;
import app.client.AgentClient;
import app.sdk.android.chat.core.internal.menu.sender.MenuSelectionManager;
import app.sdk.service.chat.core.internal.sensitivedata.SensitiveDataRules;
import app.sdk.service.common.lib.connection.ChatChannel;
import app.sdk.service.common.lib.connection.Notifier;
import app.sdk.service.common.lib.connection.retry.RetryRegistry;
import app.state.machine.StateMachine;
import chat.interceptor.AffinityInterceptor;
import chat.retry.RequestDispatcher;
import vendor.android.sdk.chat.core.internal.chatbot.handler.ChatbotHandler;
import vendor.android.sdk.chat.core.internal.liveagent.handler.ChatAgentHandler;
import vendor.android.sdk.chat.core.internal.liveagent.handler.ChatFileTransferHandler;
import vendor.android.sdk.chat.core.internal.liveagent.handler.ChatHandlers;
import vendor.android.sdk.chat.core.internal.liveagent.handler.ChatMessageHandler;
import vendor.android.sdk.chat.core.internal.liveagent.handler.ChatSessionHandler;
import vendor.android.sdk.common.base.client.ConnectionInfo;
import vendor.android.sdk.common.base.client.RestConnection;
import vendor.android.sdk.common.base.client.ServiceClient;
import vendor.android.sdk.common.base.client.stomp.client.StompClient;

/**
 * One live chat: it joins the handlers that the builder made into the RendaVan session (the chat
 * channel, the session controller on the shared state machine, the message, menu and end-session
 * handlers) and starts it with the check of the server. Every chat event reaches the listeners
 * registered in listeners.
 */
public class LiveAgentComponent {
    /** Retries of a session request before it fails. */
    public static final int REQUEST_ATTEMPTS = 3;

    /**
     * One broadcaster is handed to the session state, the end-session handler, the polling handler
     * and the controller, so all of them report to the same listeners.
     */
    public final ChatListenerBroadcaster listeners = new ChatListenerBroadcaster();
    /**
     * Its dispatcher's listeners are filled in the constructor, and the channel is then shared by
     * the session state, the end-session handler and the polling handler.
     */
    public final ChatChannel channel = new ChatChannel();
    public final ChatHandlers handlers;
    public final RequestDispatcher requestDispatcher;
    public final ChatSessionState chatState;
    public final MenuSelectionManager menuManager;
    public final EndSessionHandler sessionManager;
    public final LongPollingHandler sessionHandler;
    public final RendaVanSessionController controller;

    public LiveAgentComponent(Builder builder) {
        this.handlers = builder.handlers;
        // Dereferences the builder's service client, so it must be set; the same client backs the
        // dispatcher, the session state, the menu manager and the controller.
        AgentClient client = builder.serviceClient.client;
        this.requestDispatcher = new RequestDispatcher(client, REQUEST_ATTEMPTS);
        // Interceptors are copied once here, so ones registered on the service client after
        // construction never join the channel's listeners.
        for (AffinityInterceptor interceptor : builder.serviceClient.interceptorRegistry.interceptors) {
            channel.dispatcher.listeners.add(interceptor);
        }
        // The connection info listens after the interceptors, so it records the session and clears
        // it when the session ends.
        channel.dispatcher.listeners.add(builder.connectionInfo);

        ChatSessionState.ChatSessionConfig chatConfig = new ChatSessionState.ChatSessionConfig();
        // The message handler must be set, since its filter and timer factory are read here.
        chatConfig.transport = builder.messageHandler.messageFilter;
        chatConfig.history = new SensitiveDataRules();
        chatConfig.registry = new RetryRegistry();
        chatConfig.schedulerBuilder = builder.messageHandler.timerFactory;
        chatConfig.channel = channel;
        chatConfig.settings = new EmptyChatRequest();
        chatConfig.chat = listeners;
        chatConfig.requestClient = client;
        // The second argument is passed as null.
        this.chatState = new ChatSessionState(chatConfig, null);

        this.menuManager = new MenuSelectionManager(client);
        // Added after the connection info, so it joins the channel's listeners last.
        channel.dispatcher.listeners.add(menuManager);
        // Gets the shared dispatcher and state machine, and the same instance later goes to both
        // the polling handler and the controller.
        this.sessionManager = new EndSessionHandler(channel, requestDispatcher, builder.stateMachine, listeners);

        LongPollingHandler.LongPollingConfig pollingConfig = new LongPollingHandler.LongPollingConfig();
        pollingConfig.outbox = builder.stateMachine;
        // Reuses the session state's filter, retry registry and settings, so polling and the
        // session state work on the same instances.
        pollingConfig.transport = chatConfig.transport;
        pollingConfig.registry = chatConfig.registry;
        pollingConfig.notifier = new Notifier();
        pollingConfig.channel = channel;
        pollingConfig.settings = chatConfig.settings;
        pollingConfig.context = builder.configuration;
        pollingConfig.chat = listeners;
        pollingConfig.requestDispatcher = requestDispatcher;
        pollingConfig.endSession = sessionManager;
        this.sessionHandler = new LongPollingHandler(pollingConfig);

        RendaVanSessionController.SessionDependencies dependencies = new RendaVanSessionController.SessionDependencies();
        dependencies.context = builder.context;
        dependencies.appConfig = builder.configuration;
        // Both the connection factory and the connection verifier come from availability, so the
        // builder's availability must be set.
        dependencies.connectionFactory = builder.availability.httpConfig;
        dependencies.endSessionHandler = sessionManager;
        dependencies.connectionVerifier = builder.availability;
        // The message types come from the polling handler built just above, so that handler must
        // exist first.
        dependencies.messageHandler = sessionHandler.messageTypes;
        dependencies.sessionHandler = sessionHandler;
        dependencies.chatSession = chatState;
        dependencies.requestDispatcher = requestDispatcher;
        dependencies.listenerBroadcaster = listeners;
        dependencies.serviceLocator = client;
        dependencies.stateMachine = builder.stateMachine;
        // The second argument is passed as null.
        this.controller = new RendaVanSessionController(dependencies, null);

        // Runs last, after the controller, end-session handler and polling handler that hold this
        // state machine are all built.
        builder.stateMachine.moveTo(SessionState.Verification);
    }

    /**
     * Fields are set directly, and the constructor dereferences serviceClient, messageHandler,
     * availability and stateMachine, so those four must be non-null.
     */
    public static class Builder {
        public Context context;
        public ChatConfiguration configuration;
        public ConnectionInfo connectionInfo;
        public RestConnection restConnection;
        public ServiceClient serviceClient;
        public StompClient stompClient;
        public StateMachine<SessionState, SessionEvent> stateMachine;
        public ChatLogger chatLogger;
        public ChatSessionHandler sessionHandler;
        public ChatMessageHandler messageHandler;
        public ChatbotHandler chatbotHandler;
        public ChatAgentHandler agentHandler;
        public ChatFileTransferHandler fileTransferHandler;
        public AvailabilityConfig availability;
        public ChatHandlers handlers;
    }
}
