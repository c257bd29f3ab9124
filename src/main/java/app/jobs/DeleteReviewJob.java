/*
 * Deletes a review in two phases: the constructor runs when the job is created and undoes the
 * review locally at once, and onRun later mirrors the deletion on the server and refreshes the
 * user's style data. Locally, the constructor lowers the rating count of the wine's style,
 * detaches the review from its user vintage, removes the matching "reviewed" activities with their
 * statistics, deletes the review row and posts a VintageIdHolder. onRun sends the server delete,
 * removes any local review still stored under the same id, replaces the local style row and its
 * rankings with the server's copy, posts the refreshed style list and finally a
 * PreferenceChangedEvent. Only reviewId and userVintageId carry over from the constructor to
 * onRun.
 */
package app.jobs;

import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import app.jobs.events.PreferenceChangedEvent;
import app.jobs.events.VintageIdHolder;
import app.jobs.events.WineStyleListHolder;
import d.v.reviews.cache.ReviewHelper;
import app.util.AppUtils;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.othermodels.ActivityVerb;
import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.ActivityDao;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.restmanager.vivinomodels.UserWineStyleBackend;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import retrofit2.Response;

import java.util.List;

public class DeleteReviewJob extends AbstractQueueJob {
    public static final String TAG = DeleteReviewJob.class.getSimpleName();
    /**
     * Captured before the review row is deleted below, because onRun can only find the review and
     * its user vintage through these ids.
     */
    public final Long reviewId;
    public final Long userVintageId;

    public DeleteReviewJob(Review review) {
        super("queue2", 2);
        reviewId = review.getId();
        userVintageId = review.getUser_vintage_id();
        // Kept for the VintageIdHolder posted once the local cleanup is done.
        Long vintageId = review.getVintageId();

        // With no user vintage there is no style count to adjust and no activity to remove, so
        // only the review itself is deleted.
        if (review.getUser_vintage_id() != null) {
            QueryBuilder<UserVintage> userVintageQuery = WineDatabaseHelper.getUserVintageDao().queryBuilder();
            userVintageQuery.where(UserVintageDao.Properties.Id.eq(userVintageId));
            UserVintage userVintage = userVintageQuery.unique();
            if (userVintage != null) {
                // The style id is reached through the local vintage and the local wine, and each
                // link may be null. Any missing link skips the style update, but the review is
                // still detached.
                if (userVintage.getLocal_vintage() != null && userVintage.getLocal_vintage().getLocal_wine() != null
                        && userVintage.getLocal_vintage().getLocal_wine().getStyle_id() != null) {
                    // update rating count and average in style
                    QueryBuilder<UserWineStyle> styleQuery = WineDatabaseHelper.getUserWineStyleDao().queryBuilder();
                    styleQuery.where(UserWineStyleDao.Properties.Style_id.eq(userVintage.getLocal_vintage().getLocal_wine().getStyle_id()),
                            new WhereCondition[]{AppUtils.resolveApplication(UserWineStyleDao.Properties.User_id)});
                    // limit(1) keeps unique() from failing when several style rows match, since
                    // greenDAO's unique() throws if more than one result comes back.
                    styleQuery.limit(1);
                    UserWineStyle userWineStyle = styleQuery.unique();
                    if (userWineStyle != null) {
                        // The count drops by one but never below zero, e.g. 3 becomes 2 and 0
                        // stays 0.
                        userWineStyle.setRatings_count(Math.max(userWineStyle.getRatings_count() - 1, 0));
                        // The average is recomputed by ReviewHelper for the whole style rather
                        // than adjusted arithmetically from the removed rating.
                        userWineStyle.setRatings_average(ReviewHelper.averageRating(userVintage.getLocal_vintage().getLocal_wine().getStyle_id()));
                        userWineStyle.update();
                    }
                }

                // detach review from user vintage
                userVintage.setLocal_review(null);
                // The cleared link is persisted before the review row is deleted, so the user
                // vintage does not keep pointing at that review.
                userVintage.update();
            }

            // Activity cleanup sits in its own try so that a failure here does not stop the review
            // from being deleted below.
            try {
                QueryBuilder<Activity> activityQuery = WineDatabaseHelper.getActivityDao().queryBuilder();
                // Matches only "reviewed" activities on this user vintage whose subject is the
                // current user, so other users' activities stay.
                activityQuery.where(ActivityDao.Properties.Verb.eq(ActivityVerb.reviewed),
                        new WhereCondition[]{ActivityDao.Properties.Object_type.eq(ActivityObjectType.user_vintage),
                                ActivityDao.Properties.Object_id.eq(review.getUser_vintage_id()),
                                ActivityDao.Properties.Subject_id.eq(CoreApplication.getCurrentUserId())});
                List<Activity> activityList = activityQuery.list();
                for (Activity activity : activityList) {
                    // Statistics rows are removed by the same key as the activity, before the
                    // activity itself is deleted.
                    WineDatabaseHelper.getActivityStatisticsDao().deleteByKey(activity.getId());
                    activity.delete();
                }
            } catch (Exception e) {
            }
        }

        // A failure while deleting is caught, so the vintage event below is posted in every case.
        try {
            review.delete();
        } catch (Exception e) {
        }

        // Fires from the constructor, so listeners hear of the change before the job has run.
        postEvent(new VintageIdHolder(vintageId));
    }

