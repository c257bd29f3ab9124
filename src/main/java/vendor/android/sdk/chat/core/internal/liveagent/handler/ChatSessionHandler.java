/*
 * Holds the session side's dependencies: the chat configuration, the state machine shared with the
 * agent side, both clients, the connection info, the logger and the request and message factories.
 * The builder's public fields are filled in and copied once into final fields, with no checks. The
 * same state machine and connection info are meant to be the instances given to the agent handler
 * and to LiveAgentComponent, which drive the session and track its keys.
 */
package vendor.android.sdk.chat.core.internal.liveagent.handler;

import app.chat.ChatConfiguration;
import app.chat.session.state.SessionEvent;
import app.chat.session.state.SessionState;
import app.state.machine.StateMachine;
import vendor.android.sdk.chat.core.internal.liveagent.ChatLogger;
import vendor.android.sdk.chat.core.internal.liveagent.request.RequestFactory;
import vendor.android.sdk.chat.core.internal.message.ChatMessageFactory;
import vendor.android.sdk.common.base.client.ConnectionInfo;
import vendor.android.sdk.common.base.client.ServiceClient;
import vendor.android.sdk.common.base.client.stomp.client.StompClient;

/**
 * The session side of the chat as the builder sets it up: the configuration, the state machine
 * shared with the agent side, the clients and the connection info that LiveAgentComponent opens
 * the RendaVan session with.
 */
public class ChatSessionHandler {
    public final ChatConfiguration configuration;
    /**
     * The agent handler's machine has the same type, so one instance can serve both sides.
     */
    public final StateMachine<SessionState, SessionEvent> stateMachine;
    public final ServiceClient serviceClient;
    public final StompClient stompClient;
    /**
     * LiveAgentComponent adds its own builder's connection info to the chat channel's listeners,
     * and that is the object that receives the session keys.
     */
    public final ConnectionInfo connectionInfo;
    public final ChatLogger chatLogger;
    public final RequestFactory requestFactory;
    public final ChatMessageFactory messageFactory;

    /**
     * Copies each builder value once; later changes to the builder do not reach this handler.
     */
    public ChatSessionHandler(Builder builder) {
        this.configuration = builder.configuration;
        this.stateMachine = builder.stateMachine;
        this.serviceClient = builder.serviceClient;
        this.stompClient = builder.stompClient;
        this.connectionInfo = builder.connectionInfo;
        this.chatLogger = builder.chatLogger;
        this.requestFactory = builder.requestFactory;
        this.messageFactory = builder.messageFactory;
    }

    /**
     * No validation or defaults, so any field left unset is null here.
     */
    public static class Builder {
        public ChatConfiguration configuration;
        public StateMachine<SessionState, SessionEvent> stateMachine;
        public ServiceClient serviceClient;
        public StompClient stompClient;
        public ConnectionInfo connectionInfo;
        public ChatLogger chatLogger;
        public RequestFactory requestFactory;
        public ChatMessageFactory messageFactory;
    }
}
