/*
 * Gson model of window buttons whose items hold a JSON text field and a transient index;
 * requestEmail casts a selected item to this item class to send its index and text.
 */
package chat.menu.model;

import com.google.gson.annotations.SerializedName;

import app.chat.model.VisitorInfo;

import java.util.ArrayList;
import java.util.List;

public class ChatWindowButtonMenu implements VisitorInfo {
    public transient List<ChatWindowButtonMenuItem> buttons = new ArrayList<>();

    public static class ChatWindowButtonMenuItem implements VisitorInfo.VisitorInfoBuilder {

        public transient int index;

        @SerializedName("text")
        private String text;

        public String getText() {
            return text;
        }
    }

    @Override
    public String toString() {
        return String.format("ChatWindowButtonMenu %s", buttons);
    }

}
