/*
 * Handles taps in the ranking list by row type. A type-0 row opens that user's profile. Types 1
 * and 2 load earlier or later ranks unless that load is already running.
 */
package app.listeners;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.soltator.activities.RankActivity;
import com.soltator.jsonModels.Rank;

import app.ui.wine.ActivityLauncher;

public class RankItemClickListener implements AdapterView.OnItemClickListener {
    public final RankActivity activity;

    public RankItemClickListener(RankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The item is read from the list's own adapter at the tapped position; null or
            // non-Rank items are ignored.
            Object o = this.activity.listView.getAdapter().getItem(position);
            if (o != null && (o instanceof Rank)) {
                Rank rank = (Rank) o;
                if (rank.item_view_type == 0) {
                    long userId = rank.user.getId();
                    // A user id of 0, or one equal to the activity's currentUserId, opens nothing.
                    if (userId != 0 && userId != this.activity.currentUserId) {
                        ActivityLauncher.openUserProfile(this.activity, userId);
                    }
                } else if (rank.item_view_type == 1) {
                    if (!this.activity.loadingPrevious) {
                        this.activity.loadPrevious();
                    }
                } else if (rank.item_view_type == 2 && !this.activity.loadingNext) {
                    this.activity.loadNext();
                }
            }
        } catch (Exception e) {
            // Any exception is logged with the activity's tag, and the tap is dropped.
            Log.e(this.activity.tag, "Exception : ", e);
        }
    }
}
