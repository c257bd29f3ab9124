/*
 * Gson fills name, text and agent id by key; any key absent from the message leaves its field
 * null.
 */
package app.chat.rendavan.event;

import com.google.gson.annotations.SerializedName;

/**
 * The "ChatMessage" message: a line of text the agent sent.
 */
public class ChatMessageEvent {
    @SerializedName("name")
    public String name;

    @SerializedName("text")
    public String text;

    @SerializedName("agentId")
    public String agentId;
}
