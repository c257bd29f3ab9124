/*
 * Fills the shared preference-profile detail screen for one wine style, identified by objectId.
 * onCreate loads the style and finishes if it is missing. It then finds the style's 1-based rank
 * among the user's styles with a non-negative rating average, sorted by that average in descending
 * order. Rankings come from the local record when both values are stored; otherwise they are
 * fetched from the API, saved, and then shown. refreshRankings lists the user's three newest
 * reviews of wines in this style. onDataChanged opens a search limited to this style and the
 * current rating range.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import soltator.web.app.R;
import com.soltator.restmanager.vivinomodels.UserWineStyleBackend;

import app.analytics.Analytics;
import app.api.ApiClient;
import app.checkout.util.CheckoutUtils;
import app.database.WineDatabaseHelper;
import app.filters.FilterCategory;
import app.market.actions.WinePreferenceQueries;
import app.market.listeners.ShareWineStyleListener;
import app.market.listeners.StyleCountryClickListener;
import app.market.listeners.StyleDetailClickListener;
import market.settings.AttributeKind;
import app.evdazo.WineDetails;
import app.util.AppUtils;
import app.vintage.SearchIntents;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The overrides supply the style-specific strings, filter category and attribute kind that the
 * base activity asks for.
 */
public class StyleDetailActivity
extends PreferenceProfileDetailBaseActivity {
    /**
     * The user's record for this style, found during the ranking scan in onCreate. It stays null
     * when the style is not among the rated ones, and then no rankings are shown or fetched.
     */
    public UserWineStyle userWineStyle;

    @Override
    public String getExploreTitle() {
        return this.getString(R.string.explore_this_style);
    }

    @Override
    public String getNotYetRatedText() {
        return this.getString(R.string.you_have_not_rated_this_style);
    }

    @Override
    public ObjectTypeId getObjectType() {
        return ObjectTypeId.STYLE;
    }

    @Override
    public String getXRatedText(int xRatedCount) {
        return this.getString(R.string.this_is_your_x_top_rated_style, Integer.valueOf(xRatedCount));
    }

    @Override
    public int getSearchLabel() {
        return R.string.upp_search_type_style;
    }

    @Override
    public HashMap<FilterCategory, ArrayList<String>> getFilterMap() {
        HashMap<FilterCategory, ArrayList<String>> filterMap = new HashMap<FilterCategory, ArrayList<String>>();
        // Example: objectId 42 gives {STYLE: ["42"]}. The list is a fresh ArrayList, so callers
        // can change it.
        filterMap.put(FilterCategory.STYLE, new ArrayList<String>(Collections.singletonList(String.valueOf(this.objectId))));
        return filterMap;
    }

    @Override
    public AttributeKind getRatingsAdapter() {
        return AttributeKind.WINE_STYLE;
    }

    @Override
    public void onPreferenceChanged(boolean bl) {
        // Opens the style page and passes along whether the description should start expanded.
        Intent intent = new Intent(this, StylePageDetailActivity.class);
        intent.putExtra("object_id", this.objectId);
        intent.putExtra("IS_DESCRIPTION_EXPANDED", bl);
        this.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // objectId is read only after super.onCreate has run.
        WineStyle wineStyle = WineDatabaseHelper.getWineStyleDao().load(this.objectId);
        if (wineStyle == null) {
            this.supportFinishAfterTransition();
            return;
        }
        Serializable[] payload = {"Page", "Your Style", "Name", wineStyle.getName()};
        CoreApplication.instance.logEventWithPayload(Analytics.Event.PROFILE_TASTE_SHOW, payload);
        this.titleView.setText(wineStyle.getName());
        // A rank of 0 means the style was not found among the user's rated styles.
        int rank = 0;
        QueryBuilder queryBuilder = WineDatabaseHelper.getUserWineStyleDao().queryBuilder();
        Property ratingsAverage = UserWineStyleDao.Properties.Ratings_average;
        // Only rows with ratings average ≥ 0 are kept, highest first. Example: if the averages are
        // 4.2, 3.9 and 3.5 and this style is the second row, the rank is 2.
        queryBuilder.where(AppUtils.resolveApplication(UserWineStyleDao.Properties.User_id), ratingsAverage.ge(0));
        queryBuilder.orderDesc(ratingsAverage);
        List list = queryBuilder.list();
        for (int index = 0; index < list.size(); index++) {
            UserWineStyle candidate = (UserWineStyle)list.get(index);
            if (candidate.getStyle_id() == this.objectId) {
                this.userWineStyle = candidate;
                rank = index + 1;
                break;
            }
        }
        this.showXRated(rank);
        this.ratingsSource = WinePreferenceQueries.findUserWineStyle(CoreApplication.getCurrentUserId(), this.objectId);
        if (this.userWineStyle != null) {
            // When either ranking is missing locally, both are fetched.
            if (this.userWineStyle.getCountryRanking() != null && this.userWineStyle.getFriendsRanking() != null) {
                this.showRankings(this.userWineStyle.getCountryRanking(), this.userWineStyle.getFriendsRanking());
            } else {
                ApiClient.getInstance().getApi().getUserStyle(CoreApplication.getCurrentUserId(), this.objectId).enqueue(new Callback<UserWineStyleBackend>(){

                    @Override
                    public void onFailure(Call<UserWineStyleBackend> call, Throwable throwable) {
                    }

                    @Override
                    public void onResponse(Call<UserWineStyleBackend> call, Response<UserWineStyleBackend> response) {
                        // On success, the fetched record is saved locally before display, so a
                        // later visit can take the local branch. A failed call leaves the rankings
                        // unshown.
                        if (response.isSuccessful()) {
                            UserWineStyleBackend userWineStyleBackend = response.body();
                            CheckoutUtils.saveUserWineStyle(CoreApplication.getCurrentUserId(), userWineStyleBackend, false);
                            PreferenceProfileDetailBaseActivity activity = StyleDetailActivity.this;
                            UserWineStyleBackend.MyRankings rankings = userWineStyleBackend.rankings;
                            activity.showRankings(rankings.country, rankings.friends);
                        }
                    }

                });
            }
        }
        String location;
        // The image falls back from the style's own background to its local region's wine image.
        // With neither, no explore image is loaded.
        if (wineStyle.getBackgroundImage() != null && wineStyle.getBackgroundImage().getLocation() != null) {
            location = wineStyle.getBackgroundImage().getLocation();
        } else if (wineStyle.getLocal_region() != null && wineStyle.getLocal_region().getWineImage() != null) {
            location = wineStyle.getLocal_region().getWineImage().getLocation();
        } else {
            location = null;
        }
        if (location != null) {
            this.loadExploreImage(location);
        }
        if (!TextUtils.isEmpty(wineStyle.getDescription())) {
            this.showExploreDescription(wineStyle.getDescription());
        }
        // The left rank box opens the country ranking, and the right one shares the style.
        this.findViewById(R.id.rank_left_box).setOnClickListener(new StyleCountryClickListener(this, wineStyle));
        this.findViewById(R.id.rank_right_box).setOnClickListener(new ShareWineStyleListener(this, wineStyle));
        this.exploreDescriptionView.setOnClickListener(new StyleDetailClickListener(this));
    }

    /**
     * Starts the ranking screen by class name, passing the style id, the caller label, the display
     * name and the rating count as extras.
     */
    public final void openStyleRanking(String name, String from, int ratingCount) {
        Intent intent = new Intent();
        intent.setClassName(this, "com.soltator.activities.WineStyleRankActivity");
        intent.putExtra("style_id", this.objectId);
        intent.putExtra("from", from);
        intent.putExtra("name", name);
        intent.putExtra("rating_count", ratingCount);
        this.startActivity(intent);
    }

    @Override
    public void refreshRankings() {
        // greenDAO names joins J1, J2 and so on in creation order, so the review join is J2, which
        // the raw ORDER BY depends on. Reordering the join calls would make that ordering point at
        // a different table.
        QueryBuilder queryBuilder = WineDatabaseHelper.getUserVintageDao().queryBuilder();
        Join vintageJoin = queryBuilder.join(UserVintageDao.Properties.Vintage_id, Vintage.class);
        queryBuilder.join(UserVintageDao.Properties.Review_id, Review.class);
        // Chains from the vintage join to the wine so the filter can be applied on the wine's
        // style id.
        Join wineJoin = queryBuilder.join(vintageJoin, VintageDao.Properties.Wine_id, Wine.class, WineDao.Properties.Id);
        wineJoin.where(WineDao.Properties.Style_id.eq(this.objectId));
        queryBuilder.orderRaw(AppUtils.newBuilderWith("J2.").append(ReviewDao.Properties.Created_at.columnName).append(" DESC").toString());
        queryBuilder.where(AppUtils.resolveApplication(UserVintageDao.Properties.User_id));
        // Only the three newest reviews are listed.
        queryBuilder.limit(3);
        this.showRatings(queryBuilder.list());
        WineDetails.WineDetailsEntry wineDetailsEntry = WinePreferenceQueries.findUserWineStyle(CoreApplication.getCurrentUserId(), this.objectId);
        this.ratingsSource = wineDetailsEntry;
        if (wineDetailsEntry != null) {
            this.showRating(wineDetailsEntry.rating, wineDetailsEntry.ratingsCount);
            int ratingsCount = this.ratingsSource.ratingsCount;
            // The "see all" link appears only when there are more ratings than the three shown.
            // Example: a count of 5 shows it with 5, while a count of 3 hides it.
            if (ratingsCount > 3) {
                this.showSeeAllRatings(ratingsCount);
            } else {
                this.hideSeeAllRatings();
            }
        } else {
            this.hideSeeAllRatings();
        }
    }

    @Override
    public void onDataChanged() {
        // Builds a search by this single style id plus the min and max from getRatingRange; every
        // other criterion is null.
        ArrayList<Long> list = new ArrayList<Long>();
        list.add(Long.valueOf(this.objectId));
        Pair pair = this.getRatingRange();
        this.startActivity(SearchIntents.buildIntent(list, null, null, null, null, null, null, null, (Float)pair.first, (Float)pair.second, null, null));
    }

}
