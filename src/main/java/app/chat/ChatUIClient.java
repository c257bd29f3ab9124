/*
 * Presenters get the two fan-out sources through the getters and call openFeed to show the feed;
 * the interface fixes no order between these calls.
 */
package app.chat;

import app.avatar.ChatEventDispatcher;
import app.chat.state.TranscriptHolder;

/**
 * A chat UI session as its presenters see it: the store that fans out the chat's status, the
 * transcript that fans out its queue updates, and the feed that it opens.
 */
public interface ChatUIClient {
    ChatEventDispatcher getMessageStore();

    TranscriptHolder getTranscriptHolder();

    void openFeed();
}
