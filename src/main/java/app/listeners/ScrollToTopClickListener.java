/*
 * Click handler that scrolls the review screen's nested scroll view back to its top. It then
 * selects tab index 6 and then tab index 4, which leaves tab 4 selected.
 */
package app.listeners;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.soltator.activities.ReviewBaseActivity;

public final class ScrollToTopClickListener implements View.OnClickListener {
    public final ReviewBaseActivity reviewActivity;
    public final NestedScrollView scrollView;

    @Override
    public final void onClick(View view) {
        ReviewBaseActivity reviewBaseActivity = this.reviewActivity;
        this.scrollView.scrollTo(0, 0);
        reviewBaseActivity.tabs.selectTab(6);
        reviewBaseActivity.tabs.selectTab(4);
    }

    public ScrollToTopClickListener(ReviewBaseActivity reviewBaseActivity, NestedScrollView nestedScrollView) {
        this.reviewActivity = reviewBaseActivity;
        this.scrollView = nestedScrollView;
    }
}
