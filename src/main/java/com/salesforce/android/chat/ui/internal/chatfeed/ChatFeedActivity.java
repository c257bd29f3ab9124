package com.salesforce.android.chat.ui.internal.chatfeed;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.chat.ChatFeedScreen;

/**
 * The activity of a live chat; the chat session finds its feed screen through field a.
 */
public class ChatFeedActivity extends AppCompatActivity {
    public final ChatFeedScreen a = new ChatFeedScreen(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        setContentView(root);
        a.rootView = root;
    }
}
