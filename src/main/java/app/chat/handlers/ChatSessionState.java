/*
 * Keeps one chat session's current ChatSession and session keys, as delivered by the chat
 * channel's dispatcher, and runs a suspended flag with a timeout. The constructor registers the
 * object with the channel's dispatcher listeners, and that registration is what lets setState and
 * setSession reach it. Setting suspended to true starts the scheduler, whose callback stop()
 * clears the flag again after the delay. Each real change of the flag is passed to the chat
 * listeners as a typing change.
 */
package app.chat.handlers;

import app.chat.rendavan.ChatListenerBroadcaster;
import app.client.AgentClient;
import chat.SessionInfo;
import app.chat.session.request.EmptyChatRequest;
import app.sdk.service.chat.core.internal.filter.ChatMessageFilter;
import app.sdk.service.chat.core.internal.sensitivedata.SensitiveDataRules;
import app.sdk.service.common.lib.connection.ChatChannel;
import app.chat.ChatSession;
import app.sdk.service.common.lib.connection.SessionListener;
import chat.session.SessionPhase;
import app.sdk.service.common.lib.connection.retry.RetryRegistry;
import app.logging.LogManager;
import app.logging.LogSink;
import app.logging.Logger;
import app.sdk.service.common.lib.util.timer.Scheduler;
import app.sdk.service.common.lib.util.timer.callback.SchedulerCallback;

import java.util.Set;

public class ChatSessionState implements SchedulerCallback, SessionListener {
    public static final Logger logger;

    public final SensitiveDataRules history;
    public final RetryRegistry registry;
    public final ChatMessageFilter transport;

    public ChatSession state;
    public final EmptyChatRequest settings;

    public final Scheduler scheduler;

    public boolean active;
    public final ChatListenerBroadcaster chat;

    /**
     * Changed only through setSuspended, so the listeners hear of every change.
     */
    public boolean suspended;

    /** The open session's keys (from the chat channel), null while there is none. */
    public SessionInfo sessionInfo;
    /** What the visitor's typing was last reported as. */
    public boolean isTyping;
    /** Sends the session's requests to the chat service. */
    public final AgentClient requestClient;

    static {
        // Reads the shared sinks; the value itself is not used.
        Set<LogSink> sinks = LogManager.sinks;
        String simpleName = ChatSessionState.class.getSimpleName();
        logger = new Logger(simpleName, null);
    }

    public ChatSessionState(ChatSessionConfig config, ErrorListener errorListener) {
        this.settings = config.settings;
        this.chat = config.chat;
        this.transport = config.transport;

        // The scheduler calls stop() once 5000 ms have passed.
        Scheduler.Builder builder = config.schedulerBuilder;
        builder.delayMillis = 5000L;
        builder.callback = this;
        this.scheduler = builder.build();

        this.registry = config.registry;
        this.history = config.history;
        this.requestClient = config.requestClient;
        config.channel.dispatcher.listeners.add(this);
    }

    @Override
    public void setState(ChatSession state) {
        this.state = state;
    }

    @Override
    public void setSession(SessionInfo session) {
        this.sessionInfo = session;
    }

    /**
     * Every call with true restarts the 5000 ms countdown, even when already suspended, so
     * repeated calls push the timeout back; listeners are told only when the value differs.
     * Example: true, then true, then nothing for 5 s gives one onTypingChanged(true), and then
     * stop() gives one onTypingChanged(false).
     */
    public void setSuspended(boolean value) {
        boolean hasChanged = value != suspended;

        if (value) {
            // Cancelling first keeps an earlier countdown from firing once the new one has
            // started.
            scheduler.cancel();
            scheduler.start();
        } else {
            scheduler.cancel();
        }

        if (hasChanged) {
            this.suspended = value;
            chat.onTypingChanged(value);
        }
    }

    @Override
    public void stop() {
        // Timer callback that ends the suspension; if the flag was already cleared, only the
        // cancel happens and nobody is notified.
        setSuspended(false);
    }

    @Override
    public void onFailure(Throwable error) {

    }

    @Override
    public void onStateChanged(SessionPhase to, SessionPhase from) {

    }

    /**
     * The constructor dereferences channel and schedulerBuilder, so both must be set; the other
     * fields are copied as they are.
     */
    public static class ChatSessionConfig {
        public ChatMessageFilter transport;
        public SensitiveDataRules history;
        public RetryRegistry registry;
        public Scheduler.Builder schedulerBuilder;
        public ChatChannel channel;
        public EmptyChatRequest settings;
        public ChatListenerBroadcaster chat;
        public AgentClient requestClient;
    }
}
