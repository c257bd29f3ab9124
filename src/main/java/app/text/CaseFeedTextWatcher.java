/*
 * Implements TextWatcher with empty before and during callbacks and forwards only the after-change
 * callback to CaseFeedTextListener.
 */
package app.text;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A text watcher that does nothing unless a subclass overrides a step, and tells its listener,
 * if any, of each finished edit.
 */
public class CaseFeedTextWatcher implements TextWatcher {

    public interface CaseFeedTextListener {
        void onSearchTextEdited(Editable text);
    }

    /**
     * Null means edits are ignored; each afterTextChanged uses whichever listener is set at that
     * moment.
     */
    public CaseFeedTextListener listener;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (listener != null) {
            listener.onSearchTextEdited(s);
        }
    }
}
