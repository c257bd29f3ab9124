package app.filetransfer.thumbnail;

import app.chat.model.ChatSettings;

/**
 * Receives status messages relating to the state of the file transfer.
 */
public interface StatusListener {

    /**
     * Receives a status of the file transfer.
     *
     * @param status The status of the file transfer.
     */
    void onStatus(ChatSettings status);
}
