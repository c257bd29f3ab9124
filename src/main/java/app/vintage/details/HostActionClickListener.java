/*
 * Passes a click straight to the owning section's showAllSimilarWines and does nothing else.
 */
package app.vintage.details;

import android.view.View;

public final class HostActionClickListener implements View.OnClickListener {
    public final SimilarWinesSection owner;

    public HostActionClickListener(SimilarWinesSection owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.showAllSimilarWines();
    }
}
