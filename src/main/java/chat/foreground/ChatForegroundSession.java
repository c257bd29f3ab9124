/*
 * Keeps a chat session running inside a foreground service: it shows a persistent notification and
 * passes session callbacks from the live-agent component on to one dispatcher. The nested Builder
 * supplies a default notification setup and a fully wired LiveAgentComponent when the caller has
 * not set them. The constructor then adds the session to five of the component's listener lists
 * and calls startForeground. Each callback may record an analytics event and then forwards to the
 * listener field, which is null until a caller assigns it. Queue position, wait time and the last
 * joined agent are kept as state that later callbacks read.
 */
package chat.foreground;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import app.chat.ChatAgentListener;
import app.chat.ChatConfiguration;
import app.chat.ChatEventListener;
import app.chat.FileUploader;
import app.chat.QueueUpdateListener;
import app.chat.availability.AvailabilityConfig;
import vendor.android.sdk.chat.core.internal.chatbot.handler.ChatbotHandler;
import vendor.android.sdk.chat.core.internal.chatbot.request.ChatbotRequestFactory;
import chat.menu.model.ChatFooterMenu;
import chat.menu.model.ChatWindowButtonMenu;
import chat.menu.model.ChatWindowMenu;
import app.chat.richmessage.RichMessageHolder;
import chat.session.impl.ChatEventDispatcher;
import app.sdk.service.chat.core.internal.filter.ChatMessageFilter;
import vendor.android.sdk.chat.core.internal.liveagent.ChatLogger;
import vendor.android.sdk.chat.core.internal.liveagent.LiveAgentComponent;
import app.chat.rendavan.ChatStateListener;
import vendor.android.sdk.chat.core.internal.liveagent.handler.ChatAgentHandler;
import vendor.android.sdk.chat.core.internal.liveagent.handler.ChatFileTransferHandler;
import vendor.android.sdk.chat.core.internal.liveagent.handler.ChatHandlers;
import vendor.android.sdk.chat.core.internal.liveagent.handler.ChatMessageHandler;
import vendor.android.sdk.chat.core.internal.liveagent.handler.ChatSessionHandler;
import vendor.android.sdk.chat.core.internal.liveagent.request.RequestFactory;
import app.chat.session.state.SessionEvent;
import app.chat.session.state.SessionState;
import app.chat.message.ChatMessage;
import app.chat.message.ChatMessageBase;
import vendor.android.sdk.chat.core.internal.message.ChatMessageFactory;
import vendor.android.sdk.chat.core.internal.session.storage.DataStore;
import app.chat.model.AgentInfo;
import app.chat.model.ChatEndEvent;
import app.chat.model.ChatFileTransfer;
import app.chat.model.ChatSettings;
import app.chat.model.ChatStatus;
import app.chat.model.QueueStatus;
import app.chat.model.VisitorInfo;
import analytics.dispatch.AnalyticsTracker;
import vendor.android.sdk.common.base.client.ConnectionInfo;
import vendor.android.sdk.common.base.client.RestConnection;
import vendor.android.sdk.common.base.client.ServiceClient;
import chat.SessionInfo;
import chat.interceptor.AffinityInterceptor;
import vendor.android.sdk.common.base.client.stomp.client.StompClientBuilder;
import vendor.android.sdk.common.base.util.concurrent.BackgroundExecutor;
import app.tasks.ThreadFactories;
import app.sdk.service.common.lib.util.timer.Scheduler;
import app.logging.LogManager;
import app.logging.LogSink;
import app.logging.Logger;
import vendor.android.sdk.common.base.util.platform.notification.compat.CompatNotificationBuilder;
import vendor.android.sdk.common.base.util.platform.notification.compat.DefaultNotificationChannelManager;
import vendor.android.sdk.common.base.util.platform.notification.compat.NotificationBuilder;
import vendor.android.sdk.common.base.util.platform.notification.compat.NotificationChannelConfig;
import vendor.android.sdk.common.base.util.platform.notification.compat.SimpleNotificationChannel;
import app.state.machine.StateMachine;
import app.util.Arguments;

