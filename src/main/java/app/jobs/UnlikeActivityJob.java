/*
 * Removes the current user's like from an activity, applying the change locally in the constructor
 * and sending it to the server in onRun. The constructor takes the like id from the activity's
 * user context when one is stored, clears it, lowers the like count by one without going below
 * zero, and rewrites the matching review's activity link inside a transaction. onRun resolves the
 * like id again and calls sendUnlike. On success, sendUnlike deletes the user context and posts
 * UnlikeActivityEvent. onCancel adds one back to the like count.
 */
package app.jobs;

import android.util.Log;

import app.database.WineDatabaseHelper;
import app.jobs.events.UnlikeActivityEvent;

import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserContext;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class UnlikeActivityJob extends AbstractQueueJob {


    public static final String TAG = UnlikeActivityJob.class.getSimpleName();
    public final long activityId;
    public final Long likeId;


    public UnlikeActivityJob(Long activityId, Long likeId) {
        // A null activity id looks up id 0.
        this(WineDatabaseHelper.getActivityDao().load(activityId == null ? 0 : activityId), activityId, likeId);
    }


    public UnlikeActivityJob(Activity activity, Long activityId, Long likeId) {
        super("queue2", 2);
        if (activity == null) {
            // Without a local activity, the given ids are kept; a null activity id becomes 0,
            // which onRun treats as having no activity to unlike.
            this.activityId = activityId == null ? 0 : activityId;
            this.likeId = likeId;
        } else { //Activity != null
            this.activityId = activity.getId();
            UserContext userContext = activity.getUserContext();
            // Both null and -1 count as no stored like.
            if (userContext != null && userContext.getLike_id() != null && userContext.getLike_id() != -1) {
                this.likeId = userContext.getLike_id();
                // The stored like id is set to 0, not null.
                userContext.setLike_id(0L);
                userContext.update();
            } else {
                this.likeId = null;
            }
            ActivityStatistics activityStatistics = activity.getActivityStatistics();
            if (activityStatistics != null) {
                // Example: a count of 1 becomes 0, and a count of 0 stays 0.
                activityStatistics.setLikes_count(Math.max(activityStatistics.getLikes_count() - 1, 0));
                activityStatistics.update();
            }


            //Detach review from activity.
            WineDatabaseHelper.beginTransaction();
            try {
                // Expects at most one review linked to this activity.
                Review review = WineDatabaseHelper.getReviewDao().queryBuilder().where(ReviewDao.Properties.ActivityId.eq(activity.getId())).unique();
                if (review != null) {
                    WineDatabaseHelper.getReviewDao().detach(review);
                    // Switching the activity key to -1 and back, with the relation read after each
                    // change, makes the review resolve its activity again before the row is
                    // written.
                    WineDatabaseHelper.getReviewDao().load(review.getLocal_id());
                    review.setActivityId(-1L);
                    review.getReview_activity();
                    review.setActivityId(activity.getId());
                    review.getReview_activity();
                    review.update();
                }

                // If anything above throws, this is skipped and endTransaction rolls the review
                // change back.
                WineDatabaseHelper.database.setTransactionSuccessful();

            } finally {
                WineDatabaseHelper.database.endTransaction();
            }
        }

    }


    @Override
    public void onCancel(int cancelReason, Throwable throwable) {
        Log.e(TAG, "cancelled");
        Activity activity = WineDatabaseHelper.getActivityDao().load(this.activityId);
        if (activity != null) {
            // Undoes the decrement made in the constructor.
            activity.getActivityStatistics().setLikes_count(activity.getActivityStatistics().getLikes_count() + 1);
            activity.getActivityStatistics().update();
            activity.update();
        }
    }

    @Override
    public void onRun() throws Throwable {
        // loadDeep loads the activity together with its related rows.
        Activity activity = WineDatabaseHelper.getActivityDao().loadDeep(activityId);
        if (activity != null) {
            UserContext userContext = activity.getUserContext();
            if (userContext != null) {
                //Use the stored like id (if available)
                Long likeId = this.likeId == null ? userContext.getLike_id() : this.likeId;
                // Without a like id there is nothing to send, so the job ends without a request.
                if (likeId != null) {
                    sendUnlike(activity, userContext, likeId);
                }
            }
        } else {
            //The activity is not in the local db, so fall back to the like id given to the job.

            if (activityId > 0 && likeId != null) {
                // Passing nulls makes sendUnlike only send the request and post the event.
                sendUnlike(null, null, likeId);
                return;
            }

            // Reached when the activity is missing and either the id is not positive or no like id
            // was given.
            Log.w(TAG, "Activity missing from local db - unable to resolve like id");
        }
    }

    /**
     * The request always uses the job's own activityId, even when an activity object is passed in.
     */
    public final void sendUnlike(Activity activity, UserContext userContext, long likeId) throws IOException {
        Response<Void> response = getRestApi().unlikeActivity(activityId, likeId).execute();
        if (response.isSuccessful()) {
            if (activity != null && userContext != null) {
                userContext.delete();
                activity.setUserContext(null);
                // The id is set again before update so the row is written under the job's activity
                // id.
                activity.setId(activityId);
                activity.update();
            }
            // The event is posted on success even when no local activity was updated.
            EventBus.getDefault().post(new UnlikeActivityEvent(activityId));
        }
    }
}
