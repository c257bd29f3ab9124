/*
 * Titled window menu whose items read text and value from JSON and expose index and text through
 * AgentInfoBuilder, which addAttachment uses to send a window menu selection.
 */
package chat.menu.model;

import com.google.gson.annotations.SerializedName;

import app.chat.model.AgentInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChatWindowMenu implements AgentInfo {
    /**
     * Transient like createdAt and the item index, so Gson skips it; only title and the item
     * fields take part in JSON.
     */
    public transient List<ChatWindowMenuItem> items = new ArrayList<>();
    public transient Date createdAt = new Date();
    public String title;

    public ChatWindowMenu(String title) {
        this.title = title;
    }

    public static class ChatWindowMenuItem implements AgentInfo.AgentInfoBuilder {

        public transient int index;

        @SerializedName("text")
        private String text;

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
        public String toString() {
            return text;
        }
    }

    @Override
    public String toString() {
        return String.format("ChatWindowMenu %s%s", title, items);
    }

}
