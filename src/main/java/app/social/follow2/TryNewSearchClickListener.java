/*
 * Forwards a tap on the try-again button to the no-matches section's callbacks, read at click
 * time.
 */
package app.social.follow2;

import android.view.View;

public final class TryNewSearchClickListener implements View.OnClickListener {
    public final NoMatchesAdapter adapter;

    public TryNewSearchClickListener(NoMatchesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.callbacks.onTryNewSearch();
    }
}
