/*
 * Keeps a remaining-character counter for a note limited to 250 characters and restyles the
 * comment field on every edit. afterTextChanged works out what is left and formats it through a
 * plural resource, while onTextChanged resets the text size and color.
 */
package app.listeners;

import android.util.TypedValue;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.soltator.activities.ReportInfoNoteActivity;

import soltator.web.app.R;

public class CharacterCountWatcher implements TextWatcher {
    public final ReportInfoNoteActivity activity;

    public CharacterCountWatcher(ReportInfoNoteActivity reportInfoNoteActivity) {
        this.activity = reportInfoNoteActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        int length = this.activity.commentEditText.getText().toString().length();
        // Empty text and text over the limit both fall back to the activity's reset display
        // instead of a count, so a negative remainder is never shown.
        if (TextUtils.isEmpty(this.activity.commentEditText.getText().toString()) || length > 250) {
            this.activity.resetCharacterCount();
            return;
        }
        // Example: a 243-character comment leaves 250 - 243 = 7, formatted with quantity 7 and
        // argument 7.
        length = 250 - this.activity.commentEditText.getText().toString().length();
        // The 0 and 1 branches pass the same quantity and argument the last branch would; the
        // plural resource picks the wording for each.
        if (length == 0) {
            this.activity.charactersLeftText.setText(this.activity.getResources().getQuantityString(R.plurals.characters_left_plural, 0, new Object[]{Integer.valueOf(0)}));
        } else if (length != 1) {
            this.activity.charactersLeftText.setText(this.activity.getResources().getQuantityString(R.plurals.characters_left_plural, length, new Object[]{Integer.valueOf(length)}));
        } else {
            this.activity.charactersLeftText.setText(this.activity.getResources().getQuantityString(R.plurals.characters_left_plural, 1, new Object[]{Integer.valueOf(1)}));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Size 14 is in scaled pixels.
        this.activity.commentEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        // Applied on every change, so any size or color set elsewhere on the field is replaced as
        // soon as the user types.
        this.activity.commentEditText.setTextColor(this.activity.getResources().getColor(R.color.dark_text));
    }
}
