/*
 * Only declares a request's accessors: its index, its text and the id of its dialog.
 */
package app.chat.model;

/**
 * The footer menu of a chat; each item opens a dialog on the agent's side.
 */
public interface QueueStatus {

    interface QueueStatusRequest {
        int getIndex();

        String getText();

        String getDialogId();
    }
}
