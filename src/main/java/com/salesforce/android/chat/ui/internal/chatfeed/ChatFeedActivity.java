/*
 * Runs a live chat screen built entirely in code: a message list, a typing notice and an input
 * footer. On create it replays the session's stored transcript through onMessage, then registers
 * as the transcript's listener and as the chat instance's client, so later agent messages, typing,
 * name changes and the end of the chat all arrive through the same callbacks. Visitor messages are
 * appended locally first and updated when their send settles. The adapter, the row notifications
 * and the ids of new messages all depend on the one messages list, which only grows.
 */
package com.salesforce.android.chat.ui.internal.chatfeed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.chat.ChatClient;
import app.chat.ChatFeedScreen;
import app.chat.MessageListener;
import app.chat.events.AgentMessage;
import app.chat.events.VisitorMessage;
import app.chat.holder.MessageBindable;
import app.chat.holder.HolderFactory;
import app.chat.holder.ReceivedMessageHolder;
import app.chat.holder.SentMessageHolder;
import app.chat.message.ChatMessage;
import app.chat.message.ChatMessageBase;
import app.chat.model.ChatFileTransfer;
import app.chat.session.ChatSession;
import app.common.feed.FeedMessage;
import soltator.web.app.R;

/**
 * The activity of a live chat; the chat session finds its feed screen through field a. The feed
 * lists the agent's messages of the chat's transcript, and each one that comes in while it shows,
 * and the visitor's own messages sent from its input footer, each with its delivery status. It is
 * the chat's client: the agent's name is its title, the agent's typing shows under the list, and
 * the agent's end of the chat closes it.
 */
public class ChatFeedActivity extends AppCompatActivity implements MessageListener, ChatClient {
    /**
     * Built with this activity as its argument; its rootView is assigned only in onCreate, after
     * setContentView, so it is unset before then.
     */
    public final ChatFeedScreen a = new ChatFeedScreen(this);
    /** The agent's and the visitor's messages that the feed shows, oldest first. */
    public final List<FeedMessage> messages = new ArrayList<>();
    /**
     * Adapter over messages: visitor messages get the sent-message holder and every other message
     * the received one, with the view type carrying that choice from getItemViewType to
     * onCreateViewHolder.
     */
    public final RecyclerView.Adapter<RecyclerView.ViewHolder> feed = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public int getItemCount() {
            return messages.size();
        }

        @Override
        public int getItemViewType(int position) {
            // A fresh factory is built only to read its key; any message that is not a
            // VisitorMessage gets type 0, which onCreateViewHolder treats as received.
            return messages.get(position) instanceof VisitorMessage ? new SentMessageHolder.Factory().getKey() : 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The same key comparison as in getItemViewType maps the type back to a factory, so
            // the two methods must stay in step.
            HolderFactory factory = viewType == new SentMessageHolder.Factory().getKey()
                    ? new SentMessageHolder.Factory() : new ReceivedMessageHolder.Factory();
            // Inflated with attachToRoot false because RecyclerView attaches rows itself; the
            // factory needs its view set before build is called.
            factory.setView(LayoutInflater.from(parent.getContext()).inflate(factory.getLayoutId(), parent, false));
            return factory.build();
        }

