/*
 * Text watcher that acts only after each change. It subtracts the text length from the fragment's
 * maxNoteLength and shows the result in remainingCharsView through the charactersLeft format
 * string.
 */
package app.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.soltator.dialogfragments.MyCellarNoteDialogFragment;

import soltator.web.app.R;

/**
 * Keeps the count of characters left in a cellar note up to date as the user types.
 */
public final class CellarNoteTextWatcher implements TextWatcher {
    public final MyCellarNoteDialogFragment fragment;

    public CellarNoteTextWatcher(MyCellarNoteDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // With maxNoteLength 500 and 480 characters typed, 20 is shown; text longer than the
        // maximum gives a negative number.
        int left = fragment.maxNoteLength - s.length();
        fragment.remainingCharsView.setText(String.format(fragment.getString(R.string.charactersLeft), left));
    }
}
