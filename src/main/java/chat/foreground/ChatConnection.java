/*
 * Receives the bind callbacks for the chat service. When the service connects and its binder can
 * hand out a chat session, the waiting promise is completed with that session once. A disconnect
 * clears the static isBound flag.
 */
package chat.foreground;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.chat.ChatAgentListener;
import app.chat.ChatClient;
import app.chat.ChatEventListener;
import app.chat.ChatSession;
import app.chat.MessageListener;
import app.chat.QueueUpdateListener;
import app.chat.StatusListener;
import app.future.SettablePromise;
import chat.session.impl.ChatEventDispatcher;

/**
 * The binding to the chat service. Only one may be bound at a time; the chat client that the
 * service hands out completes pendingChat.
 */
public class ChatConnection implements ServiceConnection {

    /**
     * Static, so one flag is shared by every connection; within this class only
     * onServiceDisconnected changes it.
     */
    public static boolean isBound;

    public Object intentFactory = new Object();
    public Object extrasProvider = new Object();
    public SettablePromise<ChatSession> pendingChat;
    /** Hears every event of the chat once the service is connected. */
    public ChatEventDispatcher dispatcher;

    /** Every kind of chat event, as the dispatcher of a connection receives them. */
    public interface ChatConnectionListener extends ChatClient, ChatEventListener, StatusListener, MessageListener,
            QueueUpdateListener, ChatAgentListener {
    }

    /** What the chat service's binder gives to the connection. */
    public interface ClientProvider {
        ChatSession getClient(ChatConnection connection);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        if (binder instanceof ClientProvider && pendingChat != null) {
            // The promise is taken and the field cleared before completing it, so a second connect
            // callback finds nothing pending; a binder that is not a ClientProvider leaves the
            // promise waiting.
            SettablePromise<ChatSession> pending = pendingChat;
            pendingChat = null;
            pending.setValue(((ClientProvider) binder).getClient(this));
            pending.markCompleted();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        isBound = false;
    }
}
