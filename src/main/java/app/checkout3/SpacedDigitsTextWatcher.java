/*
 * Formats a field as three digits, a space and up to two more, at most six characters, as the user
 * types. The updating flag stops the nested afterTextChanged call caused by setText from
 * formatting a second time. previousText keeps the last formatted value.
 */
package app.checkout3;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class SpacedDigitsTextWatcher implements TextWatcher {
    public final EditText cardField;
    public String previousText;
    public boolean updating = true;

    public SpacedDigitsTextWatcher(EditText editText) {
        this.cardField = editText;
        this.previousText = "";
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (this.updating) {
            this.updating = false;
            int selectionStart = this.cardField.getSelectionStart();
            String text = this.cardField.getText().toString();
            // With previousText "123 " and the field now reading "123", the space was deleted, so
            // the third digit is dropped too, leaving "12". Reformatting "123" would only add the
            // space back.
            if (this.previousText.endsWith(" ") && text.equals(this.previousText.substring(0, 3))) {
                text = text.substring(0, 2);
            } else {
                String rest;
                text = text.replaceAll("[^\\d]", "");
                // For "12345" this gives "123 45"; exactly three digits give "123 " with a
                // trailing space.
                if (text.length() >= 3) {
                    rest = text.length() > 3 ? text.substring(3) : "";
                    text = new StringBuilder().append(text.substring(0, 3)).append(" ").append(rest).toString();
                }
            }
            if (text.length() > 6) {
                text = text.substring(0, 6);
            }
            this.cardField.setText(text);
            // The cursor is clamped to the new length, or moved past the space when it sat at
            // index 3.
            if (selectionStart > text.length()) {
                selectionStart = text.length();
            } else if (selectionStart == 3 && text.length() > 3) {
                selectionStart++;
            }
            this.cardField.setSelection(selectionStart);
            this.previousText = text;
            this.updating = true;
        }
    }
}
