/*
 * Built only from its Builder: the constructor copies the builder's fields once, so later changes
 * to the builder don't reach the controller. Only feedReference can be replaced afterwards.
 */
package app.chat.controller;

import android.content.Context;

import app.chat.ChatFeedScreen;
import app.chat.field.PreChatField;
import app.common.ActivityRef;
import app.lifecycle.ActivityTracker;
import app.relay.ActivityRelay;
import chat.prechat.screen.ScreenCache;

import java.util.List;

/**
 * Controls the chat feed of a session: the pre-chat fields it starts from, the activity in front,
 * the activity tracker, the screen cache and the feed it shows in.
 */
public class FeedController {
    public final List<PreChatField> preChatFields;
    public final ActivityRelay activityRelay;
    public final ActivityTracker activityTracker;
    public final ScreenCache screenCache;
    public final Context context;
    public ActivityRef<ChatFeedScreen> feedReference;

    /**
     * main becomes preChatFields, visitorName becomes activityRelay, designSelection becomes
     * activityTracker and spinnerColors becomes screenCache. The list is shared, not copied, and
     * the second argument is never read.
     */
    public FeedController(Builder builder, Object unused) {
        this.preChatFields = builder.main;
        this.activityRelay = builder.visitorName;
        this.activityTracker = builder.designSelection;
        this.screenCache = builder.spinnerColors;
        this.context = builder.context;
        this.feedReference = builder.feedReference;
    }

    /**
     * Every field is public and starts null; any field left unset arrives in the controller as
     * null.
     */
    public static class Builder {
        public List<PreChatField> main;
        public ActivityRelay visitorName;
        public ActivityTracker designSelection;
        public ScreenCache spinnerColors;
        public Context context;
        public ActivityRef<ChatFeedScreen> feedReference;
    }
}
