package app.chat.model;

import java.io.Serializable;

/**
 * A value sent to the agent when a chat ends: a name and the pre-chat field it is taken from.
 */
public class PostChatField implements Serializable {
    public final String name;
    public final Object value;

    public PostChatField(String name, Object value) {
        this.name = name;
        this.value = value;
    }
}