    @Override
    public void onRun() throws Throwable {
        if (reviewId != null) {
            // A network failure throws out of onRun here, before any local change. Retrofit does
            // not throw for an HTTP error status, so in that case the local cleanup below still
            // runs.
            getRestApi().deleteReview(reviewId).execute();

            // The constructor already deleted the review; this re-query removes any row still
            // stored under the same id, for example if that earlier delete failed.
            QueryBuilder<Review> reviewQuery = WineDatabaseHelper.getReviewDao().queryBuilder();
            reviewQuery.where(ReviewDao.Properties.Id.eq(reviewId));
            Review review = reviewQuery.unique();
            if (review != null) {
                review.delete();
            }
        }

        // Get the user vintage and see if there is a user wine style to update.
        QueryBuilder<UserVintage> userVintageQuery = WineDatabaseHelper.getUserVintageDao().queryBuilder();
        userVintageQuery.where(UserVintageDao.Properties.Id.eq(userVintageId));
        // With a null userVintageId the query is never run and the whole style refresh is skipped.
        UserVintage userVintage = userVintageId != null ? userVintageQuery.unique() : null;
        if (userVintage != null) {
            // Notify that the vintage changed
            postEvent(new VintageIdHolder(userVintage.getVintage_id()));

            // Without a style id, reached through the local vintage and wine, only the
            // PreferenceChangedEvent is posted.
            if (userVintage.getLocal_vintage() != null && userVintage.getLocal_vintage().getLocal_wine() != null
                    && userVintage.getLocal_vintage().getLocal_wine().getStyle_id() != null) {
                // Change style rankings.
                Response<UserWineStyleBackend> response = getRestApi().getUserStyle(
                        ApiClient.getInstance().getUserId(), userVintage.getLocal_vintage().getLocal_wine().getStyle_id()).execute();

                // An unsuccessful response returns early, so neither the style list nor the
                // PreferenceChangedEvent is posted.
                if (!response.isSuccessful()) {
                    return;
                }

                UserWineStyleBackend userWineStyleBackend = response.body();
                if (userWineStyleBackend != null) {
                    AbstractDao userWineStyleDao = WineDatabaseHelper.getUserWineStyleDao();
                    QueryBuilder<UserWineStyle> userWineStyleQuery = WineDatabaseHelper.getUserWineStyleDao().queryBuilder();
                    userWineStyleQuery.where(UserWineStyleDao.Properties.Style_id.eq(userWineStyleBackend.getStyle_id()),
                            new WhereCondition[]{UserWineStyleDao.Properties.User_id.eq(ApiClient.getInstance().getUserId())});
                    userWineStyleQuery.limit(1);
                    UserWineStyle userWineStyle = userWineStyleQuery.unique();
                    // The old style row and both of its rankings are deleted first, so the server
                    // copy replaces them without leaving ranking rows behind.
                    if (userWineStyle != null) {
                        if (userWineStyle.getCountryRanking() != null) {
                            userWineStyle.getCountryRanking().delete();
                        }
                        if (userWineStyle.getFriendsRanking() != null) {
                            userWineStyle.getFriendsRanking().delete();
                        }
                        userWineStyle.delete();
                    }

                    if (userWineStyleBackend.rankings != null) {
                        if (userWineStyleBackend.rankings.country != null) {
                            // insert returns the new ranking row's key, which is stored on the
                            // style so that the inserted style links to it.
                            userWineStyleBackend.setRanking_country_id(WineDatabaseHelper.getRankingDao().insert(userWineStyleBackend.rankings.country));
                        }
                        if (userWineStyleBackend.rankings.friends != null) {
                            userWineStyleBackend.setRanking_friends_id(WineDatabaseHelper.getRankingDao().insert(userWineStyleBackend.rankings.friends));
                        }
                    }
                    // The owner is set from the API client's user id, which matches the user
                    // filter in the queries of this method.
                    userWineStyleBackend.setUser_id(ApiClient.getInstance().getUserId());
                    userWineStyleDao.insertOrReplace(userWineStyleBackend);

                }

                // Post the user's styles that still have ratings, most rated first
                QueryBuilder<UserWineStyle> styleListQuery = WineDatabaseHelper.getUserWineStyleDao().queryBuilder();
                // Besides the ratings filter, rows whose style id is 0 or null are left out.
                styleListQuery.where(UserWineStyleDao.Properties.User_id.eq(ApiClient.getInstance().getUserId()),
                        new WhereCondition[]{UserWineStyleDao.Properties.Style_id.notEq(0),
                                UserWineStyleDao.Properties.Style_id.isNotNull(), UserWineStyleDao.Properties.Ratings_count.gt(0)});
                styleListQuery.orderDesc(UserWineStyleDao.Properties.Ratings_count);
                List<UserWineStyle> resultList = styleListQuery.list();
                EventBus.getDefault().post(new WineStyleListHolder(resultList, ApiClient.getInstance().getUserId()));
            }
        }

        // Posted on every path that gets this far, including when no review or user vintage was
        // found.
        EventBus.getDefault().post(new PreferenceChangedEvent());
    }

}
