package app.listeners;

import android.view.View;

import com.soltator.activities.SearchWineActivity;
import com.soltator.views.CustomHorizontalScroll;

/**
 * Scrolls every other result row back to the start and locks it, then keeps only the given view as
 * active.
 */
public final class SearchScrollResetRunnable implements Runnable {
    public final SearchWineActivity activity;
    public final View view;
    @Override // java.lang.Runnable
    public final void run() {
        for (View view2 : this.activity.resultViews) {
            // The current view is skipped so the one being used keeps its scroll position.
            if (!(view2 == null || view2 == this.view)) {
                CustomHorizontalScroll customHorizontalScroll = (CustomHorizontalScroll) view2;
                // 17 is View.FOCUS_LEFT.
                customHorizontalScroll.fullScroll(17);
                customHorizontalScroll.setDisableStatus(true);
            }
        }
        this.activity.resultViews.clear();
        View view3 = this.view;
        // A null view leaves the tracked list empty.
        if (view3 != null) {
            this.activity.resultViews.add(view3);
        }
    }

    public SearchScrollResetRunnable(SearchWineActivity searchWineActivity, View view) {
        this.activity = searchWineActivity;
        this.view = view;
    }
}
