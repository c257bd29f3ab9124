/*
 * Scrolls the vintage details list to the row just after the first item of the cellar section when
 * tapped.
 */
package app.listeners;

import app.recycler.sections.AdapterGroup;
import android.view.View;

import com.soltator.activities.VintageDetailsActivity;

import app.vintage.details.BaseSectionAdapter;

public final class VintageScrollClickListener implements View.OnClickListener {
    public final VintageDetailsActivity activity;

    public VintageScrollClickListener(VintageDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.recyclerView.startNestedScroll(2, 1);
        AdapterGroup groupAdapter = activity.binderAdapter;
        BaseSectionAdapter section = activity.cellarBinder;
        // Example: if the cellar section's item 0 sits at position 7 of the group adapter, the
        // list scrolls to position 8.
        int position = groupAdapter.positionInAdapter(section, 0) + 1;
        activity.recyclerView.smoothScrollToPosition(position);
    }
}
