/*
 * The class is Serializable, so value must hold a serializable object for the field to be written
 * out. Only value can change after construction.
 */
package app.chat.field;

import java.io.Serializable;

/**
 * A field of the form shown before a chat starts; its value goes to the agent with the chat
 * request, under the transcript field names it is mapped to.
 */
public class PreChatField implements Serializable {
    /** The label shown to the visitor. */
    public final String label;
    public Object value;
    /** Hides the field from the form when it already holds a value. */
    public final boolean autohide;
    /** The transcript fields that receive the value, e.g. "Email". */
    public final String[] optionLabels;

    public PreChatField(String label, Object value, boolean autohide, String... optionLabels) {
        this.label = label;
        this.value = value;
        this.autohide = autohide;
        this.optionLabels = optionLabels;
    }

    /** The field's name: the first transcript field it is mapped to, else its label. */
    public String getName() {
        // With optionLabels {"Email"} the name is "Email". A field built with no option labels
        // gets an empty array and so returns its label.
        return optionLabels != null && optionLabels.length > 0 ? optionLabels[0] : label;
    }
}
