/*
 * Gson fills queue position, wait time and visitor id by key; absent numbers stay 0 and an absent
 * visitor id stays null.
 */
package app.chat.rendavan.event;

import com.google.gson.annotations.SerializedName;

/**
 * The "ChatRequestSuccess" message: the chat request entered the queue at the given position.
 */
public class ChatRequestSuccessEvent {
    @SerializedName("queuePosition")
    public int queuePosition;

    @SerializedName("estimatedWaitTime")
    public int estimatedWaitTime;

    @SerializedName("visitorId")
    public String visitorId;
}
