/*
 * Each instance holds a session, a key and at most one attached view. attach replaces the view,
 * detach clears it only when given that same view, and destroy clears both the view and the
 * created flag. The context it reports is the session's own.
 */
package app.chat.screens;

import android.content.Context;

import app.builder.ViewLifecycle;
import app.chat.session.ChatSession;
import chat.prechat.screen.ScreenView;

/**
 * One screen of a chat session (the feed, the agent, the end, busy, dialog and controller screens,
 * told apart by key): it lives in the session's screen cache and is shown in the view that it is
 * attached to.
 */
public class ChatScreenView implements ScreenView<ViewLifecycle> {
    public final ChatSession session;
    public final int key;
    public ViewLifecycle view;
    public boolean created;

    public ChatScreenView(ChatSession session, int key) {
        this.session = session;
        this.key = key;
    }

    @Override
    public void create() {
        created = true;
    }

    @Override
    public Context getApplicationContext() {
        return session.context;
    }

    @Override
    public void destroy() {
        created = false;
        // Dropping the view on destroy means a later attach starts with no leftover view.
        view = null;
    }

    @Override
    public void attach(ViewLifecycle builder) {
        view = builder;
    }

    @Override
    public void detach(ViewLifecycle builder) {
        // A late detach of an older view leaves a newer view attached.
        if (view == builder) {
            view = null;
        }
    }
}
