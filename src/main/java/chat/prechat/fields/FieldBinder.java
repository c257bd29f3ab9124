/*
 * Row holders implement this to show one pre-chat field and report the user's edits to a listener.
 */
package chat.prechat.fields;

import app.chat.field.PreChatField;

public interface FieldBinder {
    void bind(PreChatField item);
    void setListener(ChangeListener listener);
    interface ChangeListener {
        void onValueChanged(PreChatField model);
    }
}
