/*
 * Only the "name" key is read; Gson ignores any other keys in the message.
 */
package app.chat.menu.model.item;

import com.google.gson.annotations.SerializedName;

/**
 * The "AgentLeftConference" message: an agent left the chat conference, under the given name.
 */
public class AgentLeftConferenceEvent {
    @SerializedName("name")
    public String name;
}
