/*
 * Fans each incoming callback out to every listener registered in one of five listener sets, so
 * one object can stand in for many listeners on several interfaces. Each method loops over exactly
 * one set. Queue position and wait time go to the queue set. Queue status, visitor info and
 * transfer start go to the session set. Typing, messages, agent name, chat end, queue update and
 * transfer go to the chat set. Session info, state changes, received events and disconnection go
 * to the state set. Transcript and uploader go to the agent set. An exception thrown by one
 * listener leaves the loop, so listeners later in that set are not called.
 */
package app.chat.rendavan;

import app.chat.ChatAgentListener;
import app.chat.ChatSession;
import app.chat.FileUploader;
import app.chat.QueueUpdateListener;
import app.chat.message.ChatMessage;
import app.chat.message.ChatMessageBase;
import app.chat.model.AgentInfo;
import app.chat.model.ChatEndEvent;
import app.chat.model.ChatFileTransfer;
import app.chat.model.ChatSettings;
import app.chat.model.QueueStatus;
import app.chat.model.VisitorInfo;
import app.chat.session.state.SessionState;
import app.util.AppUtils;
import chat.SessionInfo;

import java.util.Set;

public class ChatListenerBroadcaster implements ChatStateListener, ChatEventListener, QueueUpdateListener, ChatAgentListener, app.chat.ChatEventListener {

    /**
     * Public sets created by AppUtils.newConcurrentSet; callers add and remove listeners on them
     * directly. Because they are sets, a listener added twice is stored once and gets each event
     * once.
     */
    public Set<ChatStateListener> stateListeners  = AppUtils.<ChatStateListener>newConcurrentSet();
    public Set<ChatEventListener> chatListeners   = AppUtils.<ChatEventListener>newConcurrentSet();
    public Set<QueueUpdateListener> queueListeners = AppUtils.<QueueUpdateListener>newConcurrentSet();
    public Set<ChatAgentListener> agentListeners  = AppUtils.<ChatAgentListener>newConcurrentSet();
    /**
     * Holds listeners of the other ChatEventListener interface, the one in app.chat rather than
     * this package; only onQueueStatus, onVisitorInfo and onTransferStarted iterate it.
     */
    public Set<app.chat.ChatEventListener> sessionListeners = AppUtils.<app.chat.ChatEventListener>newConcurrentSet();

    @Override
    public void onQueuePosition(int position) {
        for (QueueUpdateListener l : queueListeners)
            l.onQueuePosition(position);
    }

    @Override
    public void onQueueStatus(QueueStatus status) {
        for (app.chat.ChatEventListener l : sessionListeners){
            l.onQueueStatus(status);
        }
    }

    @Override
    public void onVisitorInfo(VisitorInfo visitorInfo) {
        for (app.chat.ChatEventListener l : sessionListeners){
            l.onVisitorInfo(visitorInfo);
        }
    }

    @Override
    public void onTransferStarted(AgentInfo agentInfo) {
        for (app.chat.ChatEventListener l : sessionListeners){
            l.onTransferStarted(agentInfo);
        }
    }

    @Override
    public void onWaitTimeUpdate(int waitTime, int position) {
        for (QueueUpdateListener l : queueListeners)
            l.onWaitTimeUpdate(waitTime, position);
    }

    @Override
    public void onTypingChanged(boolean isTyping) {
        for (ChatEventListener l : chatListeners)
            l.onTypingChanged(isTyping);
    }

    @Override
    public void onSessionInfo(SessionInfo data) {
        for (ChatStateListener l : stateListeners)
            l.onSessionInfo(data);
    }

    /**
     * RendaVanSessionController calls this after it has run its own step for the state being left.
     */
    @Override
    public void onStateChanged(SessionState oldState, SessionState newState) {
        for (ChatStateListener l : stateListeners)
            l.onStateChanged(oldState, newState);
    }

    @Override
    public void onEventReceived(ChatMessage message) {
        for (ChatStateListener l : stateListeners)
            l.onEventReceived(message);
    }

    @Override
    public void onMessage(ChatMessageBase message) {
        for (ChatEventListener l : chatListeners)
            l.onMessage(message);
    }

    @Override
    public void onMessageSent(ChatMessageBase message) {
        for (ChatEventListener l : chatListeners)
            l.onMessageSent(message);
    }

    @Override
    public void onAgentNameChanged(String message) {
        for (ChatEventListener l : chatListeners)
            l.onAgentNameChanged(message);
    }

    @Override
    public void onChatEnded() {
        for (ChatEventListener l : chatListeners)
            l.onChatEnded();
    }

    @Override
    public void onQueueUpdate(ChatFileTransfer message) {
        for (ChatEventListener l : chatListeners)
            l.onQueueUpdate(message);
    }

    @Override
    public void onTransferred(String serverResponse) {
        for (ChatEventListener l : chatListeners)
            l.onTransferred(serverResponse);
    }

    @Override
    public void onTranscriptUpdate(ChatSettings transcript) {
        for (ChatAgentListener l : agentListeners)
            l.onTranscriptUpdate(transcript);
    }

    /**
     * Every agent listener receives the same uploader instance.
     */
    @Override
    public void setUploader(FileUploader message) {
        for (ChatAgentListener l : agentListeners)
            l.setUploader(message);
    }

    @Override
    public void onDisconnected(ChatEndEvent event) {
        for (ChatStateListener l : stateListeners)
            l.onDisconnected(event);
    }

    /** The chat session that the broadcast events belong to, as the session handlers learn it. */
    public ChatSession session;

    /**
     * Only stores the reference in session; none of the broadcast methods here read it.
     */
    public void setState(ChatSession session) {
        this.session = session;
    }
}
