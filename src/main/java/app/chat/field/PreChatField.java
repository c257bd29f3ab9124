package app.chat.field;

import java.io.Serializable;

/**
 * A field of the form shown before a chat starts; its value goes to the agent with the chat
 * request.
 */
public abstract class PreChatField implements Serializable {
    /** The label shown to the visitor. */
    public final String label;
    public Object value;
    /** Hides the field from the form when it already holds a value. */
    public final boolean autohide;
    public final String[] optionLabels;

    public PreChatField(String label, Object value, boolean autohide, String[] optionLabels) {
        this.label = label;
        this.value = value;
        this.autohide = autohide;
        this.optionLabels = optionLabels;
    }
}
