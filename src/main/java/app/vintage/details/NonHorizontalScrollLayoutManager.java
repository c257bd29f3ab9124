/*
 * Linear layout manager that always reports it cannot scroll horizontally, so the RecyclerView it
 * drives does not scroll sideways.
 */
package app.vintage.details;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class NonHorizontalScrollLayoutManager extends LinearLayoutManager
{
    @Override
    public boolean canScrollHorizontally() {
        return false;
    }

    public NonHorizontalScrollLayoutManager(SummaryTabsAdapter summaryTabsAdapter, Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
