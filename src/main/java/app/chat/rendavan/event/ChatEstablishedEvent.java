/*
 * Gson fills these by key; a missing name or user id stays null and a missing flag stays false.
 */
package app.chat.rendavan.event;

import com.google.gson.annotations.SerializedName;

/**
 * The "ChatEstablished" message: an agent accepted the chat.
 */
public class ChatEstablishedEvent {
    @SerializedName("name")
    public String name;

    @SerializedName("userId")
    public String userId;

    @SerializedName("sneakPeekEnabled")
    public boolean sneakPeekEnabled;
}
