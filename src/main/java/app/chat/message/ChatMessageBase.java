/*
 * All three fields are final. isChatbot tells a bot agent from a person, and id and name are
 * stored as given.
 */
package app.chat.message;

/**
 * The agent (a person or a chat bot) that takes part in a live chat.
 */
public class ChatMessageBase {
    public final String name;
    public final String id;
    public final boolean isChatbot;

    public ChatMessageBase(String name, String id, boolean isChatbot) {
        this.name = name;
        this.id = id;
        this.isChatbot = isChatbot;
    }
}
