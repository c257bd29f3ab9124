/*
 * Syncs wine-style reference data and the user's per-style statistics from the API into the local
 * database, then broadcasts the user's rated-style list. onRun() first posts the stored list. It
 * refreshes the full wine-style catalogue and the experience levels only when the stored
 * next-update time has passed. On every run it then replaces the user's style rows, and for the
 * signed-in user it adds an empty row for each catalogue style the user lacks.
 * postUserWineStyles() builds its event from the database, so it reflects whatever the earlier
 * steps wrote.
 */
package app.jobs;

import android.util.Log;

import app.api.ApiClient;
import app.checkout.util.CheckoutUtils;
import app.database.WineDatabaseHelper;
import app.jobs.events.WineStyleListHolder;
import app.util.AppUtils;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Food;
import com.soltator.databasemanager.vivinomodels.FoodToWineStyle;
import com.soltator.databasemanager.vivinomodels.FoodToWineStyleDao;
import com.soltator.databasemanager.vivinomodels.GrapeToRegion;
import com.soltator.databasemanager.vivinomodels.GrapeToRegionDao;
import com.soltator.databasemanager.vivinomodels.GrapeToWineStyle;
import com.soltator.databasemanager.vivinomodels.GrapeToWineStyleDao;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.databasemanager.vivinomodels.WineStyleFacts;
import com.soltator.databasemanager.vivinomodels.WineStyleFactsDao;
import com.soltator.databasemanager.vivinomodels.WineStyleRelated;
import com.soltator.restmanager.vivinomodels.RegionBackend;
import com.soltator.restmanager.vivinomodels.UserWineStyleBackend;
import com.soltator.restmanager.vivinomodels.WineStyleBackend;
import com.soltator.restmanager.vivinomodels.WineStyleLevelBackend;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import retrofit2.Response;

public class SyncWineStylesJob extends BaseSoltatorJob {
  public static final String TAG = SyncWineStylesJob.class.getSimpleName();
  public final long userId;

  public SyncWineStylesJob() {
    // The job is bound to the user signed in when it is constructed; a later account change does
    // not alter userId.
    this(ApiClient.getInstance().getUserId());
  }

  public SyncWineStylesJob(final long userId) {
    super(10, "queue2");
    this.userId = userId;
  }

