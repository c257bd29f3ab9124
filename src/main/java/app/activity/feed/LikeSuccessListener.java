/*
 * Runs after a like or unlike tap on a feed row succeeds. When online, it disables the toggle,
 * queues a like or unlike job for the row's activity, and copies the stored user context and
 * statistics onto the in-memory item. It then posts a runnable to the button 400 ms later. When
 * offline, it shows the no-internet dialog and flips the toggle back. The liked flag, fixed at
 * construction, picks which job is queued.
 */
package app.activity.feed;

import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.jsonModels.ActivityItemBase;

import app.analytics.Analytics;
import app.checkout.util.CheckoutUtils;
import app.database.WineDatabaseHelper;
import app.jobs.LikeActivityJob;
import app.jobs.UnlikeActivityJob;
import app.vintage.SuccessCallback2;

import java.io.Serializable;

public final class LikeSuccessListener implements SuccessCallback2 {
    public final ActivityFeedAdapter adapter;
    public final CompoundButton button;
    public final ActivityFeedAdapter.FeedViewHolder holder;
    public final boolean liked;

    public LikeSuccessListener(ActivityFeedAdapter activityFeedAdapter, CompoundButton compoundButton, ActivityFeedAdapter.FeedViewHolder feedViewHolder, boolean liked) {
        adapter = activityFeedAdapter;
        button = compoundButton;
        holder = feedViewHolder;
        this.liked = liked;
    }

    @Override
    public final void onSuccess() {
        ActivityFeedAdapter activityFeedAdapter = this.adapter;
        CompoundButton compoundButton = this.button;
        ActivityFeedAdapter.FeedViewHolder feedViewHolder = this.holder;
        boolean isLiked = this.liked;
        if (CheckoutUtils.isOnline()) {
            // Disabled before any job is queued; this method never re-enables the button itself.
            compoundButton.setEnabled(false);
            // NO_POSITION means the holder is no longer bound, so nothing is queued and the
            // button is not re-enabled here.
            if (feedViewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                ActivityItemBase activityItemBase = activityFeedAdapter.getItem(activityFeedAdapter.getSafeItemPosition(feedViewHolder.getAdapterPosition()));
                // Only the like path logs the analytics event. For example, liked true logs the
                // event with an empty payload and queues a like job, while liked false only queues
                // an unlike job.
                if (isLiked) {
                    Analytics.Event event = Analytics.Event.HOME_ACTIVATIONS_LIKE;
                    Serializable[] payload = new Serializable[0];
                    CoreApplication.instance.logEventWithPayload(event, payload);
                    MainApplication.sessionManager.addJob(new LikeActivityJob(activityItemBase.id));
                } else {
                    // The unlike job takes a boxed id plus a null second argument, while the like
                    // job above takes the raw id.
                    MainApplication.sessionManager.addJob(new UnlikeActivityJob(Long.valueOf(activityItemBase.id), null));
                }
                // The stored rows are read back by the same id so the bound item carries their
                // user context and statistics. This assumes the activity row exists, since its
                // getter is called with no null check.
                Activity activity = WineDatabaseHelper.getActivityDao().load(activityItemBase.id);
                ActivityStatistics statistics = WineDatabaseHelper.getActivityStatisticsDao().load(activityItemBase.id);
                activityItemBase.user_context = activity.getUserContext();
                activityItemBase.statistics = statistics;
                // Posted through the button so the runnable runs on the UI thread 400 ms later
                // with the adapter and button it needs.
                compoundButton.postDelayed(new NotifyEnableRunnable(activityFeedAdapter, compoundButton), 400L);
                return;
            }
            return;
        }
        activityFeedAdapter.showNoInternetDialog();
        // Offline, the toggle is inverted so it no longer shows the change that could not be sent.
        compoundButton.setChecked(!compoundButton.isChecked());
    }
}
