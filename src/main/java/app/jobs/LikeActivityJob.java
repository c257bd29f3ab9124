package app.jobs;

import android.util.Log;

import app.database.WineDatabaseHelper;
import app.jobs.events.ActivityLikedEvent;
import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserContext;
import com.soltator.restmanager.jsonModels.LikeBasic;

import org.greenrobot.greendao.query.QueryBuilder;
import retrofit2.Response;

/**
 * Queued job that records a like on an activity: the constructor applies it to the local database
 * at once, onRun() sends it to the backend, and onCancel() rolls the local change back on cancel.
 */
public class LikeActivityJob extends AbstractQueueJob {
  public static final String TAG = LikeActivityJob.class.getSimpleName();

  public final long activityId;

  /**
   * A null id is turned into 0 so the long constructor always receives a value.
   */
  public LikeActivityJob(Long activityId) {
    this(activityId != null ? activityId : 0);
  }
  public LikeActivityJob(long activityId) {
    super("queue2", 2);
    this.activityId = activityId;

    // The activity row must exist before its user context and statistics can be attached, so a
    // bare row keyed by the id is inserted when none is found.
    Activity activity = WineDatabaseHelper.getActivityDao().load(activityId);
    if (activity == null) {
      WineDatabaseHelper.getActivityDao().insertInTx(
          new Activity(activityId)
      );
    }
    // Reloaded after the insert so the code below works on the stored entity and not the local
    // reference, which is null when no row existed.
    activity = WineDatabaseHelper.getActivityDao().load(activityId);

    // Update the local database first
    WineDatabaseHelper.beginTransaction();
    try {
      UserContext userContext = activity.getUserContext();

      if (userContext != null) {
        // A like_id of -1 marks the like as pending until onRun() stores the id the backend returns.
        if (userContext.getLike_id() == null) {
          userContext.setLike_id(-1L);

          // Update userContext with null-> -1
          userContext.update();
        }
      } else {
        // Create like-object
        userContext = new UserContext(activityId, -1L);
        WineDatabaseHelper.getUserContextDao().insertOrReplace(userContext);
      }

      // Setting the activityStatistics
      ActivityStatistics activityStatistics = activity.getActivityStatistics();
      // With no statistics row the count starts at 1 likes and 0 of the second counter; otherwise
      // it is raised by one, e.g. 4 becomes 5.
      if (activityStatistics == null) {
        activityStatistics = new ActivityStatistics(activityId, 1, 0);
        WineDatabaseHelper.getActivityStatisticsDao().insertOrReplace(activityStatistics);
      } else {
        activityStatistics.setLikes_count(
            activityStatistics.getLikes_count() + 1
        );
        activityStatistics.update();
      }

      // Reset the cached relations by switching the id
      activity.setId(-1L);
      activity.getUserContext();
      activity.getActivityStatistics();
      activity.setId(activityId);
      activity.getUserContext();
      activity.getActivityStatistics();
      activity.update();

      // If the local_review-object has the same ID, then we want to change that one too
      QueryBuilder reviewQueryBuilder = WineDatabaseHelper.getReviewDao().queryBuilder();
      // Only the first review whose ActivityId matches is refreshed.
      reviewQueryBuilder.where(ReviewDao.Properties.ActivityId.eq(activityId));
      Review activityRelatedReview = (Review) reviewQueryBuilder.unique();
      if (activityRelatedReview != null) {
        // Detach
        WineDatabaseHelper.getReviewDao().detach(activityRelatedReview);

        // Load
        activityRelatedReview = WineDatabaseHelper.getReviewDao().load(
            activityRelatedReview.getLocal_id()
        );

        // Detach and reattach
        activityRelatedReview.setActivityId(-1L);
        activityRelatedReview.getReview_activity();
        activityRelatedReview.setActivityId(activityId);
        activityRelatedReview.getReview_activity();

        // Update
        activityRelatedReview.update();
      }

      // Every local change commits together or not at all; endTransaction in finally rolls back if
      // any step throws.
      WineDatabaseHelper.database.setTransactionSuccessful();
    } finally {
      WineDatabaseHelper.database.endTransaction();
    }
  }

  /**
   * Undoes the constructor: the likes count is lowered by one and the user context, which holds
   * the like id, is deleted.
   */
  @Override public void onCancel(final int cancelReason, final Throwable throwable) {
    Log.e(TAG, "cancelled");

    Activity activity = WineDatabaseHelper.getActivityDao().load(activityId);
    if (activity != null) {
      // Setting the activityStatistics
      ActivityStatistics activityStatistics = activity.getActivityStatistics();
      if (activityStatistics != null) {
        activityStatistics.setLikes_count(
            activityStatistics.getLikes_count() - 1
        );
        activityStatistics.update();
      }

      UserContext userContext = activity.getUserContext();

      if (userContext != null) {
        userContext.delete();
      }

      activity.setUserContext(null);
      activity.setId(activityId);

      activity.update();
    }
  }

  /**
   * Sends the like; the user context gets the real like id only on success, replacing the -1
   * placeholder, and the event is posted only when the activity is still stored.
   */
  @Override public void onRun() throws Throwable {
    Response result = getRestApi().likeActivity(activityId, "").execute();

    if (result.isSuccessful()) {
      LikeBasic likeBasic = (LikeBasic) result.body();
      Activity activity = WineDatabaseHelper.getActivityDao().load(activityId);
      // Update userContext object with the like_id
      if (activity != null) {
        UserContext userContext = activity.getUserContext();
        if (userContext != null) {
          userContext.setLike_id(likeBasic.id);
          userContext.update();
        } else {
          userContext = new UserContext(activityId, likeBasic.id);

          // Insert it and get the local_id
          WineDatabaseHelper.getUserContextDao().insertInTx(userContext);

          // Set it in the activity too
          activity.setUserContext(userContext);
          activity.update();
        }
        postEvent(new ActivityLikedEvent(activityId));
      }
    }
  }
}
