/*
 * Formats a field as five digits, a hyphen and at most three more digits, nine characters in all,
 * as the user types. The updating flag stops the nested afterTextChanged call caused by setText
 * from formatting again. previousText remembers the last formatted value.
 */
package app.checkout3;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class ZipCodeTextWatcher implements TextWatcher {
    public final EditText zipField;
    public String previousText;
    public boolean updating = true;

    public ZipCodeTextWatcher(EditText editText) {
        this.zipField = editText;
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
            int selectionStart = this.zipField.getSelectionStart();
            String text = this.zipField.getText().toString();
            // With previousText "12345-" and the field now reading "12345", the hyphen was
            // deleted, so the fifth digit goes too, giving "1234". Reformatting would only restore
            // the hyphen.
            if (this.previousText.endsWith("-") && text.equals(this.previousText.substring(0, 5))) {
                text = text.substring(0, 4);
            } else {
                String rest;
                text = text.replaceAll("[^\\d]", "");
                // For "12345678" this gives "12345-678"; exactly five digits give "12345-".
                if (text.length() >= 5) {
                    rest = text.length() > 5 ? text.substring(5) : "";
                    text = new StringBuilder().append(text.substring(0, 5)).append("-").append(rest).toString();
                }
            }
            if (text.length() > 9) {
                text = text.substring(0, 9);
            }
            this.zipField.setText(text);
            // The cursor is clamped to the new length, or moved past the hyphen when it sat at
            // index 5.
            if (selectionStart > text.length()) {
                selectionStart = text.length();
            } else if (selectionStart == 5 && text.length() > 5) {
                selectionStart++;
            }
            this.zipField.setSelection(selectionStart);
            this.previousText = text;
            this.updating = true;
        }
    }
}
