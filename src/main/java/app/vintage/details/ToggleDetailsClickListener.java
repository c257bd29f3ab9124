/*
 * Handles a tap on a wine-style row. It works out whether the holder's expanded details are
 * currently visible and passes that flag, with the owner adapter, to
 * WineStyleAdapter.openStyleDetail.
 */
package app.vintage.details;

import android.view.View;
import android.widget.TextView;

public class ToggleDetailsClickListener implements View.OnClickListener {
    public final WineStyleAdapter owner;
    public final WineStyleAdapter.WineStyleViewHolder holder;

    public ToggleDetailsClickListener(WineStyleAdapter owner, WineStyleAdapter.WineStyleViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // A missing view counts as not shown. The flag is true when either the expanded
        // description or the expanded rating text is visible.
        boolean showedDetails = (holder.expandedDescription != null && holder.expandedDescription.getVisibility() == View.VISIBLE);
        showedDetails |= (holder.expandedRatingText != null && holder.expandedRatingText.getVisibility() == View.VISIBLE);
        WineStyleAdapter.openStyleDetail(owner, showedDetails);
    }
}
