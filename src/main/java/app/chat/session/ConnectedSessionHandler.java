package app.chat.session;

import app.avatar.ChatEventDispatcher;
import app.chat.ChatSession;
import app.chat.state.TranscriptHolder;
import app.future.Promise;

import java.util.Objects;

/**
 * Wires the connected chat client into the session.
 */
public class ConnectedSessionHandler implements Promise.ResultListener {
    public final ChatServiceConnector session;

    public ConnectedSessionHandler(ChatServiceConnector session) {this.session = session;}

    @Override
    public void onResult(Promise promise, Object result) {
        ChatSession chatClient = (ChatSession) result;

        // Set chat reference
        session.session.chatInstance = chatClient;

        // Register for system chat events
        ChatEventDispatcher messageStore = session.session.messageStore;
        // Fails fast if the session has no event dispatcher, before any listener is registered.
        Objects.requireNonNull(messageStore);
        messageStore.sessionInfo = chatClient.getSessionInfo();
        chatClient.addSettingsListener(messageStore);
        chatClient.addMessageListener(messageStore);

        // Set on the chat handle
        session.session.chatHandle.delegate.client = session.session.chatInstance;

        // Configure the transcript holder to interact with the chat
        TranscriptHolder transcriptHolder = session.session.transcriptHolder;
        ChatSession client = session.session.chatInstance;
        transcriptHolder.chatClient = client;
        if (client != null) {
            client.addAgentListener(transcriptHolder).addMessageListener(transcriptHolder).addQueueListener(transcriptHolder);
        }

        // Configure the chat state to interact with the chat
        (session.session.chatState.chatClient = session.session.chatInstance).addChatListener(session.session.uiConfig);

        // An open feed is the chat's client
        session.session.feedHolder.run(screen -> chatClient.setClient((app.chat.ChatClient) screen.activity));

        // Report success
        session.pendingResult.setValue(Boolean.TRUE).markCompleted();
    }
}
