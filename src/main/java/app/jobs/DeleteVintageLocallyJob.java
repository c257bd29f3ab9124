/*
 * The local cleanup happens on the thread that constructs the job, so the rows are gone before it
 * is queued, and onAdded() then broadcasts the deletion by local id. Only vintageId and styleId
 * carry state into onRun(). The backend delete needs vintageId. styleId is set only when a review
 * of a styled wine was removed, and then onRun() reloads that style's ranking data and posts the
 * refreshed rated-style list. The delete's response is not checked before the style fetch.
 */
package app.jobs;

import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import app.jobs.events.VintageDeletedEvent;
import app.jobs.events.WineStyleListHolder;
import d.v.reviews.cache.ReviewHelper;
import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.ActivityDao;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.databasemanager.vivinomodels.QuickCompareDao;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.restmanager.vivinomodels.UserWineStyleBackend;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import retrofit2.Response;

/**
 * Removes a user vintage and its dependents from the local database in the constructor, then
 * deletes it on the backend and refreshes the affected style in onRun().
 */
public class DeleteVintageLocallyJob extends AbstractQueueJob {
  public static final String TAG = DeleteVintageLocallyJob.class.getSimpleName();
  public long vintageLocalId;
  public Long vintageId;
  public Long styleId;

  public DeleteVintageLocallyJob(UserVintage vintage) {
    super("queue2", 2);

    // With a null vintage all fields keep their defaults, so onRun() makes no backend call.
    if (vintage == null) {
      return;
    }

    // Read before vintage.delete() below, because the activity cleanup and onRun() still need it
    // after the row is gone. A null id skips both.
    vintageId = vintage.getId();

    // Set local_id and remove it.
    vintageLocalId = vintage.getLocal_id();

    if (vintage.getLocal_corrections() != null) {
      vintage.getLocal_corrections().delete();
    }

    // Set when any review row is removed; only then are the style's ratings count and average
    // adjusted.
    boolean shouldEmptyCache = false;

    if (vintage.getLocal_review() != null) {
      vintage.getLocal_review().delete();
      shouldEmptyCache = true;
    }

    // Check for review that has other local vintage
    if (vintage.getId() != null) {
      // Besides the local review link, a review can point at the vintage by its backend id. That
      // review is deleted too and also triggers the style update.
      QueryBuilder reviewQueryBuilder = WineDatabaseHelper.getReviewDao().queryBuilder();
      reviewQueryBuilder.where(ReviewDao.Properties.User_vintage_id.eq(vintage.getId()));
      Review r = (Review) reviewQueryBuilder.unique();
      if (r != null) {
        r.delete();
        shouldEmptyCache = true;
      }
    }

    // All three links must be non-null to reach a style id. A vintage without a local vintage or
    // wine skips the style update even after a review was deleted, and styleId then stays null.
    if (shouldEmptyCache && vintage.getLocal_vintage() != null
        && vintage.getLocal_vintage().getLocal_wine() != null
        && vintage.getLocal_vintage().getLocal_wine().getStyle_id() != null) {
      styleId = vintage.getLocal_vintage().getLocal_wine().getStyle_id();
      QueryBuilder queryBuilder = WineDatabaseHelper.getUserWineStyleDao().queryBuilder();
      queryBuilder.where(
          UserWineStyleDao.Properties.Style_id.eq(vintage.getLocal_vintage().getLocal_wine().getStyle_id()),
          new WhereCondition[]{UserWineStyleDao.Properties.User_id.eq(ApiClient.getInstance().getUserId())}
      );
      queryBuilder.limit(1);
      UserWineStyle userWineStyle = (UserWineStyle) queryBuilder.unique();
      // Example: a ratings count of 3 becomes 2, and a count of 0 stays 0 because of the Math.max
      // clamp. The average is recomputed only after the review rows above are deleted.
      if (userWineStyle != null) {
        // subtract one from the rating count
        userWineStyle.setRatings_count(Math.max(userWineStyle.getRatings_count() - 1, 0));
        // Recalculate total average
        userWineStyle
            .setRatings_average(ReviewHelper.averageRating(vintage.getLocal_vintage().getLocal_wine().getStyle_id()));
        userWineStyle.update();
      }
    }
    else {
      // A null styleId makes onRun() skip fetching the style from the backend.
      styleId = null;
    }

    if (vintage.getLabelScan() != null) {
      vintage.getLabelScan().delete();
    }

    // Quick-compare rows are matched on the local id captured above; unique() yields null when
    // none match.
    QueryBuilder compareQueryBuilder = WineDatabaseHelper.getQuickCompareDao().queryBuilder();
    compareQueryBuilder.where(QuickCompareDao.Properties.User_vintage_id.eq(vintageLocalId));
    QuickCompare quickCompare = (QuickCompare) compareQueryBuilder.unique();
    if (quickCompare != null) {
      quickCompare.delete();
    }

    // The vintage row goes after its dependents, which are reached through its relations while it
    // still exists.
    vintage.delete();

    if (vintageId != null) {
      // The vintage's activities name the backend vintage id as their object; their own key is
      // the activity id.
      QueryBuilder<Activity> activityQueryBuilder = WineDatabaseHelper.getActivityDao().queryBuilder();
      activityQueryBuilder.where(ActivityDao.Properties.Object_type.eq(ActivityObjectType.user_vintage),
          new WhereCondition[]{ActivityDao.Properties.Object_id.eq(vintageId)});
      // deleteInTx removes every matching activity in one transaction; an empty list deletes
      // nothing.
      WineDatabaseHelper.getActivityDao().deleteInTx(activityQueryBuilder.list());
    }
  }

