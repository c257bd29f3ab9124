/*
 * Holds the state of one chat session and links its parts. The constructor copies collaborators
 * from a SessionBuilder, clears any listeners left on the state holders, adds default screen
 * builders when none are given, and fills in the FeedController builder. As an activity-lifecycle
 * listener, it keeps a reference to the ChatFeedActivity's screen in feedHolder from creation to
 * destruction, so announceToFeed and endSession only reach a live feed. ConnectedSessionHandler
 * later sets chatInstance and attaches listeners; endSession disconnects, closes the feed, stops
 * the state reporter and detaches the state listeners.
 */
package app.chat.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.salesforce.android.chat.ui.internal.chatfeed.ChatFeedActivity;

import app.avatar.AvatarCache;
import app.avatar.ChatEventDispatcher;
import app.builder.ComponentHolder;
import app.chat.ChatClient;
import app.chat.ChatContext;
import app.chat.ChatFeedScreen;
import app.chat.config.FeedState;
import app.chat.config.SessionConfig;
import app.chat.controller.FeedController;
import app.chat.display.FeedConfig;
import app.chat.handle.ChatHandle;
import app.chat.field.PreChatField;
import app.chat.state.ChatState;
import app.chat.state.TranscriptHolder;
import app.chat.ui.ChatLifecycle;
import app.chat.ui.ChatSettings;
import app.chat.viewmodel.ViewModelConfig;
import app.fields.QueueStatusType;
import app.lifecycle.ActivityTracker;
import app.common.ActivityRef;
import app.relay.ActivityRelay;
import app.relay.StateReporter;
import chat.prechat.screen.ScreenBuilder;
import chat.prechat.screen.ScreenCache;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Objects;

public class ChatSession implements ChatLifecycle, ActivityTracker.ActivityCreatedListener, ActivityTracker.ActivityDestroyedListener {
    public static WeakReference<ChatSession> instance;

    /**
     * The application context, so a long-lived session keeps no activity alive; it is used for
     * starting the feed activity.
     */
    public final Context context;
    public final ChatContext configuration;
    /**
     * Starts empty, so feed actions do nothing until onCreated stores a screen.
     */
    public ActivityRef<ChatFeedScreen> feedHolder = new ActivityRef<>(null);
    public final ChatSettings settings;
    public final ActivityRelay activityTracker;
    public TranscriptHolder transcriptHolder;
    public ChatState chatState;
    public ComponentHolder.ComponentHolderConfig buttonStyle;
    /**
     * Not set by the constructor; ConnectedSessionHandler and ActivityCloseAction dereference it,
     * so it must be assigned before the chat connects or the feed closes.
     */
    public ChatHandle chatHandle;

    public ChatEventDispatcher messageStore;
    public AvatarCache avatarProvider;

    public FeedController feedController;
    public ScreenCache viewModel;
    /**
     * Null until ConnectedSessionHandler sets it, which is why endSession checks it.
     */
    public app.chat.ChatSession chatInstance;
    public ActivityTracker notifier;
    public StateReporter stateReporter;
    public ViewModelConfig uiConfig;

