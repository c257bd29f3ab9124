/*
 * Holds what the feed screen works with. MessageSentHandler and MessageFailedHandler reach the
 * feed model through it to redraw one message, while updateFeed redraws the whole feed.
 */
package app.chat;

import app.bridge.ChatClientBridge;
import app.chat.events.ChatMenuMessage;
import app.chat.events.EmptyMessage;
import chat.SessionInfo;
import sdk.android.modules.chat.ui.internal.feed.ChatFeedModel;

/**
 * Presents the chat feed: its items, the session that the visitor's messages belong to, and the
 * bridge that sends them.
 */
public class ChatFeedPresenter {
    public final ChatFeedModel feedModel;
    public final ChatClientBridge clientBridge;
    public final EmptyMessage messageFactory;
    /**
     * The only non-final field. It is null until set from outside, so code reading it must allow
     * for no session yet.
     */
    public SessionInfo sessionInfo;

    public ChatFeedPresenter(ChatFeedModel feedModel, ChatClientBridge clientBridge, EmptyMessage messageFactory) {
        this.feedModel = feedModel;
        this.clientBridge = clientBridge;
        this.messageFactory = messageFactory;
    }

    /** Lets the feed's listener redraw after the items changed. */
    public void updateFeed() {
        feedModel.changed();
    }

    /** Set on a button menu in the feed so that a tap on one of its buttons reaches this presenter. */
    public static class MenuClickHandler implements ChatMenuMessage.ItemClickListener {
        public final ChatFeedPresenter presenter;
        public final ChatMenuMessage menu;

        /**
         * Both fields are final, so a handler stays tied to one presenter and one menu for its
         * whole life.
         */
        public MenuClickHandler(ChatFeedPresenter presenter, ChatMenuMessage menu) {
            this.presenter = presenter;
            this.menu = menu;
        }
    }
}
