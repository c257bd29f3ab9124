/*
 * Holds the agent side's dependencies: the builder's public fields are filled in, then copied into
 * final fields. Its state machine is meant to be the same instance the session side uses, so both
 * see the same chat state, while the clients, logger and request factory are kept alongside for
 * the agent's requests.
 */
package vendor.android.sdk.chat.core.internal.liveagent.handler;

import app.chat.session.state.SessionEvent;
import app.chat.session.state.SessionState;
import app.state.machine.StateMachine;
import vendor.android.sdk.chat.core.internal.liveagent.ChatLogger;
import vendor.android.sdk.chat.core.internal.liveagent.request.RequestFactory;
import vendor.android.sdk.common.base.client.ServiceClient;
import vendor.android.sdk.common.base.client.stomp.client.StompClient;

/**
 * The agent side of the chat as the builder sets it up, on the state machine shared with the
 * session side.
 */
public class ChatAgentHandler {
    public final ServiceClient serviceClient;
    public final StompClient stompClient;
    /**
     * Typed on SessionState and SessionEvent like the session handler's machine, so one instance
     * can serve both.
     */
    public final StateMachine<SessionState, SessionEvent> stateMachine;
    public final ChatLogger chatLogger;
    public final RequestFactory requestFactory;

    /**
     * Copies each builder value once; later changes to the builder do not reach this object.
     */
    public ChatAgentHandler(Builder builder) {
        this.serviceClient = builder.serviceClient;
        this.stompClient = builder.stompClient;
        this.stateMachine = builder.stateMachine;
        this.chatLogger = builder.chatLogger;
        this.requestFactory = builder.requestFactory;
    }

    /**
     * No checks or defaults, so any field left unset is null in the handler.
     */
    public static class Builder {
        public ServiceClient serviceClient;
        public StompClient stompClient;
        public StateMachine<SessionState, SessionEvent> stateMachine;
        public ChatLogger chatLogger;
        public RequestFactory requestFactory;
    }
}
