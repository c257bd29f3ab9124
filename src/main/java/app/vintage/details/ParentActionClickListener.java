/*
 * Passes a click from a similar-wines adapter to its section's showAllSimilarWines, through the
 * adapter's section field.
 */
package app.vintage.details;

import android.view.View;

public final class ParentActionClickListener implements View.OnClickListener {
    public final SimilarWinesSection.SimilarWinesAdapter holder;

    public ParentActionClickListener(SimilarWinesSection.SimilarWinesAdapter holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        holder.section.showAllSimilarWines();
    }
}