import com.google.gson.GsonBuilder;
import com.salesforce.android.chat.core.R;
import com.salesforce.android.chat.core.internal.chatbot.response.message.ChatButtonDeserializer;
import com.salesforce.android.chat.core.internal.chatbot.response.message.ChatFooterMenuDeserializer;
import com.salesforce.android.chat.core.internal.chatbot.response.message.ChatWindowMenuDeserializer;
import com.salesforce.android.chat.core.internal.chatbot.response.message.RichMessageDeserializer;
import com.salesforce.android.chat.core.internal.service.ChatService;

import java.security.GeneralSecurityException;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import androidx.core.app.NotificationCompat;
import okhttp3.Interceptor;

public class ChatForegroundSession implements app.chat.rendavan.ChatEventListener, ChatStateListener, QueueUpdateListener, ChatAgentListener, ChatEventListener {
    /**
     * Shared by all instances and named after the class's simple name in the static block below;
     * onStateChanged logs each state change through it.
     */
    public static final Logger LOG;

    static {
        Set<LogSink> sinks = LogManager.sinks;
        String simpleName = ChatForegroundSession.class.getSimpleName();
        LOG = new Logger(simpleName, null);
    }

    /**
     * The service whose string resources and package info feed the notification, and whose
     * startForeground the constructor calls.
     */
    public final ChatService chatService;
    /**
     * Source of every callback below, because the constructor registers this session on its
     * listener lists.
     */
    public final LiveAgentComponent components;
    /**
     * Target of forwarded events. Each forwarding method checks it for null first, so events that
     * arrive before a caller assigns it are not passed on, although most methods still record
     * their analytics.
     */
    public ChatEventDispatcher listener;

    /**
     * The last agent passed to onMessageSent. onMessage compares the incoming agent's isChatbot
     * flag with this one to choose a transfer analytics event, and skips the comparison while it
     * is still null.
     */
    public ChatMessageBase agent;
    /**
     * Holds -1 until onQueuePosition first runs. It is read only when onStateChanged reaches
     * ordinal 5, to attach the position to the queue analytics event.
     */
    public Integer queuePosition = -1;
    /**
     * Holds -1 until onWaitTimeUpdate runs, and is sent with the same queue analytics event as
     * queuePosition.
     */
    public Integer estimatedWaitTime = -1;


    /**
     * Builds the session, creating a default for every dependency that has not been set yet.
     */
    public static class Builder {
        public NotificationConfig notificationConfig;
        public LiveAgentComponent chatComponent;

