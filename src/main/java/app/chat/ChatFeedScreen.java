/*
 * The activity is fixed at construction. rootView and screenCache start null and are filled in
 * later, so readers must allow for null.
 */
package app.chat;

import android.app.Activity;
import android.view.View;

import chat.prechat.screen.ScreenCache;

/**
 * The chat feed as one activity shows it: the activity, its root view once made, and the screen
 * cache of the chat session that it shows.
 */
public class ChatFeedScreen {
    public final Activity activity;
    public View rootView;
    public ScreenCache screenCache;

    public ChatFeedScreen(Activity activity) {
        this.activity = activity;
    }
}
