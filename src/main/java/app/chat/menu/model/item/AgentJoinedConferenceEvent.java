/*
 * Gson fills name from the "name" key; it stays null when the key is absent.
 */
package app.chat.menu.model.item;

import com.google.gson.annotations.SerializedName;

/**
 * The "AgentJoinedConference" message: another agent joined the chat, under the given name.
 */
public class AgentJoinedConferenceEvent {
    @SerializedName("name")
    public String name;
}