        /**
         * Keeps any notificationConfig or chatComponent already set on this Builder and builds
         * only the missing ones. Because the session constructor starts the foreground
         * notification, calling build also promotes chatService to the foreground.
         */
        public ChatForegroundSession build(ChatService chatService, ChatConfiguration configuration) throws GeneralSecurityException {
            // Default notification setup. Each missing piece of a new NotificationConfigBuilder is
            // filled from chatService string resources and platform services: first the channel,
            // then its manager, the tap intent and the compat builder.
            if (notificationConfig == null) {
                NotificationConfig.NotificationConfigBuilder config = new NotificationConfig.NotificationConfigBuilder();
                if (config.notificationChannel == null) {
                    String channelId = chatService.getString(R.string.chat_service_notification_channel_id);
                    String channelName = chatService.getString(R.string.chat_service_notification_channel_name);
                    config.notificationChannel = new SimpleNotificationChannel(channelId, channelName, 1);
                }
                if (config.notificationChannelManager == null) {
                    config.notificationChannelManager = new DefaultNotificationChannelManager(chatService);
                }

                // By default, the foreground notification will launch back into the app, which should be running the session.
                if (config.pendingIntent == null) {
                    // Takes the package's launch intent from PackageManager, so tapping the
                    // notification opens the activity the launcher would open.
                    final Intent packageIntent = chatService.getPackageManager().getLaunchIntentForPackage(chatService.getPackageName());
                    // FLAG_IMMUTABLE exists only from API 23, so older versions get
                    // FLAG_UPDATE_CURRENT alone. With request code 0, a later PendingIntent for
                    // the same intent updates this one rather than adding another.
                    int pendingFlags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
                    config.pendingIntent = PendingIntent.getActivity(chatService, 0, packageIntent, pendingFlags);
                }
                if (config.notificationBuilder == null) {
                    NotificationChannelConfig channel = config.notificationChannel;
                    String id;
                    if (channel != null) {
                        id = channel.getId();
                    } else {
                        id = null;
                    }
                    // From API 26 a NotificationCompat.Builder needs a channel id, so a null id
                    // falls back to the platform's "miscellaneous" channel. Below API 26 a null id
                    // is passed on unchanged.
                    String channelId = id == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? "miscellaneous" : id;
                    NotificationCompat.Builder notificationCompat = new NotificationCompat.Builder(chatService, channelId);
                    config.notificationBuilder = new CompatNotificationBuilder(notificationCompat);
                }
                // The NotificationConfig constructor registers the channel on API 26 and above, so
                // the channel exists before the session constructor builds and posts the
                // notification.
                notificationConfig = new NotificationConfig(config);
            }

            // Default component wiring. Each dependency is created only when its builder field is
            // still null, and the order matters. The REST connection needs connectionInfo, the
            // service client needs the REST connection and the STOMP client needs the service
            // client. Every handler reads those, plus the state machine and chat logger built
            // before it.
            if (chatComponent == null) {
                LiveAgentComponent.Builder builder = new LiveAgentComponent.Builder();
                builder.context = chatService;
                builder.configuration = configuration;
                Pattern pattern = Arguments.pattern;
                // A null configuration fails here with NullPointerException, before any client is
                // built. Later steps read the REST URL and the organization ID from it.
                Objects.requireNonNull(configuration);

                /**
                 * Initial rest client configuration
                 */
                final AffinityInterceptor serviceInterceptor = new AffinityInterceptor();
                if (builder.connectionInfo == null) {
                    builder.connectionInfo = new ConnectionInfo();
                }
                if (builder.restConnection == null) {
                    RestConnection.Builder restBuilder = new RestConnection.Builder();
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    // Registers the deserializers for the four chatbot response types, so rich
                    // messages, window menus, footer menus and button menus in REST responses are
                    // parsed by them rather than by Gson's reflection.
                    gsonBuilder.registerTypeAdapter(RichMessageHolder.class, new RichMessageDeserializer());
                    gsonBuilder.registerTypeAdapter(ChatWindowMenu.class, new ChatWindowMenuDeserializer());
                    gsonBuilder.registerTypeAdapter(ChatFooterMenu.class, new ChatFooterMenuDeserializer());
                    gsonBuilder.registerTypeAdapter(ChatWindowButtonMenu.class, new ChatButtonDeserializer());
                    restBuilder.gsonBuilder = gsonBuilder;
                    restBuilder.url = builder.configuration.visitorName;
                    restBuilder.connectionInfo = builder.connectionInfo;
                    // This AffinityInterceptor instance is also added to the service client's
                    // interceptor registry below, so both paths use the same interceptor object.
                    restBuilder.interceptors = new Interceptor[]{serviceInterceptor};
                    builder.restConnection = restBuilder.build();
                }
                if (builder.serviceClient == null) {
                    ServiceClient.Builder serviceBuilder = new ServiceClient.Builder();
                    serviceBuilder.context = builder.context;
                    serviceBuilder.restConnection = builder.restConnection;
                    builder.serviceClient = serviceBuilder.build();
                    // The same interceptor instance that went into the REST connection's
                    // interceptor array.
                    builder.serviceClient.interceptorRegistry.interceptors.add(serviceInterceptor);
                }

                /**
                 * Initial stomp configuration
                 */
                if (builder.stompClient == null) {
                    StompClientBuilder stompBuilder = new StompClientBuilder();
                    stompBuilder.context = builder.context;
                    stompBuilder.serviceClient = builder.serviceClient;
                    builder.stompClient = stompBuilder.build();
                }

                /**
                 * Initial State machine configuration
                 */
                if (builder.stateMachine == null) {
                    // State machine over SessionState and SessionEvent. The same instance goes to
                    // the session handler and the agent handler, so both act on one shared session
                    // state.
                    builder.stateMachine = new StateMachine.Builder<SessionState, SessionEvent>().build(SessionState.class, SessionEvent.class);
                }

                if (builder.chatLogger == null) {
                    builder.chatLogger = new ChatLogger();
                }

                /**
                 * Initial Chat core configuration
                 * */
                if (builder.sessionHandler == null) {
                    ChatSessionHandler.Builder sessionBuilder = new ChatSessionHandler.Builder();
                    // The chained assignment sets the builder's configuration and keeps a local
                    // copy for the null check. Each requireNonNull throws NullPointerException if
                    // a dependency built above is missing, before the handler is constructed.
                    ChatConfiguration chatConfiguration = sessionBuilder.configuration = builder.configuration;
                    sessionBuilder.stateMachine = builder.stateMachine;
                    sessionBuilder.serviceClient = builder.serviceClient;
                    sessionBuilder.stompClient = builder.stompClient;
                    sessionBuilder.connectionInfo = builder.connectionInfo;
                    sessionBuilder.chatLogger = builder.chatLogger;
                    Objects.requireNonNull(chatConfiguration);
                    Objects.requireNonNull(sessionBuilder.serviceClient);
                    Objects.requireNonNull(sessionBuilder.stompClient);
                    Objects.requireNonNull(sessionBuilder.connectionInfo);
                    Objects.requireNonNull(sessionBuilder.stateMachine);
                    Objects.requireNonNull(sessionBuilder.chatLogger);
                    if (sessionBuilder.requestFactory == null) {
                        sessionBuilder.requestFactory = new RequestFactory();
                    }
                    // Request and message factories are created per handler builder when unset, so
                    // handlers do not share these instances.
                    if (sessionBuilder.messageFactory == null) {
                        sessionBuilder.messageFactory = new ChatMessageFactory();
                    }
                    builder.sessionHandler = new ChatSessionHandler(sessionBuilder);
                }

                /**
                 * Initial Message management
                 */
                if (builder.messageHandler == null) {
                    ChatMessageHandler.Builder messageBuilder = new ChatMessageHandler.Builder();
                    ServiceClient serviceClient = messageBuilder.serviceClient = builder.serviceClient;
                    messageBuilder.stompClient = builder.stompClient;
                    messageBuilder.chatLogger = builder.chatLogger;
                    Objects.requireNonNull(serviceClient);
                    Objects.requireNonNull(messageBuilder.stompClient);
                    Objects.requireNonNull(messageBuilder.chatLogger);
                    if (messageBuilder.requestFactory == null) {
                        messageBuilder.requestFactory = new RequestFactory();
                    }
                    if (messageBuilder.messageFactory == null) {
                        messageBuilder.messageFactory = new ChatMessageFactory();
                    }
                    if (messageBuilder.timerFactory == null) {
                        messageBuilder.timerFactory = new Scheduler.Builder();
                    }
                    if (messageBuilder.messageFilter == null) {
                        ChatMessageFilter.Builder filterBuilder = new ChatMessageFilter.Builder();
                        // The filter gets the message handler's ChatMessageFactory instance; a new
                        // factory is made only if that one is null.
                        if ((filterBuilder.messageFactory = messageBuilder.messageFactory) == null) {
                            filterBuilder.messageFactory = new ChatMessageFactory();
                        }
                        messageBuilder.messageFilter = new ChatMessageFilter(filterBuilder);
                    }
                    builder.messageHandler = new ChatMessageHandler(messageBuilder);
                }

                if (builder.chatbotHandler == null) {
                    ChatbotHandler.Builder chatbotBuilder = new ChatbotHandler.Builder();
                    ServiceClient serviceClient = chatbotBuilder.serviceClient = builder.serviceClient;
                    chatbotBuilder.stompClient = builder.stompClient;
                    chatbotBuilder.chatLogger = builder.chatLogger;
                    Objects.requireNonNull(serviceClient);
                    Objects.requireNonNull(chatbotBuilder.stompClient);
                    Objects.requireNonNull(chatbotBuilder.chatLogger);
                    if (chatbotBuilder.requestFactory == null) {
                        // The chatbot handler gets a ChatbotRequestFactory, while the session,
                        // message and agent handlers get a RequestFactory.
                        chatbotBuilder.requestFactory = new ChatbotRequestFactory();
                    }
                    builder.chatbotHandler = new ChatbotHandler(chatbotBuilder);
                }

                /**
                 * Initial Agent configuration and management
                 * */
                if (builder.agentHandler == null) {
                    ChatAgentHandler.Builder agentBuilder = new ChatAgentHandler.Builder();
                    ServiceClient serviceClient = agentBuilder.serviceClient = builder.serviceClient;
                    agentBuilder.stompClient = builder.stompClient;
                    // Unlike the message and chatbot handlers, the agent handler also receives the
                    // shared state machine.
                    agentBuilder.stateMachine = builder.stateMachine;
                    agentBuilder.chatLogger = builder.chatLogger;
                    Objects.requireNonNull(serviceClient);
                    Objects.requireNonNull(agentBuilder.stompClient);
                    Objects.requireNonNull(agentBuilder.stateMachine);
                    Objects.requireNonNull(agentBuilder.chatLogger);
                    if (agentBuilder.requestFactory == null) {
                        agentBuilder.requestFactory = new RequestFactory();
                    }
                    builder.agentHandler = new ChatAgentHandler(agentBuilder);
                }

                if (builder.fileTransferHandler == null) {
                    ChatFileTransferHandler.Builder transferBuilder = new ChatFileTransferHandler.Builder();
                    String organizationId = transferBuilder.organizationId = builder.configuration.orgId;
                    transferBuilder.serviceClient = builder.serviceClient;
                    transferBuilder.chatLogger = builder.chatLogger;
                    // The organization ID from the configuration is checked by
                    // Arguments.validateId, with "Invalid Organization ID" as its message, before
                    // the handler is built.
                    Arguments.validateId(organizationId, "Invalid Organization ID");
                    Objects.requireNonNull(transferBuilder.serviceClient);
                    Objects.requireNonNull(transferBuilder.chatLogger);
                    if (transferBuilder.dataStore == null) {
                        transferBuilder.dataStore = new DataStore();
                    }
                    if (transferBuilder.executor == null) {
                        // File transfer work runs on a cached thread pool wrapped in a
                        // BackgroundExecutor. The pool starts threads on demand from
                        // ThreadFactories.create() and reuses idle ones.
                        transferBuilder.executor = new BackgroundExecutor(Executors.newCachedThreadPool(ThreadFactories.create()));
                    }
                    builder.fileTransferHandler = new ChatFileTransferHandler(transferBuilder);
                }

                if (builder.availability == null) {
                    AvailabilityConfig.AvailabilityConfigBuilder availabilityBuilder = new AvailabilityConfig.AvailabilityConfigBuilder();
                    availabilityBuilder.chatInfo = builder.configuration;
                    builder.availability = availabilityBuilder.build();
                }

                if (builder.handlers == null) {
                    // Groups the service client with all five handlers so the component receives
                    // them as one set. It must come after every handler above has been built.
                    builder.handlers = new ChatHandlers(builder.serviceClient,
                            builder.sessionHandler,
                            builder.messageHandler,
                            builder.agentHandler,
                            builder.fileTransferHandler,
                            builder.chatbotHandler);
                }

                chatComponent = new LiveAgentComponent(builder);
            }
            // Whether supplied or built, both pieces go to the constructor, which registers the
            // session as a listener and posts the notification.
            return new ChatForegroundSession(chatService, notificationConfig, chatComponent);
        }
    }

