package app.checkout3;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Formats a ZIP code as five digits, a dash, then more digits, capped at 9 characters.
 */
public final class ZipCodeTextWatcher implements TextWatcher {
    public final EditText zipField;
    public String previousText;
    /**
     * Cleared during the update so the nested afterTextChanged caused by setText does nothing.
     */
    public boolean updating = true;

    public ZipCodeTextWatcher(EditText editText) {
        this.zipField = editText;
        this.previousText = "";
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (this.updating) {
            this.updating = false;
            int selectionStart = this.zipField.getSelectionStart();
            String obj = this.zipField.getText().toString();
            // Backspacing over the dash drops it and the fifth digit; reformatting would otherwise
            // put the dash back.
            if (this.previousText.endsWith("-") && obj.equals(this.previousText.substring(0, 5))) {
                obj = obj.substring(0, 4);
            } else {
                String substring;
                obj = obj.replaceAll("[^\\d]", "");
                if (obj.length() >= 5) {
                    substring = obj.length() > 5 ? obj.substring(5) : "";
                    // Example: "123456" becomes "12345-6".
                    obj = new StringBuilder().append(obj.substring(0, 5)).append("-").append(substring).toString();
                }
            }
            if (obj.length() > 9) {
                obj = obj.substring(0, 9);
            }
            this.zipField.setText(obj);
            if (selectionStart > obj.length()) {
                selectionStart = obj.length();
            } else if (selectionStart == 5 && obj.length() > 5) {
                selectionStart++;
            }
            this.zipField.setSelection(selectionStart);
            this.previousText = obj;
            this.updating = true;
        }
    }
}
