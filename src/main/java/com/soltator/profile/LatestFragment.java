/*
 * Shows the user's most recently scanned wines by reusing TopRatedFragment's list, empty-state and
 * lifecycle handling and overriding only the paging helper, the analytics screen type and the page
 * loader. The base class's onViewCreated calls createPagingScrollHelper before its first
 * loadNextPage(0), so idPagingScrollHelper is always set before a background load reads it. Each
 * load fetches up to 50 latest activities, keeps only user-vintage items, saves them locally,
 * attaches price data and reports the kept count plus the last activity id to the id-based helper.
 * onPostExecute then appends the items or shows the empty message, and clears loadTask so the next
 * page can start.
 */
package com.soltator.profile;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend;
import com.soltator.views.IdPagingScrollHelper;
import com.soltator.views.PagingScrollHelper;

import app.vintage.PriceAvailabilityHelper;
import app.vintage.TrackingSource;
import app.vintage.UserVintageUtils;
import app.api.ApiClient;
import app.database.WineDatabaseHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import soltator.web.app.R;

/**
 * Fragment This fragment shows the list of wines which the user has recently scanned
 */
public class LatestFragment extends TopRatedFragment {

    public static final int DEFAULT_PAGE2;
    public long             lastActivityId;
    public IdPagingScrollHelper   idPagingScrollHelper;

    @Override
    public PagingScrollHelper createPagingScrollHelper(Bundle savedInstanceState) {
        // The typed reference is kept so loadNextPage can pass the last activity id to setAdded;
        // the base class stores the same object as pagingScrollHelper and adds it as the scroll
        // listener.
        idPagingScrollHelper = new IdPagingScrollHelper(this, savedInstanceState);
        return idPagingScrollHelper;
    }

    static {
        DEFAULT_PAGE2 = 0;
    }

    @Override
    public TrackingSource getScreenType() {
        // Viewing your own profile reports MYPROFILE_LATEST, anyone else's reports PROFILE_LATEST;
        // the base onViewCreated logs its screen-show event only for PROFILE_LATEST.
        return CoreApplication.getCurrentUserId() == userId ? TrackingSource.MYPROFILE_LATEST : TrackingSource.PROFILE_LATEST;
    }

