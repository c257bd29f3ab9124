/*
 * Formats a phone field as the user types, in groups such as 123.456.789-0, capped at 14
 * characters, and keeps the cursor past any separators it inserts. setText inside afterTextChanged
 * fires the watcher again, so the updating flag turns that nested call into a no-op. previousText
 * holds the last formatted value, which lets a deleted separator be told apart from an edited
 * digit.
 */
package app.checkout3;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.util.AppUtils;

public final class PhoneNumberTextWatcher implements TextWatcher {
    public final EditText phoneField;
    public String previousText;
    public boolean updating = true;

    public PhoneNumberTextWatcher(EditText editText) {
        this.phoneField = editText;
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
            int selectionStart = this.phoneField.getSelectionStart();
            String text = this.phoneField.getText().toString();
            String formatted;
            // This branch handles a backspace over a trailing separator. With previousText "123."
            // and text "123", the user deleted the dot. The text is shortened with
            // substringTrimEnd, because reformatting "123" would put the dot straight back.
            if ((this.previousText.endsWith("-") || this.previousText.endsWith(".")) && text.equals(this.previousText.substring(0, this.previousText.length() - 1))) {
                formatted = AppUtils.substringTrimEnd(text, 1, 0);
            } else {
                // Otherwise every non-digit is stripped and the separators are rebuilt. For the
                // digits 1234567 the steps give "123.456", then "123.456.7". Exactly three digits
                // give "123." with a trailing dot.
                String digits = text.replaceAll("[^\\d]", "");
                if (digits.length() >= 3) {
                    formatted = new StringBuilder().append(digits.substring(0, 3)).append(".")
                            .append(digits.length() > 3 ? digits.substring(3, digits.length() > 6 ? 6 : digits.length()) : "").toString();
                } else {
                    formatted = digits;
                }
                if (digits.length() >= 6) {
                    formatted = AppUtils.concatTwo(formatted, ".")
                            .append(digits.length() > 6 ? digits.substring(6, digits.length() > 9 ? 9 : digits.length()) : "").toString();
                }
                if (digits.length() >= 9) {
                    formatted = AppUtils.concatTwo(formatted, "-").append(digits.length() > 9 ? digits.substring(9) : "").toString();
                }
            }
            // 14 characters hold 11 digits plus the three separators.
            if (formatted.length() > 14) {
                formatted = formatted.substring(0, 14);
            }
            this.phoneField.setText(formatted);
            // The cursor is clamped to the new length, or moved one place when it sits at a
            // separator index (3, 7 or 11), so typing continues after the dot or hyphen.
            if (selectionStart > formatted.length()) {
                selectionStart = formatted.length();
            } else if (selectionStart == 3 && formatted.length() > 3) {
                selectionStart++;
            } else if (selectionStart == 7 && formatted.length() > 7) {
                selectionStart++;
            } else if (selectionStart == 11 && formatted.length() > 11) {
                selectionStart++;
            }
            this.phoneField.setSelection(selectionStart);
            this.previousText = formatted;
            this.updating = true;
        }
    }
}