    /**
     * Registers this session on five listener lists first, so component events reach it from then
     * on. It then sets the icon, title and text from chatService resources and starts the
     * foreground service.
     */
    public ChatForegroundSession(ChatService chatService, NotificationConfig notificationConfig, LiveAgentComponent component) {
        this.chatService = chatService;
        this.components = component;
        component.listeners.sessionListeners.add(this);
        component.listeners.stateListeners.add(this);
        component.listeners.queueListeners.add(this);
        component.listeners.agentListeners.add(this);
        component.listeners.chatListeners.add(this);
        NotificationBuilder builder = notificationConfig.notification;
        // Requires notificationConfig.notification to be a CompatNotificationBuilder; any other
        // NotificationBuilder fails here with ClassCastException.
        CompatNotificationBuilder compatBuilder = (CompatNotificationBuilder) builder;
        compatBuilder.builder.setSmallIcon(R.drawable.salesforce_chat_service_icon);
        compatBuilder.builder.setContentTitle(chatService.getString(R.string.chat_service_title));
        compatBuilder.builder.setContentText(chatService.getString(R.string.chat_service_description));

        NotificationCompat.Builder notificationCompat = compatBuilder.builder;
        notificationCompat.setPriority(-2);
        // Tapping the notification fires the config's content intent. With the Builder defaults,
        // that intent opens the app's launch activity.
        notificationCompat.setContentIntent(notificationConfig.contentIntent);

        // Because startForeground is called here, constructing a session puts chatService into the
        // foreground right away, showing this notification under id 547.
        chatService.startForeground(547, notificationCompat.build());
    }

