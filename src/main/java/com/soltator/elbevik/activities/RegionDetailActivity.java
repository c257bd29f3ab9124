/*
 * Shows the region taste-profile screen. onCreate loads the region from the local database and
 * finds its rank among the user's positively rated regions. It then fills in the flag, country and
 * image, and asks the backend for the region's parent chain to use as a subtitle. If that request
 * fails or returns no parents, it falls back to a "region in country" subtitle. The overridden
 * hooks give the base class region-specific strings, filters and navigation. refreshRankings
 * reloads the user's three newest reviewed vintages from wines of this region, along with the
 * stored aggregate rating.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserRatedRegion;
import com.soltator.databasemanager.vivinomodels.UserRatedRegionDao;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineDao;
import soltator.web.app.R;
import com.soltator.restmanager.vivinomodels.RegionBackend;
import com.soltator.views.ViewUtils;

import app.checkout.util.CheckoutUtils;
import app.vintage.SearchIntents;
import app.market.actions.WinePreferenceQueries;
import app.market.listeners.RegionDetailRefreshListener;
import market.settings.AttributeKind;
import app.database.WineDatabaseHelper;
import app.api.ApiClient;
import app.util.AppUtils;
import app.analytics.Analytics;
import app.filters.FilterCategory;
import androidx.core.util.Pair;
import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class RegionDetailActivity extends PreferenceProfileDetailBaseActivity {

    /**
     * Set once in onCreate and read later by showCountrySubtitle and onDataChanged, so both assume
     * onCreate got past its null check.
     */
    public Region currentRegion;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // greenDAO's load returns null when no row has this key, which the next check handles.
        currentRegion = WineDatabaseHelper.getRegionDao().load(objectId);

        // Finishing and returning early stops every later step, each of which dereferences
        // currentRegion, from running on a missing row.
        if (currentRegion == null) {
            supportFinishAfterTransition();
            return;
        }

        CoreApplication.instance.logEventWithPayload(Analytics.Event.PROFILE_TASTE_SHOW,
                new Serializable[]{"Page", "Your Region", "Name", currentRegion.getName()});

        titleView.setText(currentRegion.getName());

        // 1-based position of this region among the user's rated regions, 0 if not rated
        int ranking = 0;
        UserRatedRegionDao dao = WineDatabaseHelper.getUserRatedRegionDao();
        QueryBuilder qb = dao.queryBuilder();
        qb.where(AppUtils.resolveApplication(UserRatedRegionDao.Properties.UserId),
                UserRatedRegionDao.Properties.RatingsAverage.gt(0));
        qb.orderDesc(UserRatedRegionDao.Properties.RatingsAverage);

        // Only regions with an average above 0 are listed, and they are sorted highest first, so
        // list index i is rank i + 1. For example, if this region is the third entry, ranking
        // becomes 3.
        List<UserRatedRegion> userTopRegions = qb.list();
        for (int i = 0; i < userTopRegions.size(); i++) {
            UserRatedRegion region = userTopRegions.get(i);
            // The null check keeps a row without a region id from being compared.
            if (region.getRegionId() != null && region.getRegionId() == objectId) {
                ranking = i + 1;
                break;
            }
        }

        showXRated(ranking);

        // refreshRankings reassigns this same field when the rankings are reloaded.
        this.ratingsSource = WinePreferenceQueries.findUserRatedRegion(CoreApplication.getCurrentUserId(), objectId);

        String country = currentRegion.getCountry();

        if (country != null) {
            regionFlagView.setImageDrawable(ViewUtils.getCountryFlagDrawable(this, country));
            regionCountryView.setText(CheckoutUtils.getCountryName(country));
            regionFlagView.setVisibility(View.VISIBLE);
            regionCountryView.setVisibility(View.VISIBLE);
        }

        String location = null;
        // The image is loaded only when the region has a wine image that has a location; otherwise
        // nothing is requested.
        if (currentRegion.getWineImage() != null && currentRegion.getWineImage().getLocation() != null) {
            location = currentRegion.getWineImage().getLocation();
        }

        if (location != null) {
            loadExploreImage(location);
        }

        // On Android, Retrofit delivers these callbacks on the main thread, so they can update
        // views directly.
        ApiClient.getInstance().getApi().getRegion(objectId).enqueue(new Callback<RegionBackend>() {
            @Override
            public void onFailure(Call<RegionBackend> call, Throwable t) {
                showCountrySubtitle(RegionDetailActivity.this);
            }

            @Override
            public void onResponse(Call<RegionBackend> call, Response<RegionBackend> response) {
                if (response.isSuccessful()) {

                    RegionBackend region = response.body();

                    if (region != null && region.parentRegions != null && !region.parentRegions.isEmpty()) {

                        RegionBackend currentRegion = region;
                        // The parent list is reversed in place before joining. For example, a
                        // backend list [A, B, C] becomes the subtitle "C -> B -> A".
                        Collections.reverse(currentRegion.parentRegions);
                        List<String> names = new ArrayList<>();
                        for (RegionBackend b : currentRegion.parentRegions) {
                            names.add(b.getName());
                        }

                        showExploreDescription(TextUtils.join(" -> ", names));
                        // Returning here skips the country fallback below.
                        return;
                    }
                }
                // Reached when the response failed, the body was null, or the region has no
                // parents.
                showCountrySubtitle(RegionDetailActivity.this);
            }
        });

        this.exploreDescriptionView.setOnClickListener(new RegionDetailRefreshListener(this));

        searchView.setVisibility(View.GONE);
    }

    /**
     * This is static and takes the activity explicitly so the anonymous callback can call it. When
     * the region has no country, the description is left unchanged.
     */
    public static void showCountrySubtitle(RegionDetailActivity activity) {
        if (activity.currentRegion.getCountry() != null) {
            activity.showExploreDescription(activity.getString(R.string.region_in_x, CheckoutUtils.getCountryName(activity.currentRegion.getCountry())));
        }
    }

    @Override
    public String getExploreTitle() {
        return getString(R.string.explore_this_region);
    }

    @Override
    public ObjectTypeId getObjectType() {
        return ObjectTypeId.REGION;
    }


    @Override
    public String getNotYetRatedText() {
        return getString(R.string.you_have_not_rated_this_region);
    }

    @Override
    public String getXRatedText(int xRatedCount) {
        return getString(R.string.this_is_your_x_top_rated_region, xRatedCount);
    }

    @Override
    public int getSearchLabel() {
        return R.string.upp_search_type_region;
    }

    @Override
    public HashMap<FilterCategory, ArrayList<String>> getFilterMap() {
        HashMap<FilterCategory, ArrayList<String>> filterMap = new HashMap<>();
        // The filter holds only this region's id, as text. For example, objectId 42 gives REGION
        // -> ["42"].
        filterMap.put(FilterCategory.REGION, new ArrayList<>(Collections.singletonList(String.valueOf(objectId))));
        return filterMap;
    }

    @Override
    public AttributeKind getRatingsAdapter() {
        return AttributeKind.REGION;
    }

    @Override
    public void onPreferenceChanged(boolean expand) {
        // Opens the region page for the same id and passes along whether its description starts
        // expanded.
        Intent intent = new Intent(this, RegionPageDetailActivity.class);
        intent.putExtra("object_id", objectId);
        intent.putExtra("IS_DESCRIPTION_EXPANDED", expand);
        startActivity(intent);
    }

    @Override
    public void onDataChanged() {
        ArrayList<Long> regions = new ArrayList<>();
        regions.add(objectId);

        ArrayList<String> countries = new ArrayList<>();
        // A region without a country adds a null entry to this list.
        countries.add(currentRegion.getCountry());

        Pair<Float, Float> range = getRatingRange();
        // The search is narrowed to this region, its country and the rating range supplied by
        // getRatingRange.
        Intent filterIntent = SearchIntents.buildFilterIntent(null, null, countries, null, null, regions, null, null, range.first, range.second, null, null);

        startActivity(filterIntent);
    }

    @Override
    public void refreshRankings() {
        QueryBuilder qb = WineDatabaseHelper.getUserVintageDao().queryBuilder();
        Join vintageJoin = qb.join(UserVintageDao.Properties.Vintage_id, Vintage.class);
        qb.join(UserVintageDao.Properties.Review_id, Review.class);
        // This join links the vintage join to Wine so the region filter below can apply to the
        // wine's region.
        Join wineJoin = qb.join(vintageJoin, VintageDao.Properties.Wine_id, Wine.class, WineDao.Properties.Id);
        wineJoin.where(WineDao.Properties.Region_id.eq(objectId));
        // newest reviews first
        qb.orderRaw(AppUtils.newStringBuilder("J2.").append(ReviewDao.Properties.Created_at.columnName).append(" DESC").toString());
        qb.where(AppUtils.resolveApplication(UserVintageDao.Properties.User_id));
        // At most three vintages are shown; the rest are reachable through see-all.
        qb.limit(3);
        List<UserVintage> vintages = qb.list();
        showRatings(vintages);

        ratingsSource = WinePreferenceQueries.findUserRatedRegion(CoreApplication.getCurrentUserId(), objectId);
        if (ratingsSource != null) {
            showRating(ratingsSource.rating, ratingsSource.ratingsCount);

            // This threshold matches the limit of 3 above. For example, 5 ratings shows the
            // see-all link, while 3 hides it because all of them are already visible.
            if (ratingsSource.ratingsCount > 3)
                showSeeAllRatings(ratingsSource.ratingsCount);
            else
                hideSeeAllRatings();
        } else {
            hideSeeAllRatings();
        }
    }
}