        // Every holder either factory builds is cast to MessageBindable here, so both holder kinds
        // must implement it.
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((MessageBindable) holder).bind(messages.get(position));
        }
    };

    /** Shows while the agent types. */
    public TextView typing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(feed);
        // Height 0 with weight 1 makes the list take all the space left by the typing notice and
        // the footer, which keeps both at the bottom.
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        typing = new TextView(this);
        typing.setText(R.string.agent_is_typing);
        // Hidden at start; setChatEnabled toggles it.
        typing.setVisibility(View.GONE);
        root.addView(typing);
        // The input footer: the visitor's message and its send button.
        LinearLayout footer = new LinearLayout(this);
        footer.setId(R.id.chat_feed_input_footer);
        EditText input = new EditText(this);
        input.setId(R.id.salesforce_message_input);
        input.setHint(R.string.salesforce_message_input_hint);
        footer.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(this);
        send.setId(R.id.salesforce_send_message_button);
        send.setText(R.string.send);
        // Reads the typed text before clearing the box, so the text that is sent is the text the
        // visitor saw.
        send.setOnClickListener(v -> {
            sendMessage(input.getText().toString());
            input.setText("");
        });
        footer.addView(send);
        root.addView(footer);
        setContentView(root);
        a.rootView = root;
        // ChatSession.instance may be unset or yield no session; with none, the feed stays empty
        // and nothing is registered.
        ChatSession session = ChatSession.instance != null ? ChatSession.instance.get() : null;
        if (session != null) {
            // Replays the messages already in the transcript before becoming its listener, so the
            // feed opens showing the chat so far.
            for (ChatMessage message : session.transcriptHolder.messages) {
                onMessage(message);
            }
            session.transcriptHolder.listener = this;
            // The feed is the chat's client (a chat connected later takes it in ConnectedSessionHandler).
            if (session.chatInstance != null) {
                session.chatInstance.setClient(this);
            }
        }
    }

    /**
     * Left empty: agent messages reach the feed through onMessage and visitor messages are added
     * by sendMessage.
     */
    @Override
    public void onMessageSent(ChatMessageBase message) {
    }

    @Override
    public void onMessageReceived(ChatMessageBase message) {
    }

    @Override
    public void onFileTransfer(ChatFileTransfer file) {
    }

    /** The agent who joined: the feed's title. */
    @Override
    public void onAgentJoined(String name) {
        setUserName(name);
    }

    /** The agent types (true) or stops. */
    @Override
    public void setChatEnabled(boolean isEnabled) {
        // Posted with runOnUiThread so the notice is changed only on the UI thread, whichever
        // thread calls.
        runOnUiThread(() -> typing.setVisibility(isEnabled ? View.VISIBLE : View.GONE));
    }

    /** The agent ended the chat: the feed says so and the app's chat session closes it. */
    @Override
    public void endChat() {
        runOnUiThread(() -> {
            Toast.makeText(this, R.string.chat_session_ended_by_agent, Toast.LENGTH_LONG).show();
            // The session is looked up afresh here; if there is none, only the toast shows.
            ChatSession session = ChatSession.instance != null ? ChatSession.instance.get() : null;
            if (session != null) {
                session.endSession();
            }
        });
    }

    /** The agent's name, as they join or another takes over: the feed's title. */
    @Override
    public void setUserName(String name) {
        runOnUiThread(() -> setTitle(name));
    }

    @Override
    public void onMessage(ChatMessage message) {
        // The id is the list size before adding, so ids run 0, 1, 2 in arrival order: with two
        // messages shown, the next one gets "2". The new row is then announced at the last index.
        messages.add(new AgentMessage(String.valueOf(messages.size()), message.text, message.name, message.timestamp));
        feed.notifyItemInserted(messages.size() - 1);
    }

    /** Sends the visitor's message in the running chat; it shows at once, then with its delivery status. */
    public void sendMessage(String text) {
        ChatSession session = ChatSession.instance != null ? ChatSession.instance.get() : null;
        if (session == null || session.chatInstance == null) {
            return;
        }
        // Gets the same size-based id as agent messages and a timestamp taken now on the device;
        // it is added and shown before any reply from the chat.
        VisitorMessage message = new VisitorMessage(String.valueOf(messages.size()), text, new java.util.Date());
        messages.add(message);
        feed.notifyItemInserted(messages.size() - 1);
        // The text goes out through fetchUser; its result listener sets status 1 and its failure
        // listener status 2, each posted to the UI thread.
        session.chatInstance.fetchUser(text)
                .addResultListener((promise, sent) -> runOnUiThread(() -> showStatus(message, 1)))
                .addFailureListener((promise, error) -> runOnUiThread(() -> showStatus(message, 2)));
    }

    /**
     * Sets the status on the message object itself and rebinds its row, found by indexOf in
     * messages.
     */
    private void showStatus(VisitorMessage message, int status) {
        message.status = status;
        feed.notifyItemChanged(messages.indexOf(message));
    }
}
