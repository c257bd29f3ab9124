/*
 * Receives chat events as three listener types at once and keeps their latest values in public
 * fields. Messages are appended to a list in arrival order and passed to the single message
 * listener. Queue changes update the position and are passed on to every registered queue
 * listener. The listener set is concurrent, so listeners can be added or removed while an update
 * is being passed on.
 */
package app.chat.state;

import app.chat.ChatAgentListener;
import app.chat.ChatSession;
import app.chat.FileUploader;
import app.chat.MessageListener;
import app.chat.QueueUpdateListener;
import app.chat.message.ChatMessage;
import app.chat.model.ChatSettings;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The transcript of the running chat: every message in order, the file uploader and file transfer
 * status the agent gave, and the queue position. Messages go on to the listener, queue updates to
 * the listeners.
 */
public class TranscriptHolder implements ChatAgentListener, MessageListener, QueueUpdateListener {
    public final List<ChatMessage> messages = new ArrayList<>();
    public final Set<QueueUpdateListener> listeners = AppUtils.newConcurrentSet();
    public MessageListener listener;
    public ChatSession chatClient;
    public FileUploader uploader;
    public ChatSettings fileTransfer;
    /**
     * -1 means no queue position has been reported yet.
     */
    public int queuePosition = -1;

    @Override
    public void onMessage(ChatMessage message) {
        // The message is stored before it is forwarded, so a listener that reads the list sees it;
        // with no listener it is only stored.
        messages.add(message);
        if (listener != null) {
            listener.onMessage(message);
        }
    }

    @Override
    public void setUploader(FileUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onTranscriptUpdate(ChatSettings update) {
        this.fileTransfer = update;
    }

    @Override
    public void onQueuePosition(int updated) {
        this.queuePosition = updated;
        // Every queue listener gets the same position, and iterating the concurrent set tolerates
        // changes made during the loop.
        for (QueueUpdateListener queueListener : listeners) {
            queueListener.onQueuePosition(updated);
        }
    }

    @Override
    public void onWaitTimeUpdate(int seconds, int updated) {
        // The second argument is stored as the queue position; the wait time itself is only
        // forwarded.
        this.queuePosition = updated;
        for (QueueUpdateListener queueListener : listeners) {
            queueListener.onWaitTimeUpdate(seconds, updated);
        }
    }
}
