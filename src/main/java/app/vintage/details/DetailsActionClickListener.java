package app.vintage.details;

import android.view.View;

/**
 * Delegates to the where-did-you-get-it adapter's listener, which must be set. The tapped view is ignored.
 */
public final class DetailsActionClickListener implements View.OnClickListener {
    public final WhereDidYouGetItAdapter adapter;

    public DetailsActionClickListener(WhereDidYouGetItAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.listener.onLearnMoreClick();
    }
}
