/*
 * Watches scroll changes of FlurpActivity's scroll view and either closes the activity or reorders
 * which views draw on top. It reads pageIndex, which FlurpScrollEndListener sets once the opening
 * scroll has ended.
 */
package app.selnenia.ui.listeners;

import android.app.Activity;
import android.view.ViewTreeObserver;

import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.CirclePageIndicator;
import com.soltator.wine_adventure.activities.FlurpActivity;

/**
 * Listener called when {@link FlurpActivity#scrollView} is scrolled.
 */
public final class FlurpScrollListener implements ViewTreeObserver.OnScrollChangedListener {

    private final FlurpActivity activity;
    private final ViewPager pager;
    private final CirclePageIndicator indicator;

    /**
     * Constructor.
     */
    public FlurpScrollListener(final FlurpActivity activity, final ViewPager pager, final CirclePageIndicator indicator) {
        this.activity = activity;
        this.pager = pager;
        this.indicator = indicator;
    }

    @Override
    public final void onScrollChanged() {
        // finish this activity once the scroll position reaches the top padding
        // or goes beyond the stored threshold
        if (activity.scrollView.getPaddingTop() == activity.scrollView.getScrollY()) {
            // The result is set before finishing so the calling activity receives RESULT_CANCELED.
            activity.setResult(Activity.RESULT_CANCELED);
            activity.supportFinishAfterTransition();
        } else if (activity.pageIndex != 0 && activity.scrollView.getScrollY() > activity.pageIndex){
            // A pageIndex of 0 disables this check; e.g. with padding 400 the threshold is 100, so
            // scrollY 150 finishes here, while scrollY 400 would already match the first branch.
            activity.setResult(Activity.RESULT_CANCELED);
            activity.supportFinishAfterTransition();
        } else {
            // At scrollY 0 the pager and its indicator are raised above the scroll view; any other
            // offset raises the scroll view instead.
            if (activity.scrollView.getScrollY() == 0) {
                pager.bringToFront();
                indicator.bringToFront();
            } else {
                activity.scrollView.bringToFront();
            }
        }
    }
}
