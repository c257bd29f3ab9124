/*
 * Gson fills the position and the wait time by key; an absent value stays 0.
 */
package app.chat.rendavan.event;

import com.google.gson.annotations.SerializedName;

/**
 * The "QueueUpdate" message: the visitor's new place in the queue and the estimated wait, in seconds.
 */
public class QueueUpdateEvent {
    @SerializedName("position")
    public int position;

    @SerializedName("estimatedWaitTime")
    public int estimatedWaitTime;
}
