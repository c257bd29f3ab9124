/*
 * Lets the keyboard's send action submit the search field's text through
 * BandOffersManager.subscribeWithEmail. It hands over the clear, submit, progress, empty and error
 * views so that the call can update them. The listener only holds these references and keeps no
 * other state.
 */
package app.vintage;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    public final BandOffersManager searchHandler;
    public final EditText searchField;
    public final View clearView;
    public final Button submitButton;
    public final View progressView;
    public final View emptyView;
    public final View errorView;

    public SearchEditorActionListener(BandOffersManager searchHandler, EditText searchField, View clearView, Button submitButton, View progressView, View emptyView, View errorView) {
        this.searchHandler = searchHandler;
        this.searchField = searchField;
        this.clearView = clearView;
        this.submitButton = submitButton;
        this.progressView = progressView;
        this.emptyView = emptyView;
        this.errorView = errorView;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Submits the entered text on the keyboard's send action
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            searchHandler.subscribeWithEmail(searchField.getText().toString(), clearView, submitButton, searchField, progressView, emptyView, errorView);
            // Returning true consumes the send action; any other action ID returns false, so the
            // TextView applies its default handling.
            return true;
        }
        return false;
    }
}
