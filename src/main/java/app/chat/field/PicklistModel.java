/*
 * Adds selectedIndex to a PreChatField; nothing here keeps it in step with value or with the
 * option array.
 */
package app.chat.field;

/**
 * An older pre-chat pick list: its options are picked by index, -1 when none is.
 */
public class PicklistModel extends PreChatField {
    public int selectedIndex = -1;

    public PicklistModel(String label, Object value, boolean autohide, String[] optionLabels) {
        super(label, value, autohide, optionLabels);
    }
}
