/*
 * Holds the file transfer running in a chat session and cancels it when the session is being
 * deleted. The constructor registers the handler with the channel's dispatcher, which then
 * delivers session phase changes and the current ChatSession. Cancelling stops the transfer's task
 * and forgets the transfer. It then reports the cancelled status both to the chat listeners and to
 * analytics.
 */
package app.chat.handlers;

import app.chat.rendavan.ChatListenerBroadcaster;
import app.sdk.service.chat.core.internal.filetransfer.FileTransfer;
import app.chat.model.ChatSettings;
import analytics.dispatch.AnalyticsTracker;
import app.sdk.service.common.lib.connection.ChatChannel;
import app.chat.ChatSession;
import app.sdk.service.common.lib.connection.SessionListener;
import chat.session.SessionPhase;
import app.logging.LogManager;
import app.logging.LogSink;
import app.logging.Logger;
import app.sdk.service.common.lib.util.timer.Timer;

import java.util.Set;

public class FileTransferHandler implements SessionListener {
    public static final Logger logger;

    public FileTransfer activeTransfer;

    public final FileTransfer.FileTransferListener transferListener;

    public final Timer scheduler;

    public final String fileId;

    public final ChatListenerBroadcaster chat;

    public ChatSession state;

    static {
        // Reads the shared sinks; the value itself is not used.
        Set<LogSink> sinks = LogManager.sinks;
        String simpleName = FileTransferHandler.class.getSimpleName();
        logger = new Logger(simpleName, null);
    }

    public FileTransferHandler(FileTransferConfig config) {
        this.fileId = config.fileId;
        config.channel.dispatcher.listeners.add(this);

        this.chat = config.chat;

        this.transferListener = config.transferListener;
        this.scheduler = config.scheduler;
    }

    /**
     * Does nothing when no transfer is set, so a second call, or a deletion with nothing in
     * flight, reports nothing.
     */
    public final void cancelTransfer() {
        if (activeTransfer == null) {
            return;
        }

        activeTransfer.task.cancel();
        // Cleared right after cancelling, so a later call returns early instead of cancelling and
        // reporting again.
        activeTransfer = null;

        chat.onTranscriptUpdate(ChatSettings.Cancelled);
        AnalyticsTracker.track("CHAT_RESPONSE_AGENT_CANCEL_FILE_TRANSFER", "CHAT_FILE_TRANSFER_STATUS", ChatSettings.Cancelled);
    }

    @Override
    public void onStateChanged(SessionPhase to, SessionPhase from) {
        // Only the Deleting phase matters here; the state is dropped before the transfer is
        // cancelled.
        if (to == SessionPhase.Deleting) {
            this.state = null;
            cancelTransfer();
        }
    }

    @Override
    public void onFailure(Throwable error) {}

    @Override
    public void setState(ChatSession state) {
        this.state = state;
    }

    public static class FileTransferConfig {
        public ChatChannel channel;
        public ChatListenerBroadcaster chat;
        public FileTransfer.FileTransferListener transferListener;
        public Timer scheduler;
        public String fileId;
    }

}
