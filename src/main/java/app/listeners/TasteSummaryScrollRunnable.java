/*
 * Checks whether the taste characteristics summary has come far enough into view in the vintage
 * details list. Once it has, it removes the given scroll listener, switches the taste section into
 * editing with its animation state reset and refreshes the taste binder.
 */
package app.listeners;

import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.vintage.details.TasteCharacteristicsAdapter;

import com.soltator.activities.VintageDetailsActivity;

import soltator.web.app.R;

public final class TasteSummaryScrollRunnable implements Runnable {

    private final VintageDetailsActivity activity;
    private final RecyclerView.OnScrollListener scrollListener;

    public TasteSummaryScrollRunnable(VintageDetailsActivity activity, RecyclerView.OnScrollListener scrollListener) {
        this.activity = activity;
        this.scrollListener = scrollListener;
    }

    @Override
    public final void run() {
        VintageDetailsActivity activity;
        RecyclerView.OnScrollListener scrollListener;
        TasteCharacteristicsAdapter.TasteState tasteCharacteristicsState;
        View findViewById;
        float threshold;
        activity = this.activity;
        scrollListener = this.scrollListener;

        // Nothing happens before the adapter is set, or while the summary view is not among the
        // list's current children.
        if (activity.binderAdapter != null) {
            findViewById = activity.recyclerView.findViewById(R.id.taste_characteristics_summary_container);

            if (findViewById != null) {
                int[] array = new int[2];
                findViewById.getLocationOnScreen(array);
                // n2 is how far the summary's top sits above the list's bottom edge, and the
                // threshold is 150dp in pixels. At density 2 that threshold is 300 px, so a 1800
                // px list with the summary's top at 1400 gives 400 and triggers.
                int n2 = activity.recyclerView.getHeight() - findViewById.getTop();

                threshold = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150.0F, activity.getResources().getDisplayMetrics());
                if (n2 >= threshold) {
                    if (scrollListener != null) {
                        // Removing the listener stops it from delivering further scroll events
                        // once the condition is met.
                        activity.recyclerView.removeOnScrollListener(scrollListener);
                    }

                    tasteCharacteristicsState = activity.tasteCharacteristicsState;
                    // The editing flag lets the reset and refresh happen only once, even if this
                    // runs again.
                    if (!tasteCharacteristicsState.editing) {
                        tasteCharacteristicsState.editing = true;
                        tasteCharacteristicsState.animatedPositions.clear();
                        activity.tasteCharacteristicsState.previousPairs = null;
                        activity.refreshBinder(activity.tasteBinder);
                    }
                }
            }
        }
    }
}
