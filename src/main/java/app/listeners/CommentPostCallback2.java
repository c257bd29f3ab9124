/*
 * Handles the server reply to posting a comment. On success it sets a per-user first-comment flag,
 * bumps the stored comment count of the local activity row, clears the input and puts the returned
 * comment at the top of the list. Unsuccessful replies go to the activity's error display.
 */
package app.listeners;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import android.content.SharedPreferences;

import com.soltator.CoreApplication;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.restmanager.jsonModels.CommentBasic;

import app.activity.feed.CommentFeedAdapter;
import app.database.WineDatabaseHelper;
import app.ui.adapters.ActivityFeedAdapter2;
import app.util.AppUtils;

public class CommentPostCallback2 implements Callback<CommentBasic> {
    public final CommentFeedActivity activity;

    public CommentPostCallback2(CommentFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<CommentBasic> call,
                  Response<CommentBasic> response) {
        final CommentFeedActivity activity = this.activity;
        if (response.isSuccessful()) {
            final CommentBasic body = response.body();
            SharedPreferences preferences = CoreApplication.instance.getWineListPreferences();
            // The key is "commentfirst" followed by the current user id, so user 42 uses
            // "commentfirst42". It is written only while it is still false, so a second comment
            // leaves the preference untouched.
            if (!preferences.getBoolean(AppUtils.stringBuilderOf("commentfirst").append(CoreApplication.getCurrentUserId()).toString(), false)) {
                CoreApplication.instance.getWineListPreferences().edit().putBoolean(AppUtils.stringBuilderOf("commentfirst").append(CoreApplication.getCurrentUserId()).toString(), true).apply();
            }
            
            // The count is only kept locally when the activity row exists; a missing row skips the
            // statistics update but the screen is still refreshed below.
            Activity dbActivity = WineDatabaseHelper.getActivityDao().load(activity.activityId);
            if (dbActivity != null) {
                ActivityStatistics stats = dbActivity.getActivityStatistics();
                if (stats != null) {
                    stats.setComments_count(stats.getComments_count() + 1);
                    stats.update();
                }else {
                    // No statistics row exists yet, so one is created for this activity id with a
                    // count of 1, stored with insertOrReplace and attached to the activity entity.
                    final ActivityStatistics newStats = new ActivityStatistics(dbActivity.getId());
                    newStats.setComments_count(1);
                    WineDatabaseHelper.getActivityStatisticsDao().insertOrReplace(newStats);
                    dbActivity.setActivityStatistics(newStats);
                }
            }
            
            activity.commentInput.setText("");
            ActivityFeedAdapter2 adapter = this.activity.adapter;
            // With no adapter the new comment appears only in the stored count, not in the list.
            if (adapter != null){
                CommentFeedAdapter delegate = adapter.commentDelegate;
                // Index 0 places the newest comment first, and notifyItemInserted(0) refreshes
                // just that row instead of the whole list.
                delegate.comments.add(0, body);
                delegate.notifyItemInserted(0);
            }
        }else {
            CommentFeedActivity.showError(activity, response);
        }
    }

    @Override
    public void onFailure(Call<CommentBasic> call,
                  Throwable t) {
    }

}
