/*
 * Keeps at most one search result row scrolled open. Every tracked row other than the given view
 * is scrolled back to its left edge and has scrolling disabled. The tracking list is then reset to
 * hold just the given view, or nothing if it is null.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.SearchWineActivity;
import com.soltator.views.CustomHorizontalScroll;

public final class SearchScrollResetRunnable implements Runnable {
    public final SearchWineActivity activity;
    public final View view;
    @Override
    public final void run() {
        for (View resultView : this.activity.resultViews) {
            if (!(resultView == null || resultView == this.view)) {
                // Tracked views must be CustomHorizontalScroll, or this cast fails.
                CustomHorizontalScroll customHorizontalScroll = (CustomHorizontalScroll) resultView;
                customHorizontalScroll.fullScroll(View.FOCUS_LEFT);
                customHorizontalScroll.setDisableStatus(true);
            }
        }
        this.activity.resultViews.clear();
        View currentView = this.view;
        if (currentView != null) {
            this.activity.resultViews.add(currentView);
        }
    }

    public SearchScrollResetRunnable(SearchWineActivity searchWineActivity, View view) {
        this.activity = searchWineActivity;
        this.view = view;
    }
}