    /**
     * Helper method to load the wines which the user has recently scanned from server.
     *
     * @param page
     *         position to load from, 0 for the first page
     */
    @Override
    public void loadNextPage(final long page) {

        // Only one load runs at a time; loadTask is cleared in onPostExecute, so scroll-triggered
        // calls made while a page is in flight are dropped.
        if (loadTask != null)
            return;

        loadTask = new AsyncTask<Void, Void, List<UserVintageUnifiedBackend>>() {

            @Override
            public List<UserVintageUnifiedBackend> doInBackground(Void... params) {
                List<UserVintageUnifiedBackend> list = null;
                try {
                    // Runs on the AsyncTask worker thread; the user is addressed by SEO name when
                    // one was given, otherwise by numeric id, and page is passed through unchanged
                    // with a page size of 50.
                    List<ActivityItem> jsonList = ApiClient.getInstance()
                            .getApi()
                            .getUserLatestActivities(TextUtils.isEmpty(userSeo) ? Long.toString(userId) : userSeo, page, 50)
                            .execute().body();

                    list = new ArrayList<UserVintageUnifiedBackend>();
                    // Reset before parsing so an empty or null response reports 0 as the last id.
                    lastActivityId = 0;

                    ArrayList<Long> vintageIdList = new ArrayList<Long>();

                    if (jsonList != null && !jsonList.isEmpty()) {
                        for (ActivityItem item : jsonList) {
                            if (item.object_type == ActivityObjectType.user_vintage) {
                                // Each user vintage is stored locally for the activity's subject
                                // user before being turned into a list item.
                                UserVintageUtils.saveForUser((UserVintageBackend) item.getObject(), item.subject_id, false, false);
                                UserVintageUnifiedBackend v = UserVintageUtils.toUnifiedBackend((UserVintageBackend) item.getObject());
                                // The activity id is copied onto the item so onActivityResult in
                                // the base class can later match returned like and comment counts
                                // to this row.
                                v.activityId = item.id;
                                v.userBackend = item.subject;
                                v.statistics = item.statistics;
                                v.userContext = item.user_context;
                                list.add(v);

                                vintageIdList.add(v.getId());
                            }
                        }

                        // Taken from the last raw activity, whatever its type, so non-vintage
                        // items at the end of a page still move the cursor forward.
                        lastActivityId = jsonList.get(jsonList.size() - 1).id;
                    }

                    // Called even when the page yielded no vintages, in which case the id list is
                    // empty.
                    PriceAvailabilityResponse priceAvailabilityResponse = PriceAvailabilityHelper.fetchPriceAvailabilities(vintageIdList);
                    // Prices are applied only when market, currency and the vintage map are all
                    // present; items whose vintage id is missing from the map keep no price.
                    if (priceAvailabilityResponse != null && priceAvailabilityResponse.market != null && priceAvailabilityResponse.market.currency != null && priceAvailabilityResponse.vintages != null) {
                        for (UserVintageUnifiedBackend userVintageUnified : list) {
                            Vintage vintage = userVintageUnified.vintage;
                            if (priceAvailabilityResponse.vintages.containsKey(vintage.getId())) {
                                userVintageUnified.priceAvailabilityBackend = priceAvailabilityResponse.vintages.get(vintage.getId());
                                userVintageUnified.currency = priceAvailabilityResponse.market.currency;
                            }
                        }
                    }

                    // Reports how many items were kept and where the next page should start; an
                    // IOException skips this, so the helper is not advanced for a failed page.
                    idPagingScrollHelper.setAdded(list.size(), lastActivityId);
                } catch (IOException e) {
                    // A null result signals failure to onPostExecute, which then shows the empty
                    // state on the first page and appends nothing on later ones.
                    list = null;
                }

                return list;
            }


            @Override
            public void onPostExecute(List<UserVintageUnifiedBackend> result) {
                // Runs on the main thread; the empty state is shown only for the first page, so an
                // empty later page just ends the list silently.
                if (page == DEFAULT_PAGE && (result == null || result.isEmpty())) {
                    // Reads the same "arg_user_id" argument that the base onCreate stores in
                    // userId.
                    final Long argUserId = LatestFragment.this.getArguments().getLong("arg_user_id");
                    LatestFragment.this.recyclerView.setVisibility(View.GONE);
                    LatestFragment.this.emptyLayout.setVisibility(View.VISIBLE);
                    LatestFragment.this.emptyLayout.setAlpha(0.0f);
                    LatestFragment.this.emptyLayout.animate()
                            .alpha(1.0f);
                    if (CoreApplication.getCurrentUserId() == argUserId) {
                        LatestFragment.this.emptyMessage.setText(R.string.latest_no_recent_wine_scanned);
                    } else {
                        // The alias comes from the local user table and falls back to an empty
                        // string when the user is not stored.
                        User user = WineDatabaseHelper.getUserDao().load(argUserId);

                        LatestFragment.this.emptyMessage.setText(getResources().getString(R.string.profile_screen_hasnt_rated_any_wines_yet, user != null ? user
                                .getAlias() : ""));

                    }
                } else if (result != null) {
                    // Results are appended, not replacing earlier pages.
                    LatestFragment.this.adapter.items.addAll(result);
                    LatestFragment.this.adapter.notifyDataSetChanged();
                }
                LatestFragment.this.progressContainer.setVisibility(View.GONE);
                LatestFragment.this.loadTask = null;
            }
        };
        loadTask.execute();
        // The spinner is shown only for the first page and is hidden again in onPostExecute
        // whatever the outcome.
        if (page == DEFAULT_PAGE) {
            progressContainer.setVisibility(View.VISIBLE);
        }
    }
}
