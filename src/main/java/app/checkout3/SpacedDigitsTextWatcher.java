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
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (this.updating) {
            this.updating = false;
            int selectionStart = this.cardField.getSelectionStart();
            String obj = this.cardField.getText().toString();
            if (this.previousText.endsWith(" ") && obj.equals(this.previousText.substring(0, 3))) {
                obj = obj.substring(0, 2);
            } else {
                String substring;
                obj = obj.replaceAll("[^\\d]", "");
                if (obj.length() >= 3) {
                    substring = obj.length() > 3 ? obj.substring(3) : "";
                    obj = new StringBuilder().append(obj.substring(0, 3)).append(" ").append(substring).toString();
                }
            }
            if (obj.length() > 6) {
                obj = obj.substring(0, 6);
            }
            this.cardField.setText(obj);
            if (selectionStart > obj.length()) {
                selectionStart = obj.length();
            } else if (selectionStart == 3 && obj.length() > 3) {
                selectionStart++;
            }
            this.cardField.setSelection(selectionStart);
            this.previousText = obj;
            this.updating = true;
        }
    }
}