  @Override public void onRun() throws Throwable {
    long now = System.currentTimeMillis();

    // Listeners get the stored list before any network work begins.
    postUserWineStyles();

    // The time defaults to 0, so a first run refreshes the catalogue at once.
    long next_update = CoreApplication.instance.getWineListPreferences().getLong("userstyles_next_update", 0);

    if (next_update <= now) {
      Response response1 = ApiClient.getInstance().getApi().getWineStylesNoStream().execute();

      if (response1.isSuccessful()) {
        final List<WineStyleBackend> winestyles = (List<WineStyleBackend>) response1.body();

        // The catalogue rewrite is a single transaction. If anything in the loop throws, the catch
        // logs it, and endTransaction runs without success being set. The rewrite, including
        // deleteAll, is then rolled back and the next-update time is not moved.
        WineDatabaseHelper.beginTransaction();
        try {

          // This DAO writes each backend wine style at the end of its loop pass.
          AbstractDao localUserWineStyleDao = WineDatabaseHelper.getWineStyleDao();

          // Delete all winestyles
          WineDatabaseHelper.getWineStyleDao().deleteAll();

          // Each backend style's grape, fact, related-style, food, region and image data are
          // written before the style row itself.
          for (WineStyleBackend wineStyleBackend : winestyles) {

            // Add all the grapes too, ignore if they are already there
            if (wineStyleBackend.grapes != null) {
              for (WineStyleBackend.MyGrape grape : wineStyleBackend.grapes) {

                // Check if we already have this grape relation
                QueryBuilder queryBuilder3 = WineDatabaseHelper.getGrapeToWineStyleDao().queryBuilder();
                queryBuilder3.where(
                    GrapeToWineStyleDao.Properties.GrapeId.eq(grape.getId()),
                    new WhereCondition[]{GrapeToWineStyleDao.Properties.WineStyleId.eq(wineStyleBackend.getId())});

                // Grape links are only added here, never removed. The count check stops a second
                // identical link from being inserted.
                long count = queryBuilder3.count();

                if (count == 0) {
                  // Create a relation for WineStyle->Grape
                  GrapeToWineStyle grapeToWineStyle =
                      new GrapeToWineStyle(null, grape.typically, grape.getId(), wineStyleBackend.getId());
                  WineDatabaseHelper.getGrapeToWineStyleDao().insert(grapeToWineStyle);
                }
              }
            }

            if (wineStyleBackend.interesting_facts != null) {
              // Remove the old ones
              QueryBuilder queryBuilder3 = WineDatabaseHelper.getWineStyleFactsDao().queryBuilder();
              queryBuilder3.where(WineStyleFactsDao.Properties.Style_id.eq(wineStyleBackend.getId()));

              queryBuilder3.buildDelete().executeDeleteWithoutDetachingEntities();

              // Facts are replaced, not merged: all of the style's rows are deleted, then each
              // sentence is inserted in order.
              for (String sentence : wineStyleBackend.interesting_facts) {

                WineStyleFacts wineStyleFacts = new WineStyleFacts(null, wineStyleBackend.getId(), sentence);
                WineDatabaseHelper.getWineStyleFactsDao().insert(wineStyleFacts);
              }
            }

            if (wineStyleBackend.related_wine_styles != null) {
              for (Long relatedWineStyle : wineStyleBackend.related_wine_styles) {
                // An exception from any insert is swallowed, so a failing pair is skipped without
                // reaching the outer catch, which would roll back the whole catalogue.
                try {
                  WineDatabaseHelper.getWineStyleRelatedDao().insert(
                      new WineStyleRelated(wineStyleBackend.getId(), relatedWineStyle));
                } catch (Exception ex) {
                }
              }
            }

            if (wineStyleBackend.food != null) {
              for (Food food : wineStyleBackend.food) {

                // Check if we already have this object (ignore)
                QueryBuilder queryBuilder3 = WineDatabaseHelper.getFoodToWineStyleDao().queryBuilder();
                queryBuilder3.where(
                    FoodToWineStyleDao.Properties.FoodId.eq(food.getId()),
                    new WhereCondition[]{FoodToWineStyleDao.Properties.WineStyleId.eq(wineStyleBackend.getId())});

                long count = queryBuilder3.count();

                if (count == 0) {
                  // Create a relation for WineStyle->Food
                  FoodToWineStyle foodToWineStyle =
                      new FoodToWineStyle(null, food.getId(), wineStyleBackend.getId());
                  WineDatabaseHelper.getFoodToWineStyleDao().insert(foodToWineStyle);
                }
              }
            }

            // Saving the region too
            RegionBackend region = wineStyleBackend.region;
            if (region != null) {
              // The saved region supplies the foreign key. If saveRegion returns null, the style
              // keeps the region id the backend object already had.
              final Region savedRegion = CheckoutUtils.saveRegion(region);
              if (savedRegion != null) {
                wineStyleBackend.setRegion_id(savedRegion.getId());
              }

              if (wineStyleBackend.region.grapes != null) {
                // Remove the old ones
                QueryBuilder queryBuilder3 = WineDatabaseHelper.getGrapeToRegionDao().queryBuilder();
                // The region's grape links are replaced as a whole, keyed by the backend region
                // id.
                queryBuilder3.where(GrapeToRegionDao.Properties.RegionId.eq(wineStyleBackend.region.getId()));

                queryBuilder3.buildDelete().executeDeleteWithoutDetachingEntities();

                for (Long sentence : wineStyleBackend.region.grapes) {
                  WineDatabaseHelper.getGrapeToRegionDao().insert(
                      new GrapeToRegion(null, sentence, wineStyleBackend.region.getId()));
                }
              }
            }

            if (wineStyleBackend.background_image != null) {
              if (wineStyleBackend.background_image.variations != null) {
                // The image is saved only when it has variations, and its location string then
                // serves as the style's background image key.
                CheckoutUtils.saveWineImage(wineStyleBackend.background_image);
                wineStyleBackend.setBackground_image_id(wineStyleBackend.background_image.getLocation());
              }
            }

            localUserWineStyleDao.insertOrReplace(wineStyleBackend);
            // Detaching removes the backend object from the DAO's identity scope, so later loads
            // build fresh WineStyle entities.
            localUserWineStyleDao.detach(wineStyleBackend);
          }

          // The preference is written only after the loop has finished, so a rolled-back rewrite
          // is tried again on the next run.
          WineDatabaseHelper.database.setTransactionSuccessful();

          // Schedule the next update, 5 days after now
          CoreApplication.instance.getWineListPreferences()
              .edit()
              .putLong("userstyles_next_update", System.currentTimeMillis() + 432000000L)
              .apply();
        } catch (Exception ex) {
          Log.e(TAG, "Exception: " + ex);
        } finally {
          WineDatabaseHelper.database.endTransaction();
        }
      }

      // Experience levels are refreshed under the same userstyles gate; the
      // wineexperience_next_update time written below is not read in this method. Exceptions here
      // are only logged, so the user-style sync still runs.
      try {
        Response wineStyleLevels = ApiClient.getInstance().getApi().getWineExperienceLevels().execute();
        if (wineStyleLevels.isSuccessful()) {
          for (WineStyleLevelBackend level : (List<WineStyleLevelBackend>) wineStyleLevels.body()) {
            // The nested ratings-count threshold is copied onto the level's own field before
            // insertOrReplace.
            level.setThresholds_ratings_count(level.thresholds.ratings_count);
            WineDatabaseHelper.getWineStyleLevelDao().insertOrReplace(level);
          }

          // Schedule the next update
          CoreApplication.instance.getWineListPreferences()
              .edit()
              .putLong("wineexperience_next_update", System.currentTimeMillis() + 432000000L)
              .apply();
        }
      } catch (Exception ex) {
        AppUtils.logError("Exception: ", ex, TAG);
      }
    }

    // Update UserWineStyles
    long myUserId = userId == 0 ? ApiClient.getInstance().getUserId() : userId;

    // A userId of 0 falls back to the signed-in user for this count and the request, while the
    // delete and the rows written below use the userId field. The number of that user's locally
    // stored reviews is sent with the request.
    QueryBuilder reviewQueryBuilder = WineDatabaseHelper.getReviewDao().queryBuilder();
    reviewQueryBuilder.where(ReviewDao.Properties.UserId.eq(myUserId));
    final long ourReviewCount = reviewQueryBuilder.count();

    Response response =
        ApiClient.getInstance().getApi().getUserStyles(myUserId, ourReviewCount).execute();
    if (response.isSuccessful()) {
      final List<UserWineStyleBackend> userWineStylesList = (List<UserWineStyleBackend>) response.body();
      final AbstractDao dao = WineDatabaseHelper.getUserWineStyleDao();

      if (userWineStylesList != null) {
        WineDatabaseHelper.beginTransaction();
        // The delete runs inside the transaction just begun, so the old rows and the new ones
        // commit together, and a throw in the loop rolls back both.
        QueryBuilder deleteQueryBuilder = WineDatabaseHelper.getUserWineStyleDao().queryBuilder();
        deleteQueryBuilder.where(UserWineStyleDao.Properties.User_id.eq(userId));
        deleteQueryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
        try {
          //Save new ones
          for (UserWineStyleBackend userWineStyle : userWineStylesList) {
            if (userWineStyle.rankings != null) {
              if (userWineStyle.rankings.country != null) {
                // Each ranking is inserted as a new row and linked by its returned id; ranking
                // rows of the deleted styles are not removed here.
                userWineStyle.setRanking_country_id(
                    WineDatabaseHelper.getRankingDao().insert(userWineStyle.rankings.country));
              }
              if (userWineStyle.rankings.friends != null) {
                userWineStyle.setRanking_friends_id(
                    WineDatabaseHelper.getRankingDao().insert(userWineStyle.rankings.friends));
              }
            }

            userWineStyle.setUser_id(userId);
            dao.insertOrReplace(userWineStyle);
          }
          WineDatabaseHelper.database.setTransactionSuccessful();
        } finally {
          WineDatabaseHelper.database.endTransaction();
        }
      }
    }

    // Only for the signed-in user is the style table padded, so that the user ends up with a row
    // for each catalogue style.
    if (userId == ApiClient.getInstance().getUserId()) {
      QueryBuilder queryBuilder = WineDatabaseHelper.getUserWineStyleDao().queryBuilder();
      queryBuilder.where(UserWineStyleDao.Properties.User_id.eq(userId));
      List<UserWineStyle> userWineStyleList = queryBuilder.list();
      int userWineStyleListCount = userWineStyleList.size();

      List<WineStyle> wineStyleList = WineDatabaseHelper.getWineStyleDao().loadAll();
      int wineStyleListCount = wineStyleList.size();

      // The size comparison is a shortcut: with equal counts no row is added. Example: 30
      // catalogue styles and 28 user rows give a map of 28 style ids, and the 2 styles missing
      // from it each get a new empty row.
      if (wineStyleListCount != userWineStyleListCount) {
        HashMap<Long, WineStyle> wineStyleHashMap = new HashMap<>();
        for (UserWineStyle userWineStyle : userWineStyleList) {
          wineStyleHashMap.put(userWineStyle.getStyle_id(), userWineStyle.getWineStyle());
        }
        for (WineStyle wineStyle : wineStyleList) {
          // The map holds the related WineStyle, so a user row whose style relation resolves to
          // null also counts as missing.
          if (wineStyleHashMap.get(wineStyle.getId()) == null) {
            UserWineStyle userWineStyle = new UserWineStyle();
            userWineStyle.setUser_id(userId);
            userWineStyle.setWineStyle(wineStyle);
            WineDatabaseHelper.getUserWineStyleDao().insert(userWineStyle);
          }
        }
      }
    }
    // Posted again so listeners get the list as it stands after the sync.
    postUserWineStyles();
  }

  /**
   * Reads only the database, with no network call. It lists this job's user's styles that have a
   * non-null, non-zero style id and a positive ratings count, most-rated first, and posts them
   * with userId.
   */
  public final void postUserWineStyles() {
    QueryBuilder queryBuilder = WineDatabaseHelper.getUserWineStyleDao().queryBuilder();
    WhereCondition userCondition = UserWineStyleDao.Properties.User_id.eq(userId);
    Property styleIdProperty = UserWineStyleDao.Properties.Style_id;
    Property ratingsCountProperty = UserWineStyleDao.Properties.Ratings_count;
    queryBuilder.where(userCondition, new WhereCondition[]{
        styleIdProperty.notEq(0),
        styleIdProperty.isNotNull(),
        ratingsCountProperty.gt(0)
    });
    queryBuilder.orderDesc(ratingsCountProperty);

    List<UserWineStyle> userWineStyles = queryBuilder.list();
    EventBus.getDefault().post(new WineStyleListHolder(userWineStyles, userId));
  }
}
