/*
 * On a long press of a grouped feed row, logs an expand analytics event and replaces the group in
 * the home feed with its member activities in place. It reaches the home feed through the
 * adapter's feedSource, which must be a HomeFeedFragment, then rebuilds that fragment's list,
 * dispatches a DiffUtil result so the rows update, and scrolls to where the group was.
 */
package app.activity.feed;

import androidx.recyclerview.widget.DiffUtil;
import android.text.TextUtils;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.fragments.HomeFeedFragment;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.GroupedActivities;

import app.analytics.Analytics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ExpandGroupLongClickListener implements View.OnLongClickListener {
    public final UserRatedFeedAdapter presenter;
    public final int position;
    public final String tastingNote;
    public final ActivityItem item;

    public ExpandGroupLongClickListener(UserRatedFeedAdapter presenter, int position, String tastingNote, ActivityItem item) { this.presenter = presenter; this.position = position; this.tastingNote = tastingNote; this.item = item; }


    @Override public final boolean onLongClick(View view) {
        UserRatedFeedAdapter userRatedFeedAdapter = this.presenter;
        int position = this.position;
        String tastingNote = this.tastingNote;
        ActivityItem activityItem = this.item;
        Objects.requireNonNull(userRatedFeedAdapter);
        // The tasting note joins the payload only when non-empty; both branches log the same event
        // with position under the collapsed-count key.
        if (!TextUtils.isEmpty(tastingNote)) {
            Analytics.Event event = Analytics.Event.HOME_BUTTON_EXPAND_ALL;
            Serializable[] payload = {"Total activities collapsed", Integer.valueOf(position), "Tasting note", tastingNote};
            CoreApplication.instance.logEventWithPayload(event, payload);
        } else {
            Analytics.Event event = Analytics.Event.HOME_BUTTON_EXPAND_ALL;
            Serializable[] payload = {"Total activities collapsed", Integer.valueOf(position)};
            CoreApplication.instance.logEventWithPayload(event, payload);
        }
        HomeFeedFragment homeFeedFragment = (HomeFeedFragment) userRatedFeedAdapter.feedSource;
        Objects.requireNonNull(homeFeedFragment);
        String message = "Expand activity group: " + activityItem;
        List<ActivityItem> allItems = homeFeedFragment.adapter.getAllItems();
        // If the group item is not in the list, indexOf gives -1 and the addAll below throws
        // IndexOutOfBoundsException.
        int groupIndex = allItems.indexOf(activityItem);
        List<ActivityItem> activityItems = ((GroupedActivities) activityItem.getObject()).activityItems;
        // Works on a copy, so the adapter's items stay untouched until the swap below; remove
        // drops the first element equal to the group.
        ArrayList expandedItems = new ArrayList(allItems);
        expandedItems.remove(activityItem);
        // Example: [A, G, B] where G holds [x, y] becomes [A, x, y, B], with groupIndex = 1.
        expandedItems.addAll(groupIndex, activityItems);
        app.ui.adapters.ActivityFeedAdapter homeFeedAdapter = homeFeedFragment.adapter;
        // calculateDiff compares the current rows with expandedItems before clearItems empties
        // them; the clear, add and dispatch run under the adapter's lock as one step.
        synchronized (homeFeedAdapter) {
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new app.ui.adapters.ActivityFeedAdapter.FeedDiffCallback(homeFeedAdapter.getAllItems(), expandedItems), true);
            homeFeedAdapter.clearItems();
            homeFeedAdapter.addItems(expandedItems);
            diffResult.dispatchUpdatesTo(homeFeedAdapter);
        }
        // Scrolls so the first expanded member, now at the group's old index, is brought into
        // view.
        homeFeedFragment.recyclerView.scrollToPosition(groupIndex);
        return true;
    }
}
