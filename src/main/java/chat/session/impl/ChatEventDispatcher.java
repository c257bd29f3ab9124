/*
 * Fans each chat event out to one set of listeners: every callback loops over the set bound to its
 * interface and forwards the arguments unchanged. The sets are public and filled by the add
 * methods of ChatSessionImpl, whose constructor also makes this object the event sink of the
 * connection and the foreground session and registers the session itself for status events.
 * Because listeners sit in sets, an equal listener added twice receives each event once.
 */
package chat.session.impl;

import app.chat.ChatAgentListener;
import app.chat.ChatClient;
import app.chat.ChatEventListener;
import app.chat.FileUploader;
import app.chat.MessageListener;
import app.chat.QueueUpdateListener;
import app.chat.StatusListener;
import chat.foreground.ChatConnection;
import app.chat.message.ChatMessage;
import app.chat.message.ChatMessageBase;
import app.chat.model.AgentInfo;
import app.chat.model.ChatEndEvent;
import app.chat.model.ChatFileTransfer;
import app.chat.model.ChatSettings;
import app.chat.model.ChatStatus;
import app.chat.model.QueueStatus;
import app.chat.model.VisitorInfo;
import app.util.AppUtils;

import java.util.Set;

/**
 * Forwards every chat event to the listeners registered for it.
 */
public class ChatEventDispatcher implements ChatClient,
        ChatEventListener,
        StatusListener,
        MessageListener,
        QueueUpdateListener,
        ChatAgentListener,
        ChatConnection.ChatConnectionListener {

    /**
     * Filled by setClient; receives message received and sent, agent joined, user name, chat
     * enabled, file transfer and endChat.
     */
    public Set<ChatClient> chatListeners = AppUtils.newConcurrentSet();
    /**
     * Filled by addSettingsListener; ChatSessionImpl adds itself here in its constructor, so
     * status changes and session ends reach it alongside app listeners.
     */
    public Set<StatusListener> stateListeners = AppUtils.newConcurrentSet();
    /**
     * Holds MessageListeners despite its name; onMessage is delivered here.
     */
    public Set<MessageListener> menuListeners = AppUtils.newConcurrentSet();
    /**
     * Holds QueueUpdateListeners, added by addQueueListener, for queue position and wait time
     * updates.
     */
    public Set<QueueUpdateListener> buttonListeners = AppUtils.newConcurrentSet();
    /**
     * Holds ChatAgentListeners, added by addAgentListener, for transcript updates and the file
     * uploader.
     */
    public Set<ChatAgentListener> messageListeners = AppUtils.newConcurrentSet();
    /**
     * Holds ChatEventListeners, added by addChatListener, for queue status, transfer started and
     * visitor info.
     */
    public Set<ChatEventListener> sessionListeners = AppUtils.newConcurrentSet();

    @Override
    public void onMessage(ChatMessage message) {
        for (MessageListener listener : menuListeners) {
            listener.onMessage(message);
        }
    }

    @Override
    public void onMessageReceived(ChatMessageBase message) {
        for (ChatClient listener : chatListeners) {
            listener.onMessageReceived(message);
        }
    }

    @Override
    public void onTranscriptUpdate(ChatSettings chatSettings) {
        for (ChatAgentListener listener : messageListeners) {
            listener.onTranscriptUpdate(chatSettings);
        }
    }

    @Override
    public void onStatusChanged(ChatStatus status) {
        // Includes the ChatSessionImpl that registered itself, which records the status and tears
        // down the service on Disconnected.
        for (StatusListener listener : stateListeners) {
            listener.onStatusChanged(status);
        }
    }

    @Override
    public void onQueueStatus(QueueStatus queue) {
        for (ChatEventListener listener : sessionListeners) {
            listener.onQueueStatus(queue);
        }
    }

    @Override
    public void onMessageSent(ChatMessageBase message) {
        for (ChatClient listener : chatListeners) {
            listener.onMessageSent(message);
        }
    }

    @Override
    public void onTransferStarted(AgentInfo agentInfo) {
        for (ChatEventListener listener : sessionListeners) {
            listener.onTransferStarted(agentInfo);
        }
    }

    @Override
    public void onWaitTimeUpdate(int position, int seconds) {
        // Queue position and wait in seconds are passed through as given, with no range check.
        for (QueueUpdateListener listener : buttonListeners) {
            listener.onWaitTimeUpdate(position, seconds);
        }
    }

    @Override
    public void onAgentJoined(String agent) {
        for (ChatClient listener : chatListeners) {
            listener.onAgentJoined(agent);
        }
    }

    @Override
    public void setUserName(String userName) {
        // Setter-style calls are forwarded as well, so every registered client receives the same
        // user name.
        for (ChatClient listener : chatListeners) {
            listener.setUserName(userName);
        }
    }

    @Override
    public void onQueuePosition(int position) {
        for (QueueUpdateListener listener : buttonListeners) {
            listener.onQueuePosition(position);
        }
    }

    @Override
    public void setChatEnabled(boolean isEnabled) {
        for (ChatClient listener : chatListeners) {
            listener.setChatEnabled(isEnabled);
        }
    }

    @Override
    public void onFileTransfer(ChatFileTransfer fileDelivery) {
        for (ChatClient listener : chatListeners) {
            listener.onFileTransfer(fileDelivery);
        }
    }

    @Override
    public void endChat() {
        for (ChatClient listener : chatListeners) {
            listener.endChat();
        }
    }

    @Override
    public void onVisitorInfo(VisitorInfo info) {
        for (ChatEventListener listener : sessionListeners) {
            listener.onVisitorInfo(info);
        }
    }

    @Override
    public void onSessionEnded(ChatEndEvent endReason) {
        for (StatusListener listener : stateListeners) {
            listener.onSessionEnded(endReason);
        }
    }

    @Override
    public void setUploader(FileUploader fileUploader) {
        for (ChatAgentListener listener : messageListeners) {
            listener.setUploader(fileUploader);
        }
    }
}
