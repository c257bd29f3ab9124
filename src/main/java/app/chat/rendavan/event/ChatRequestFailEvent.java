/*
 * Gson fills the reason and the post-chat address by key; any key that is absent leaves its field
 * null.
 */
package app.chat.rendavan.event;

import com.google.gson.annotations.SerializedName;

/**
 * The "ChatRequestFail" message: the chat request was refused, with the reason (for example "Unavailable").
 */
public class ChatRequestFailEvent {
    @SerializedName("reason")
    public String reason;

    @SerializedName("postChatUrl")
    public String postChatUrl;
}