    @Override
    public void onQueuePosition(int position) {
        // Stored whether or not a listener is set, so the queue analytics event in onStateChanged
        // reports the latest position.
        queuePosition = position;
        if(listener != null) {
            listener.onQueuePosition(position);
        }
    }

    @Override
    public void onQueueStatus(QueueStatus status) {
        if(listener != null) {
            listener.onQueueStatus(status);
        }
    }

    @Override
    public void onWaitTimeUpdate(int position, int wait) {
        estimatedWaitTime = position;
        if(listener != null) {
            listener.onWaitTimeUpdate(position, wait);
        }
    }

    @Override
    public void onTransferStarted(AgentInfo queue) {
        if(listener!= null) {
            listener.onTransferStarted(queue);
        }
    }

    @Override
    public void onTypingChanged(boolean typing) {
        // Records one of two analytics events depending on the typing flag, then passes the same
        // flag to the listener's setChatEnabled.
        if (typing) {
            //Record agent typing event
            AnalyticsTracker.track("CHAT_RESPONSE_AGENT_IS_TYPING");
        } else {
            //Record agent has finished typing event
            AnalyticsTracker.track("CHAT_RESPONSE_AGENT_HAS_FINISHED_TYPING");
        }
        if(listener != null) {
            listener.setChatEnabled(typing);
        }
    }