  @Override public void onAdded() {
    // Posted as soon as the job enters the queue, before any network call. For a null vintage the
    // id is 0.
    EventBus.getDefault().post(new VintageDeletedEvent(vintageLocalId));
  }

  @Override public void onRun() throws Throwable {
    if (vintageId != null) {
      // Perform backend call to delete the given vintage
      getRestApi().deleteUserVintage(vintageId).execute();

      if (styleId != null) {
        // Load the updated user style
        Response styleResponse = getRestApi().getUserStyle(ApiClient.getInstance().getUserId(),
            styleId).execute();
        // A failed style fetch ends the run before the local style is replaced and before the list
        // event is posted.
        if (!styleResponse.isSuccessful()) {
          return;
        }

        // Updating the userwinestyles
        UserWineStyleBackend userWineStyle = (UserWineStyleBackend) styleResponse.body();

        if (userWineStyle != null) {
          final AbstractDao dao = WineDatabaseHelper.getUserWineStyleDao();
          QueryBuilder queryBuilder = WineDatabaseHelper.getUserWineStyleDao().queryBuilder();
          queryBuilder.where(
              UserWineStyleDao.Properties.Style_id.eq(userWineStyle.getStyle_id()),
              new WhereCondition[]{UserWineStyleDao.Properties.User_id.eq(ApiClient.getInstance().getUserId())}
          );
          queryBuilder.limit(1);
          UserWineStyle uws = (UserWineStyle) queryBuilder.unique();
          // The old style row and both of its ranking rows are removed before the backend copy is
          // inserted, so the stale ranking rows do not remain.
          if (uws != null) {
            if (uws.getCountryRanking() != null) uws.getCountryRanking().delete();
            if (uws.getFriendsRanking() != null) uws.getFriendsRanking().delete();
            uws.delete();
          }

          if (userWineStyle.rankings != null) {
            if (userWineStyle.rankings.country != null) {
              // insert returns the new row id, which becomes the style's ranking foreign key.
              userWineStyle.setRanking_country_id(
                  WineDatabaseHelper.getRankingDao().insert(userWineStyle.rankings.country));
            }
            if (userWineStyle.rankings.friends != null) {
              userWineStyle.setRanking_friends_id(
                  WineDatabaseHelper.getRankingDao().insert(userWineStyle.rankings.friends));
            }
          }
          // The current user id is set before insertOrReplace, because the lookup above and the
          // list query below both filter on it.
          userWineStyle.setUser_id(ApiClient.getInstance().getUserId());
          dao.insertOrReplace(userWineStyle);
        }

        // Updating event which lives on the main-wine-style-list
        QueryBuilder listQueryBuilder = WineDatabaseHelper.getUserWineStyleDao().queryBuilder();
        WhereCondition userCondition = UserWineStyleDao.Properties.User_id.eq(ApiClient.getInstance().getUserId());
        Property styleIdProperty = UserWineStyleDao.Properties.Style_id;
        Property ratingsCountProperty = UserWineStyleDao.Properties.Ratings_count;
        // Only styles with a non-null, non-zero style id and a positive ratings count are listed,
        // most-rated first. This runs even when the response body was null.
        listQueryBuilder.where(userCondition, new WhereCondition[]{
            styleIdProperty.notEq(0), styleIdProperty.isNotNull(),
            ratingsCountProperty.gt(0)
        });
        listQueryBuilder.orderDesc(ratingsCountProperty);
        List<UserWineStyle> listOfUserWineStyles = listQueryBuilder.list();

        EventBus.getDefault().post(new WineStyleListHolder(listOfUserWineStyles, ApiClient.getInstance().getUserId()));
      }
    }
  }
}
