/*
 * Holds the message side's dependencies: clients, logger, request and message factories, a timer
 * builder and the message filter. The builder's public fields are filled in and copied once into
 * final fields. LiveAgentComponent reads two of them: the filter becomes the transport of both the
 * session state and the long polling handler, and the timer builder is handed to the session
 * state. Because both get the same filter instance, outgoing text sees one filter whichever path
 * carries it.
 */
package vendor.android.sdk.chat.core.internal.liveagent.handler;

import app.sdk.service.chat.core.internal.filter.ChatMessageFilter;
import app.sdk.service.common.lib.util.timer.Scheduler;
import vendor.android.sdk.chat.core.internal.liveagent.ChatLogger;
import vendor.android.sdk.chat.core.internal.liveagent.request.RequestFactory;
import vendor.android.sdk.chat.core.internal.message.ChatMessageFactory;
import vendor.android.sdk.common.base.client.ServiceClient;
import vendor.android.sdk.common.base.client.stomp.client.StompClient;

/**
 * The message side of the chat as the builder sets it up: LiveAgentComponent builds the
 * session's message state (ChatSessionState) on its timer factory and message filter, so that
 * outgoing text passes the filter and the agent's typing is timed.
 */
public class ChatMessageHandler {
    public final ServiceClient serviceClient;
    public final StompClient stompClient;
    public final ChatLogger chatLogger;
    public final RequestFactory requestFactory;
    public final ChatMessageFactory messageFactory;
    /**
     * A Scheduler.Builder, not a built scheduler, so the session state receives the builder itself
     * and does the building.
     */
    public final Scheduler.Builder timerFactory;
    /**
     * LiveAgentComponent shares this one instance between the session state and the polling
     * handler.
     */
    public final ChatMessageFilter messageFilter;

    /**
     * Copies each builder value once, so later changes to the builder do not reach this handler.
     */
    public ChatMessageHandler(Builder builder) {
        this.serviceClient = builder.serviceClient;
        this.stompClient = builder.stompClient;
        this.chatLogger = builder.chatLogger;
        this.requestFactory = builder.requestFactory;
        this.messageFactory = builder.messageFactory;
        this.timerFactory = builder.timerFactory;
        this.messageFilter = builder.messageFilter;
    }

    /**
     * No checks or defaults; an unset timerFactory or messageFilter reaches LiveAgentComponent as
     * null.
     */
    public static class Builder {
        public ServiceClient serviceClient;
        public StompClient stompClient;
        public ChatLogger chatLogger;
        public RequestFactory requestFactory;
        public ChatMessageFactory messageFactory;
        public Scheduler.Builder timerFactory;
        public ChatMessageFilter messageFilter;
    }
}
