/*
 * Each bind reads the chat configuration from the intent, builds a foreground chat session from it
 * and returns a binder. The bound connection then calls getClient, which wraps that connection and
 * the session in a new session implementation and stores it. getClient depends on session being
 * set, which holds because the binder is returned only after onBind has built the session.
 * onDestroy leaves the foreground state and drops both references.
 */
package com.salesforce.android.chat.core.internal.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.security.GeneralSecurityException;

import app.chat.ChatConfiguration;
import app.chat.ChatSession;
import chat.foreground.ChatConnection;
import chat.foreground.ChatForegroundSession;
import chat.session.impl.ChatEventDispatcher;
import chat.session.impl.ChatSessionImpl;
import sdk.android.modules.chat.ui.api.ChatListener;

/**
 * The bound service that holds a live chat: binding with the chat configuration (extra
 * "com.salesforce.android.chat.core.ChatConfiguration") starts the foreground session, and the
 * binder hands the connection the session's client. The session ends when the service is unbound
 * and stopped (ChatSessionImpl on Disconnected).
 */
public class ChatService extends Service {
    public static final String EXTRA_CONFIGURATION = "com.salesforce.android.chat.core.ChatConfiguration";

    public ChatForegroundSession session;
    /** The running chat's session; null until a connection has taken its client. */
    public ChatSession client;
    public ChatListener listener;

    @Override
    public IBinder onBind(Intent intent) {
        // The configuration arrives as a Serializable extra; if the extra is missing, this is
        // null.
        ChatConfiguration configuration = (ChatConfiguration) intent.getSerializableExtra(EXTRA_CONFIGURATION);
        try {
            session = new ChatForegroundSession.Builder().build(this, configuration);
        } catch (GeneralSecurityException e) {
            // A security failure while building the session is rethrown unchecked, so binding
            // fails rather than returning a binder with no session.
            throw new IllegalStateException(e);
        }
        return new ClientBinder();
    }

    @Override
    public void onDestroy() {
        // Passing true also removes the foreground notification.
        stopForeground(true);
        session = null;
        client = null;
        super.onDestroy();
    }

    /** Gives the bound connection the chat session's client. */
    public class ClientBinder extends Binder implements ChatConnection.ClientProvider {
        @Override
        public ChatSession getClient(ChatConnection connection) {
            // Each call builds a new client that replaces the stored one. Each client gets its own
            // event dispatcher and session holder.
            client = new ChatSessionImpl(connection, session, new ChatEventDispatcher(), new ChatSessionImpl.ChatSessionHolder());
            return client;
        }
    }
}