    public ChatSession(SessionBuilder builder, ChatServiceConnector chatService) {
        configuration = builder.configuration;

        // Capture application context
        context = builder.context.getApplicationContext();

        // Set chat settings
        settings = builder.settings;

        // Set activity tracker
        activityTracker = builder.activityTracker;

        // Initialize holders
        transcriptHolder = builder.transcriptConfig;
        chatState = builder.chatState;
        buttonStyle = builder.buttonStyle;
        notifier = builder.notifier;
        uiConfig = builder.viewModelConfig;
        stateReporter = builder.stateReporter;

        // Clear any listeners left on the state holders
        Objects.requireNonNull(settings);
        // chatState and transcriptHolder from the builder must be non-null, because they are
        // dereferenced here.
        chatState.listener = null;
        transcriptHolder.listener = null;

        // Register the default screen builders when none were supplied
        ScreenCache.CacheConfig uiBuilders = builder.uiConfig;
        // The cache config points back at this session before the ScreenCache is built from it.
        uiBuilders.config = this;
        // Only a null array gets the defaults; an empty array that was supplied is kept as it is.
        if (uiBuilders.builders == null) {
            uiBuilders.builders = new ScreenBuilder[]{
                    new app.chat.screens.ChatFeedScreenBuilder(),
                    new app.chat.handle.screens.agent.AgentScreenBuilder(),
                    new app.chat.handle.screens.ended.EndedScreenBuilder(),
                    new app.chat.handle.screens.busy.BusyScreenBuilder(),
                    new app.chat.handle.screens.dialog.DialogScreenBuilder(),
                    new app.chat.controller.screens.ControllerScreenBuilder()
            };
        }
        Objects.requireNonNull(uiBuilders.builders);
        viewModel = new ScreenCache(uiBuilders);

        // Set event dispatcher
        messageStore = builder.messageStore;

        // Set avatar provider
        avatarProvider = builder.avatarStore;

        // Avatar store builder
        FeedController.Builder store = builder.avatarStoreBuilder;

        // Update builder
        List preChatFields = store.main = (List<PreChatField>) settings.config.preChatFields;
        // These builder fields receive the activity relay, the tracker and the screen cache; the
        // checks below make the constructor throw a NullPointerException if any of them, or
        // settings.config.preChatFields, is null.
        store.visitorName = activityTracker;
        store.designSelection = notifier;
        store.spinnerColors = viewModel;
        store.context = context;
        Objects.requireNonNull(preChatFields);
        Objects.requireNonNull(store.visitorName);
        Objects.requireNonNull(store.designSelection);
        Objects.requireNonNull(store.spinnerColors);
        // A feed reference the caller supplied is kept; otherwise an empty one is made, separate
        // from feedHolder.
        if (store.feedReference == null) {
            store.feedReference = new ActivityRef<>(null);
        }

        // Create avatar store with configuration
        feedController = new FeedController(store, null);
    }

    @Override
    public ChatEventDispatcher getMessageStore() {
        return messageStore;
    }

    @Override
    public TranscriptHolder getTranscriptHolder() {
        return transcriptHolder;
    }

    public void openFeed() {
        Objects.requireNonNull(activityTracker);
        Intent intent = new Intent(context, ChatFeedActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
        // context rather than from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public QueueStatusType getCurrentPosition() {
        Objects.requireNonNull(settings);
        // Always returns Position, after checking that settings is non-null.
        return QueueStatusType.Position;
    }

    @Override
    public void onDestroyed(Activity activity) {
        if (activity instanceof ChatFeedActivity) {
            // Clears the reference using the destroyed activity's screen.
            feedHolder.clear(((ChatFeedActivity) activity).a);
        }
    }

    @Override
    public void onCreated(Activity activity) {
        if (activity instanceof ChatFeedActivity) {
            ChatFeedScreen feedScreen = ((ChatFeedActivity) activity).a;
            // The screen gets the shared ScreenCache before it is stored, and a new ref replaces
            // the old one, so the feed created last is the one used.
            feedScreen.screenCache = viewModel;
            feedHolder = new ActivityRef<>(feedScreen);
        }
    }

    public void announceToFeed(CharSequence text) {
        feedHolder.run(feedScreen -> {
            // A feed whose root view isn't ready yet is skipped without announcing.
            if (feedScreen.rootView == null) {
                return;
            }
            feedScreen.rootView.announceForAccessibility(text);
        });
    }

    public void endSession() {
        if (chatInstance != null) {
            chatInstance.disconnect();
        }

        // ActivityCloseAction finishes the feed activity and then closes chatHandle; it runs only
        // if a feed screen is held.
        feedHolder.run(new ActivityCloseAction(this));

        // Stop the state reporter
        stateReporter.stop();

        // Detaching the listeners last keeps them from reacting to any further state changes after
        // the session ends.
        transcriptHolder.listener = null;
        chatState.listener = null;
    }

    /**
     * Plain field bag read by the ChatSession constructor; context, configuration, settings,
     * transcriptConfig, chatState, uiConfig, avatarStoreBuilder and stateReporter must be non-null
     * there or in endSession.
     */
    public static class SessionBuilder {
        public ActivityRelay activityTracker;
        public Context context;
        public ChatContext configuration;
        public ChatSettings settings;
        public TranscriptHolder transcriptConfig;
        public ChatState chatState;
        public ComponentHolder.ComponentHolderConfig buttonStyle;
        public ScreenCache.CacheConfig uiConfig;
        public ChatEventDispatcher messageStore;
        public AvatarCache avatarStore;

        public ActivityTracker notifier;
        public ViewModelConfig viewModelConfig;
        public StateReporter stateReporter;
        public FeedController.Builder avatarStoreBuilder;
        public ChatHandle.Builder stateBuilder;
        public FeedConfig feedConfig;
        public FeedState feedState;
        public SessionConfig sessionConfig;
    }
}
