/*
 * A click listener that submits the text of an email field through
 * BandOffersManager.subscribeWithEmail. It passes along the anchor, button, field and the result,
 * progress and empty views it was built with. The views are fixed at construction, while the text
 * is read on each click.
 */
package app.vintage;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public final class SearchClickListener implements View.OnClickListener {

    public final BandOffersManager actionHandler;

    public final EditText queryField;

    public final View anchorView;

    public final Button submitButton;

    public final View resultView;

    public final View progressView;

    public final View emptyView;

    public SearchClickListener(BandOffersManager actionHandler, EditText queryField, View anchorView, Button submitButton, View resultView, View progressView, View emptyView) {
        this.actionHandler = actionHandler;
        this.queryField = queryField;
        this.anchorView = anchorView;
        this.submitButton = submitButton;
        this.resultView = resultView;
        this.progressView = progressView;
        this.emptyView = emptyView;
    }

    @Override
    public final void onClick(View it) {
        BandOffersManager actionHandler = this.actionHandler;
        EditText queryField = this.queryField;
        View anchorView = this.anchorView;
        Button submitButton = this.submitButton;
        View resultView = this.resultView;
        View progressView = this.progressView;
        View emptyView = this.emptyView;
        // The text is read at click time, so edits made after the listener was set are included.
        // The field itself is also passed as one of the view arguments.
        actionHandler.subscribeWithEmail(queryField.getText().toString(), anchorView, submitButton, queryField, resultView, progressView, emptyView);
    }

}
