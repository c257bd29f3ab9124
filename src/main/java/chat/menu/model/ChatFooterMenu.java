/*
 * Gson model of a footer menu: a list of items typed as QueueStatusRequest, each item read from
 * the dialogId, text, id and value JSON fields. The session's sendFile reads an item's index, text
 * and dialogId through that interface to send a footer menu selection.
 */
package chat.menu.model;

import com.google.gson.annotations.SerializedName;

import app.chat.model.QueueStatus;

import java.util.ArrayList;
import java.util.List;

public class ChatFooterMenu implements QueueStatus {
    public List<QueueStatus.QueueStatusRequest> items = new ArrayList<>();

    public static class ChatFooterMenuItem implements QueueStatus.QueueStatusRequest {

        /**
         * Transient, so Gson neither reads nor writes it; it stays 0 unless set in code.
         */
        public transient int index;

        @SerializedName("dialogId")
        private String dialogId;

        @SerializedName("text")
        private String text;

        @SerializedName("id")
        private String itemId;

        @SerializedName("value")
        private String value;

        @Override
        public int getIndex() {
            return index;
        }

        @Override
        public String getText() {
            return text;
        }

        @Override
        public String getDialogId() {
            return dialogId;
        }

        @Override
        public String toString() {
            return String.format("%s (%s)", text, dialogId);
        }
    }

    @Override
    public String toString() {
        return String.format("ChatFooterMenu %s", items);
    }
}
