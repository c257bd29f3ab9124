/*
 * Toggles the like state of a wine list entry when the success callback fires. It updates the
 * entry's statistics and user context at once, queues a background job to like or unlike the
 * activity, and then redraws the whole WineListAdapter.
 */
package app.ui.adapters;

import com.soltator.MainApplication;
import com.soltator.databasemanager.vivinomodels.UserContext;
import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend;

import app.jobs.LikeActivityJob;
import app.jobs.UnlikeActivityJob;
import app.vintage.SuccessCallback2;

public final class LikeToggleCallback implements SuccessCallback2 {
    public final WineListAdapter adapter;
    public final UserVintageUnifiedBackend vintage;

    @Override
    public final void onSuccess() {
        WineListAdapter this_ = this.adapter;
        UserVintageUnifiedBackend finalVintage = this.vintage;
        Long likeAct = null;
        if (finalVintage.userContext != null) {
            likeAct = finalVintage.userContext.getLike_id();
        }
        // A like_id above 0, or -1 for a pending like, counts as liked; null, 0 or other negative
        // ids take the like branch.
        if ((likeAct != null) && (likeAct > 0 || likeAct == -1)) {
            // unlike
            if (finalVintage.statistics != null) {
                // The count changes in the local model before the job runs; for example 12 likes
                // become 11.
                finalVintage.statistics.setLikes_count(finalVintage.statistics.getLikes_count() - 1);
            }
            // Clearing the user context makes the next toggle take the like branch; the job still
            // gets the id read earlier, which can be -1.
            finalVintage.userContext = null;
            MainApplication.sessionManager.addJobInBackground(
                    new UnlikeActivityJob(finalVintage.activityId, likeAct));
        } else {
            // like
            if (finalVintage.statistics != null) {
                finalVintage.statistics.setLikes_count(finalVintage.statistics.getLikes_count() + 1);
            }
            if (finalVintage.userContext == null) {
                finalVintage.userContext = new UserContext();
            }
            // -1 marks a like whose id is not known yet
            finalVintage.userContext.setLike_id(-1L);
            MainApplication.sessionManager.addJobInBackground(new LikeActivityJob(finalVintage.activityId));
        }
        // Redraws every row, since this callback holds no position for the vintage.
        this_.notifyDataSetChanged();
    }

    public LikeToggleCallback(WineListAdapter adapter, UserVintageUnifiedBackend vintage) {
        this.adapter = adapter;
        this.vintage = vintage;
    }
}
