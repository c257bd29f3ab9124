/*
 * Stores the last value of each of three events as it arrives, replacing the value before. A null
 * argument clears the stored value.
 */
package app.chat.viewmodel;

import app.chat.ChatEventListener;
import app.chat.model.AgentInfo;
import app.chat.model.QueueStatus;
import app.chat.model.VisitorInfo;

/**
 * What the chat screens show of the chat's events: the last queue status, the agent a transfer
 * goes to, and the visitor info.
 */
public class ViewModelConfig implements ChatEventListener {
    public QueueStatus queueStatus;
    public AgentInfo transferAgent;
    public VisitorInfo visitorInfo;

    @Override
    public void onQueueStatus(QueueStatus status) {
        this.queueStatus = status;
    }

    @Override
    public void onTransferStarted(AgentInfo info) {
        this.transferAgent = info;
    }

    @Override
    public void onVisitorInfo(VisitorInfo info) {
        this.visitorInfo = info;
    }
}