    @Override
    public void onSessionInfo(SessionInfo sessionState) {
        // Only records analytics with the session's id; nothing is forwarded to the listener.
        AnalyticsTracker.track("CHAT_RESPONSE_SESSION_CREATED",
                "CHAT_DATA_LIVE_AGENT_SESSION_ID", sessionState.id);
    }

    @Override
    public void onStateChanged(SessionState from, SessionState to) {
        // Returns before logging or analytics when no listener is set, so state changes during
        // that time leave no trace here.
        if(listener == null) { return; }

        // Logs at level 3 with the state being left, the same value the switch below maps.
        LOG.logFormatted(3, "Current RendaVanChat State: {}", new Object[]{from});
        // Cases follow the declaration order of SessionState.
        switch (from.ordinal()) {
            // Ordinals 0 and 4, and any above 8, fall to the default case and report no status.
            case 1:
                listener.onStatusChanged(ChatStatus.Verification);
                break;
            case 2:
                listener.onStatusChanged(ChatStatus.Initializing);
                break;
            case 3:
                listener.onStatusChanged(ChatStatus.Connecting);
                break;
            case 5: {
                //Record that chat has been queued
                ChatStatus currentStatus = ChatStatus.InQueue;
                // For example, if onQueuePosition(3) has run but no wait time has arrived yet,
                // this records position 3 and wait time -1 before reporting InQueue.
                AnalyticsTracker.track("CHAT_RESPONSE_QUEUE_POSITION",
                        "CHAT_DATA_CURRENT_LIFECYCLE_STATE", currentStatus,
                        "CHAT_DATA_QUEUE_POSITION", queuePosition,
                        "CHAT_DATA_QUEUE_ESTIMATED_WAIT_TIME", estimatedWaitTime);
                listener.onStatusChanged(currentStatus);
                break;
            }
            case 6:
                listener.onStatusChanged(ChatStatus.Connected);
                break;
            case 7:
                listener.onStatusChanged(ChatStatus.Ending);
                break;
            case 8:
                listener.onStatusChanged(ChatStatus.Disconnected);
                break;
            default:
                break;
        }
    }

    @Override
    public void onEventReceived(ChatMessage message) {
        if(listener != null) {
            listener.onMessage(message);
        }

    }

