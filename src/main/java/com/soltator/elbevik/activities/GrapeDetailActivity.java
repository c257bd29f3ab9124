/*
 * Shows the signed-in user's taste-profile page for one grape, identified by the inherited
 * objectId. onCreate loads the grape from the local database and closes the screen if it is
 * missing. Otherwise it logs an analytics event, sets the title and computes the grape's rank
 * among the user's rated grapes. For grapes flagged as having detailed info, it also fetches a
 * description from the API asynchronously. refreshRankings joins the user's vintages through wines
 * and grape links to list the newest reviews for this grape. The other overrides supply labels, a
 * filter and intents to the base class, which route to the full grape page or a grape-filtered
 * search.
 */
package com.soltator.elbevik.activities;

import app.util.AppUtils;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.util.Pair;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.GrapeDao;
import com.soltator.databasemanager.vivinomodels.GrapeToWine;
import com.soltator.databasemanager.vivinomodels.GrapeToWineDao;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserRatedGrape;
import com.soltator.databasemanager.vivinomodels.UserRatedGrapeDao;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineDao;
import soltator.web.app.R;
import com.soltator.restmanager.jsonModels.GrapeDeepdive;

import app.analytics.Analytics;
import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import app.filters.FilterCategory;
import app.market.listeners.GrapeDetailClickListener;
import app.market.actions.WinePreferenceQueries;
import market.settings.AttributeKind;
import app.vintage.SearchIntents;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GrapeDetailActivity extends PreferenceProfileDetailBaseActivity {
  @Override
  public String getExploreTitle() {
    return getString(R.string.explore_this_grape);
  }

  @Override
  public String getNotYetRatedText() {
    return getString(R.string.you_have_not_rated_this_grape);
  }

  @Override
  public int getSearchLabel() {
    return R.string.upp_search_type_grape;
  }

  @Override
  public String getXRatedText(final int position) {
    return getString(R.string.this_is_your_x_top_rated_grape, position);
  }

  @Override
  public ObjectTypeId getObjectType() {
    return ObjectTypeId.GRAPE;
  }

  @Override
  public AttributeKind getRatingsAdapter() {
    return AttributeKind.GRAPE;
  }

  /**
   * Builds a filter with a single GRAPE entry holding this grape's id as a string. For example,
   * objectId 42 gives {GRAPE: ["42"]}.
   */
  @Override
  public HashMap<FilterCategory, ArrayList<String>> getFilterMap() {
    final HashMap<FilterCategory, ArrayList<String>> filterMap = new HashMap<>();
    final ArrayList<String> grapeId = new ArrayList<>(Collections.singletonList(String.valueOf(objectId)));
    
    filterMap.put(FilterCategory.GRAPE, grapeId);
    return filterMap;
  }

  /**
   * Opens the full grape page for the same id, passing shouldExpand through so that page can open
   * with its description expanded.
   */
  @Override
  public void onPreferenceChanged(final boolean shouldExpand) {
    startActivity(new Intent(this, GrapePageDetailActivity.class)
        .putExtra("object_id", objectId)
        .putExtra("IS_DESCRIPTION_EXPANDED", shouldExpand)
    );
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    final Grape grape = WineDatabaseHelper.getGrapeDao().load(objectId);
    // Without a local grape row there is nothing to show, so the screen closes before any view is
    // filled or any query runs.
    if (grape == null) {
      supportFinishAfterTransition();
      return;
    }

    CoreApplication.instance.logEventWithPayload(Analytics.Event.PROFILE_TASTE_SHOW,
        new Serializable[]{"Page", "Your Grape", "Name", grape.getName()});
    titleView.setText(grape.getName());

    // Position of this grape among the user's rated grapes, best rated first
    final List<UserRatedGrape> ratedGrapes = WineDatabaseHelper.getUserRatedGrapeDao()
        .queryBuilder().where(AppUtils.resolveApplication(UserRatedGrapeDao.Properties.UserId),
            UserRatedGrapeDao.Properties.RatingsAverage.gt(0))
        .orderDesc(UserRatedGrapeDao.Properties.RatingsAverage)
        .list();
    // count is the grape's 1-based rank in the descending list, or 0 when it has no positive
    // average. For example, if it is the third entry, i is 2 and count becomes 3. The null check
    // keeps rows without a grape id from being unboxed.
    int count = 0;
    for (int i = 0; i < ratedGrapes.size(); i++) {
      if (ratedGrapes.get(i).getGrapeId() != null && ratedGrapes.get(i).getGrapeId() == objectId) {
        count = i + 1;
        break;
      }
    }
    showXRated(count);

    // Stores the user's rating record for this grape in the base-class field; refreshRankings
    // reloads it into the same field.
    ratingsSource = WinePreferenceQueries.findUserRatedGrape(CoreApplication.getCurrentUserId(), objectId);

    // Only grapes flagged with detailed info make a network request. The description is filled
    // only for a successful response with a body; a failure leaves the view unchanged.
    if (grape.getHas_detailed_info()) {
      ApiClient.getInstance().getApi().getGrape(objectId).enqueue(new Callback<GrapeDeepdive>() {
        @Override
        public void onResponse(final Call<GrapeDeepdive> call, final Response<GrapeDeepdive> response) {
          if (response.isSuccessful() && response.body() != null) {
            showExploreDescription(response.body().description);
          }
        }

        @Override
        public void onFailure(final Call<GrapeDeepdive> call, final Throwable t) {
        }
      });
    }

    exploreDescriptionView.setOnClickListener(new GrapeDetailClickListener(this));
  }

  /**
   * Chains inner joins from UserVintage to Vintage, Wine, GrapeToWine and Grape, plus a Review
   * join, so only the user's vintages whose wine includes this grape and that have a review are
   * returned.
   */
  @Override
  public void refreshRankings() {
    final long grapeId = objectId;
    final QueryBuilder valueQuery = WineDatabaseHelper.getUserVintageDao().queryBuilder();

    final Join vintageJoin = valueQuery.join(UserVintageDao.Properties.Vintage_id, Vintage.class);
    valueQuery.join(UserVintageDao.Properties.Review_id, Review.class);
    Property winesPropertyId = WineDao.Properties.Id;
    final Join wineJoin = valueQuery.join(vintageJoin, VintageDao.Properties.Wine_id, Wine.class, winesPropertyId);
    final Join join = valueQuery.join(wineJoin, winesPropertyId, GrapeToWine.class, GrapeToWineDao.Properties.WineId);
    final Join join2 = valueQuery.join(join, GrapeToWineDao.Properties.GrapeId, Grape.class, GrapeDao.Properties.Id);
    join2.where(GrapeDao.Properties.Id.eq(grapeId));

    // greenDAO names joins J1, J2 and so on in the order they are created, so J2 is the Review
    // join and results are ordered by review creation time, newest first. Reordering the join
    // calls would point this alias at another table.
    valueQuery.orderRaw(new StringBuilder("J2.").append(ReviewDao.Properties.Created_at.columnName).append(" DESC").toString());

    valueQuery.where(AppUtils.resolveApplication(UserVintageDao.Properties.User_id));
    // At most three entries are shown here; larger sets are reached through the see-all link
    // below.
    valueQuery.limit(3);

    final List userVintages = valueQuery.list();

    showRatings(userVintages);

    ratingsSource = WinePreferenceQueries.findUserRatedGrape(CoreApplication.getCurrentUserId(), objectId);
    if (ratingsSource != null) {
      showRating(ratingsSource.rating, ratingsSource.ratingsCount);

      final int ratingsCount = ratingsSource.ratingsCount;
      // The see-all link only appears when there are more ratings than the three shown. For
      // example, a count of 4 shows it with 4, while a count of 3 hides it. Without a rating
      // record it is hidden as well.
      if (ratingsCount > 3) {
        showSeeAllRatings(ratingsCount);
      } else {
        hideSeeAllRatings();
      }
    } else {
      hideSeeAllRatings();
    }
  }

  /**
   * Starts a search filtered to this grape and the rating range chosen in the base class. Both
   * slots of the pair are cast to Float, so getRatingRange must hold Float values or null there.
   */
  @Override
  public void onDataChanged() {
    final ArrayList<Long> grapeIds = new ArrayList<>();
    grapeIds.add(objectId);

    final Pair ratingRange = getRatingRange();

    startActivity(
        SearchIntents.createSearchIntent(
            null,
            null,
            null,
            grapeIds,
            null,
            null,
            null,
            null,
            (Float) ratingRange.first,
            (Float) ratingRange.second,
            null,
            null
        ));
  }
}
