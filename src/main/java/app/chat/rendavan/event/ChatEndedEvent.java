/*
 * Gson fills the reason from its JSON key, and a missing key leaves it null.
 */
package app.chat.rendavan.event;

import com.google.gson.annotations.SerializedName;

/**
 * The "ChatEnded" message: the agent ended the chat, with the reason the service gives.
 */
public class ChatEndedEvent {
    @SerializedName("reason")
    public String reason;
}
