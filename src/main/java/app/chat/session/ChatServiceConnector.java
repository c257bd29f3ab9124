/*
 * Reacts to a promise that says whether the chat session may start. On false, it completes the
 * pending result with FALSE and ends the session. On true, it builds an Intent for ChatService
 * that carries the configuration and binds to the service through the application context. It then
 * attaches four listeners to a chat promise; ConnectedSessionHandler later completes pendingResult
 * with TRUE, and SessionErrorHandler passes an error to it. A static flag on ChatConnection stops
 * a second binding while one exists.
 */
package app.chat.session;

import android.content.Context;
import android.content.Intent;

import com.salesforce.android.chat.core.internal.service.ChatService;

import app.chat.ChatClient;
import app.chat.ChatConfiguration;
import app.chat.ChatContext;
import app.chat.ChatErrorHandler;
import app.chat.ChatResponseHandler;
import app.future.Promise;
import app.future.SettablePromise;
import chat.foreground.ChatConnection;

import java.util.Objects;

/**
 * Binds to the chat service once the session may start, or ends the session otherwise.
 */
public class ChatServiceConnector implements Promise.ResultListener {
    public final ChatSession session;
    /**
     * Completed here when starting is refused, or later by ConnectedSessionHandler with TRUE, or
     * given an error by SessionErrorHandler.
     */
    public final SettablePromise pendingResult;

    public ChatServiceConnector(ChatSession session, SettablePromise result) {
        this.session = session;
        this.pendingResult = result;
    }

    @Override
    public void onResult(Promise promise, Object successful) {
        // The result must be a non-null Boolean; unboxing a null would throw a
        // NullPointerException.
        if (!(Boolean) successful) {
            pendingResult.setValue(Boolean.FALSE).markCompleted();

            // The result is set before the session is torn down.
            session.endSession();
            return;
        }

        ChatContext chatContext = session.configuration;
        Context context = session.context;
        ChatConnection connection = chatContext.transport;
        ChatConfiguration configuration = chatContext.configuration;
        // These checks make the method throw before any binding if the transport, the
        // configuration or the transport's providers are null.
        Objects.requireNonNull(connection);
        Objects.requireNonNull(configuration);
        Objects.requireNonNull(connection.intentFactory);
        Intent intent = new Intent(context, ChatService.class);
        Objects.requireNonNull(connection.extrasProvider);
        intent.putExtra("com.salesforce.android.chat.core.ChatConfiguration", configuration);

        ChatConnection serviceConnection = chatContext.transport;
        Objects.requireNonNull(serviceConnection);

        // Only one binding to the chat service may exist at a time
        SettablePromise<app.chat.ChatSession> chatPromise;
        // ChatConnection.isBound is static, so a second connector fails instead of binding twice.
        if (ChatConnection.isBound) {
            chatPromise = SettablePromise.failed(new IllegalStateException("Only one Chat instance may exist at a time."));
        } else if (!(ChatConnection.isBound = context.getApplicationContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE))) {
            chatPromise = SettablePromise.failed(new Exception("Unable to bind to ChatService."));
        } else {
            chatPromise = new SettablePromise<>();
            // The connection keeps the new promise; nothing in this method completes it.
            serviceConnection.pendingChat = chatPromise;
        }

        // Every branch gets the same four listeners, so a failed promise reaches both error
        // handlers and SessionErrorHandler passes the error to pendingResult.
        chatPromise.addResultListener(new ChatResponseHandler(chatContext));
        chatPromise.addFailureListener(new ChatErrorHandler(chatContext));
        chatPromise.addResultListener(new ConnectedSessionHandler(this));
        chatPromise.addFailureListener(new SessionErrorHandler(this));
    }
}
