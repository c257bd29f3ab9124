/*
 * Handles the "next" button on the wine club presentation pager: it smooth-scrolls the list one
 * page past the first visible item, or two pages if the activity marks that page as skipped. It
 * then logs a signup action named after the page being left.
 */
package app.market.listeners;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.analytics.Analytics;

import com.soltator.CoreApplication;
import com.soltator.elbevik.activities.WineClubPresentationActivity;

import java.io.Serializable;

public final class NextUspClickListener implements View.OnClickListener {
    public final WineClubPresentationActivity activity;
    public final LinearLayoutManager layoutManager;
    public final androidx.recyclerview.widget.LinearSmoothScroller scroller;

    public NextUspClickListener(WineClubPresentationActivity wineClubPresentationActivity, LinearLayoutManager linearLayoutManager, androidx.recyclerview.widget.LinearSmoothScroller scroller) {
        this.activity = wineClubPresentationActivity;
        this.layoutManager = linearLayoutManager;
        this.scroller = scroller;
    }

    @Override
    public final void onClick(View view) {
        int firstVisiblePosition = this.layoutManager.findFirstVisibleItemPosition();
        // For example, with item 2 first visible the next position is 3. If shouldSkipPosition(3)
        // returns true, the target becomes 4; otherwise it stays 3.
        int nextPosition = firstVisiblePosition + 1;
        // move one page further when the activity says the next position is skipped
        this.scroller.setTargetPosition((this.activity.shouldSkipPosition(nextPosition) ? 1 : 0) + nextPosition);
        // The shared scroller is retargeted on every click before the scroll starts, so one
        // scroller instance serves every advance.
        this.layoutManager.startSmoothScroll(this.scroller);
        Analytics.Event event = Analytics.Event.WINE_CLUB_SIGNUP_ACTION;
        Serializable[] payload = {"Club ID", this.activity.wineClubId, "Type", "Signup", "Page",
                this.activity.adapter.getPageName(firstVisiblePosition), "Action", "Next USP"};
        CoreApplication.instance.logEventWithPayload(event, payload);
    }
}