    @Override
    public void onMessage(ChatMessageBase agent) {
        // Compares the agent stored by onMessageSent with the incoming one. Human to human records
        // an agent transfer, chatbot to human records a chatbot transfer, and an incoming chatbot
        // or a null stored agent records nothing. this.agent is not updated here.
        ChatStatus currentStatus = ChatStatus.Connected;
        if(this.agent != null) {
            boolean wasChatbot = this.agent.isChatbot;
            if(!wasChatbot && !agent.isChatbot) {
                //Record that a different agent has transferred to a new agent
                AnalyticsTracker.track("CHAT_RESPONSE_AGENT_TRANSFERRED_AGENT",
                        "CHAT_DATA_CURRENT_LIFECYCLE_STATE", currentStatus,
                        "CHAT_DATA_AGENT_NAME", agent.name,
                        "CHAT_DATA_AGENT_ID", agent.id);
            } else if(wasChatbot && !agent.isChatbot) {
                //Record that chatbot has transferred to agent
                AnalyticsTracker.track("CHAT_RESPONSE_CHATBOT_TRANSFERRED_AGENT",
                        "CHAT_DATA_CURRENT_LIFECYCLE_STATE", currentStatus,
                        "CHAT_DATA_AGENT_NAME", agent.name,
                        "CHAT_DATA_AGENT_ID", agent.id);
            }
        }
        if(listener != null) {
            // Forwards to the dispatcher's onMessageSent after any transfer event has been
            // recorded.
            listener.onMessageSent(agent);
        }
    }

    @Override
    public void onMessageSent(ChatMessageBase agent) {
        ChatStatus currentStatus = ChatStatus.Connected;
        // Stored before tracking, so later onMessage calls compare against this agent. agent must
        // not be null, because its isChatbot flag is read next.
        this.agent = agent;
        if(agent.isChatbot) {
            //Record that chatbot has joined chat
            AnalyticsTracker.track("CHAT_RESPONSE_CHATBOT_JOINED",
                    "CHAT_DATA_CURRENT_LIFECYCLE_STATE", currentStatus,
                    "CHAT_DATA_AGENT_NAME", agent.name,
                    "CHAT_DATA_AGENT_ID", agent.id);
        } else {
            //Record that an agent has joined chat
            AnalyticsTracker.track("CHAT_RESPONSE_AGENT_JOINED",
                    "CHAT_DATA_CURRENT_LIFECYCLE_STATE", currentStatus,
                    "CHAT_DATA_AGENT_NAME", agent.name,
                    "CHAT_DATA_AGENT_ID", agent.id);
        }
        if(listener != null) {
            // Forwards to the dispatcher's onMessageReceived once the join event has been
            // recorded.
            listener.onMessageReceived(agent);
        }
    }

    @Override
    public void onAgentNameChanged(String name) {
        // Records the conference join with the Connected state, then passes the name to the
        // listener's onAgentJoined.
        ChatStatus currentStatus = ChatStatus.Connected;
        //Record that agent has joined the conference
        AnalyticsTracker.track("CHAT_RESPONSE_AGENT_JOINED_CONFERENCE",
                "CHAT_DATA_CURRENT_LIFECYCLE_STATE", currentStatus );
        if (listener != null) {
            listener.onAgentJoined(name);
        }
    }

    @Override
    public void onChatEnded() {
        if(listener != null) {
            // Records no analytics; only asks the listener to end the chat.
            listener.endChat();
        }
    }

    @Override
    public void onQueueUpdate(ChatFileTransfer message) {
        //Record last message received from agent/visitor
        AnalyticsTracker.track("CHAT_RESPONSE_MESSAGE_RECEIVED",
                "CHAT_DATA_TIMESTAMP", message.getTimestamp() );
        if(listener != null) {
            listener.onFileTransfer(message);
        }
    }

    @Override
    public void onTransferred(String name) {
        ChatStatus currentStatus = ChatStatus.Connected;
        //Record that agent has left the conference
        AnalyticsTracker.track("CHAT_RESPONSE_AGENT_LEFT_CONFERENCE",
                "CHAT_DATA_CURRENT_LIFECYCLE_STATE", currentStatus);
        if(listener != null) {
            listener.setUserName(name);
        }
    }

    @Override
    public void onTranscriptUpdate(ChatSettings chatSettings) {
        if(listener != null) {
            listener.onTranscriptUpdate(chatSettings);
        }
    }

    @Override
    public void setUploader(FileUploader uploader) {
        if(listener != null) {
            listener.setUploader(uploader);
        }
    }

    @Override
    public void onDisconnected(ChatEndEvent chatEndEvent) {
        if(listener != null) {
            // Passes the end event on to the listener's onSessionEnded; onChatEnded instead calls
            // endChat with no event.
            listener.onSessionEnded(chatEndEvent);
        }
    }

    @Override
    public void onVisitorInfo(VisitorInfo visitorInfo) {
        if(listener != null) {
            listener.onVisitorInfo(visitorInfo);
        }
    }
}
