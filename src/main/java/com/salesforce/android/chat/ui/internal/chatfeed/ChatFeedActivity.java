package com.salesforce.android.chat.ui.internal.chatfeed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.chat.ChatFeedScreen;
import app.chat.MessageListener;
import app.chat.events.AgentMessage;
import app.chat.events.VisitorMessage;
import app.chat.holder.MessageBindable;
import app.chat.holder.HolderFactory;
import app.chat.holder.ReceivedMessageHolder;
import app.chat.holder.SentMessageHolder;
import app.chat.message.ChatMessage;
import app.chat.session.ChatSession;
import app.common.feed.FeedMessage;

/**
 * The activity of a live chat; the chat session finds its feed screen through field a. The feed
 * lists the agent's messages of the chat's transcript, and each one that comes in while it shows,
 * and the visitor's own messages sent from it, each with its delivery status.
 */
public class ChatFeedActivity extends AppCompatActivity implements MessageListener {
    public final ChatFeedScreen a = new ChatFeedScreen(this);
    /** The agent's and the visitor's messages that the feed shows, oldest first. */
    public final List<FeedMessage> messages = new ArrayList<>();
    public final RecyclerView.Adapter<RecyclerView.ViewHolder> feed = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public int getItemCount() {
            return messages.size();
        }

        @Override
        public int getItemViewType(int position) {
            return messages.get(position) instanceof VisitorMessage ? new SentMessageHolder.Factory().getKey() : 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            HolderFactory factory = viewType == new SentMessageHolder.Factory().getKey()
                    ? new SentMessageHolder.Factory() : new ReceivedMessageHolder.Factory();
            factory.setView(LayoutInflater.from(parent.getContext()).inflate(factory.getLayoutId(), parent, false));
            return factory.build();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((MessageBindable) holder).bind(messages.get(position));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(feed);
        root.addView(list);
        setContentView(root);
        a.rootView = root;
        ChatSession session = ChatSession.instance != null ? ChatSession.instance.get() : null;
        if (session != null) {
            for (ChatMessage message : session.transcriptHolder.messages) {
                onMessage(message);
            }
            session.transcriptHolder.listener = this;
        }
    }

    @Override
    public void onMessage(ChatMessage message) {
        messages.add(new AgentMessage(String.valueOf(messages.size()), message.text, message.name, message.timestamp));
        feed.notifyItemInserted(messages.size() - 1);
    }

    /** Sends the visitor's message in the running chat; it shows at once, then with its delivery status. */
    public void sendMessage(String text) {
        ChatSession session = ChatSession.instance != null ? ChatSession.instance.get() : null;
        if (session == null || session.chatInstance == null) {
            return;
        }
        VisitorMessage message = new VisitorMessage(String.valueOf(messages.size()), text, new java.util.Date());
        messages.add(message);
        feed.notifyItemInserted(messages.size() - 1);
        session.chatInstance.fetchUser(text)
                .addResultListener((promise, sent) -> runOnUiThread(() -> showStatus(message, 1)))
                .addFailureListener((promise, error) -> runOnUiThread(() -> showStatus(message, 2)));
    }

    private void showStatus(VisitorMessage message, int status) {
        message.status = status;
        feed.notifyItemChanged(messages.indexOf(message));
    }
}
