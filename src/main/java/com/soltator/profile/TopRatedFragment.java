/*
 * Shows a paged list of the wines a user has rated, loaded from the rating-activities endpoint 20
 * at a time, and serves as the base that LatestFragment overrides. onCreate reads the user id and
 * SEO name from the arguments and registers for wine-list preference changes; onViewCreated builds
 * the paging helper and adapter through overridable hooks, then either shows a private-profile
 * message or loads page 0. Each load runs in one AsyncTask held in loadTask, which blocks
 * overlapping loads until onPostExecute appends the page and clears it. onActivityResult patches
 * like and comment data on an existing row, and onDestroy cancels any running load and unregisters
 * the preference listener.
 */
package com.soltator.profile;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserContext;
import com.soltator.databasemanager.vivinomodels.UserVintageUnified;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.views.PagingScrollHelper;

import app.analytics.Analytics;
import app.vintage.PriceAvailabilityHelper;
import app.vintage.VintageHelper;
import app.vintage.TrackingSource;
import app.vintage.UserVintageUtils;
import app.ui.adapters.WineListAdapter;
import app.api.ApiClient;
import app.database.WineDatabaseHelper;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import soltator.web.app.R;

/**
 * Fragment This fragment shows the list of wines which the user has rated
 */
public class TopRatedFragment extends Fragment implements PagingScrollHelper.Callbacks, SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * The first page number; loading it shows the spinner and, when nothing comes back, the empty
     * message.
     */
    public static final int DEFAULT_PAGE = 0;
    public WineListAdapter adapter;
    public RecyclerView recyclerView;
    public PagingScrollHelper      pagingScrollHelper;
    public long userId;
    public String                  userSeo;
    /**
     * Non-null while a page is loading; loadNextPage returns early then, and onPostExecute and
     * onDestroy set it back to null.
     */
    public AsyncTask<Void, Void, List<UserVintageUnifiedBackend>> loadTask;
    public View emptyLayout, progressContainer;
    public TextView                     emptyMessage;

    /**
     * Overridden by subclasses to supply a different helper; called once from onViewCreated before
     * the first load.
     */
    public PagingScrollHelper createPagingScrollHelper(Bundle savedInstanceState) {
        return new PagingScrollHelper(this, savedInstanceState);
    }

    /**
     * Passed to the adapter in onViewCreated to describe what the listed user did with each wine.
     */
    public UserVintageUnified.ActionType getActionType() {
        return UserVintageUnified.ActionType.WAS_RATED;
    }

    /**
     * Your own profile gives MYPROFILE_TOPRATED, another user's gives PROFILE_TOPRATED; neither
     * matches PROFILE_LATEST, so onViewCreated logs no screen-show event for this class.
     */
    public TrackingSource getScreenType() {
        return CoreApplication.getCurrentUserId() == userId ? TrackingSource.MYPROFILE_TOPRATED : TrackingSource.PROFILE_TOPRATED;

    }

    /**
     * Helper method to load the wines which the user has rated from server.
     *
     * @param page
     *         specifies which page of results should be loaded in passed on interval [0-n]
     */
    @Override
    public void loadNextPage(final long page) {

        // Drops calls made while a load is already in flight.
        if (loadTask != null)
            return;

        loadTask = new AsyncTask<Void, Void, List<UserVintageUnifiedBackend>>() {

            @Override
            public List<UserVintageUnifiedBackend> doInBackground(Void... params) {
                List<UserVintageUnifiedBackend> list = null;
                try {
                    // Runs on the worker thread; page is turned into an item offset of 20 per
                    // page, so page 2 requests items 40 to 59. The user is addressed by SEO name
                    // when present, otherwise by numeric id.
                    List<ActivityItem> jsonList = ApiClient.getInstance()
                            .getApi()
                            .getRatingActivities(TextUtils.isEmpty(userSeo) ? Long.toString(userId) : userSeo, (int) page * 20, 20, null)
                            .execute().body();
                    list = new ArrayList<UserVintageUnifiedBackend>();

                    if (jsonList != null && !jsonList.isEmpty()) {
                        ArrayList<Long> vintageIdList = new ArrayList<Long>(jsonList.size());
                        for (ActivityItem item : jsonList) {
                            // Activities of other object types are skipped, so a page can hold
                            // fewer than 20 items.
                            if (item.object_type == ActivityObjectType.user_vintage) {
                                UserVintageUnifiedBackend v = UserVintageUtils.toUnifiedBackend((UserVintageBackend) item.getObject());
                                // Copying the activity id lets onActivityResult find this row
                                // later.
                                v.activityId = item.id;
                                v.userBackend = item.subject;
                                v.statistics = item.statistics;
                                v.userContext = item.user_context;
                                list.add(v);
                                VintageBackend vintage = v.vintage;
                                // Each vintage is saved locally as it is read.
                                VintageHelper.saveVintage(vintage, false);

                                vintageIdList.add(vintage.getId());

                            }
                        }

                        // Price data is requested only when the response had activities, using the
                        // ids of the vintages collected above.
                        PriceAvailabilityResponse priceAvailabilityResponse = PriceAvailabilityHelper.fetchPriceAvailabilities(vintageIdList);
                        // All of market, currency and the vintage map must be present; items whose
                        // vintage id is absent from the map keep no price.
                        if (priceAvailabilityResponse != null
                                && priceAvailabilityResponse.market != null && priceAvailabilityResponse.market.currency != null
                                && priceAvailabilityResponse.vintages != null) {

                            for (UserVintageUnifiedBackend userVintageUnified : list) {
                                Vintage vintage = userVintageUnified.vintage;
                                if (priceAvailabilityResponse.vintages.containsKey(vintage.getId())) {
                                    userVintageUnified.priceAvailabilityBackend = priceAvailabilityResponse.vintages.get(vintage.getId());
                                    userVintageUnified.currency = priceAvailabilityResponse.market.currency;
                                }
                            }
                        }

                    }

                    // Tells the paging helper how many items this page added; skipped when the
                    // request throws.
                    pagingScrollHelper.setAdded(list.size());
                } catch (IOException e) {
                    // A null result marks the failure: on the first page it leads to the empty
                    // message, on later pages nothing is appended.
                    list = null;
                }

                return list;
            }


            @Override
            public void onPostExecute(List<UserVintageUnifiedBackend> result) {
                // Runs on the main thread; an empty or failed first page hides the list and fades
                // in the empty layout, while later empty pages change nothing visible.
                if (page == DEFAULT_PAGE && (result == null || result.isEmpty())) {
                    recyclerView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setAlpha(0.0f);
                    emptyLayout.animate().alpha(1.0f);
                    if (userId == CoreApplication.getCurrentUserId()) {
                        emptyMessage.setText(R.string.profile_screen_you_havent_rated_any_wines_yet);
                    } else {

                        // The alias comes from the local user table and is empty when the user is
                        // not stored there.
                        User user = WineDatabaseHelper.getUserDao().load(userId);

                        emptyMessage.setText(getString(R.string.profile_screen_hasnt_rated_any_wines_yet, user != null ? user.getAlias() : ""));

                    }
                } else if (result != null) {
                    // New items are appended after those already in the adapter.
                    adapter.items.addAll(result);
                    adapter.notifyDataSetChanged();
                }
                // Hidden after every load, success or not, and loadTask is cleared so the next
                // page can be requested.
                progressContainer.setVisibility(View.GONE);
                loadTask = null;
            }
        };
        loadTask.execute();
        // The spinner is shown only for the first page; later pages load without it.
        if (page == DEFAULT_PAGE) {
            progressContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles only request code 1007 with a successful result and data present.
        if (requestCode == 1007 && resultCode == Activity.RESULT_OK && data != null) {
            long activity_id = data.getLongExtra("activity_id", 0);
            // -1 marks a count that was not returned, and such counts are left unchanged below; a
            // missing "like" extra also yields -1, which clears the like id.
            int likesCount = data.getIntExtra("like_count", -1);
            int commentsCount = data.getIntExtra("comments", -1);
            long likeId = data.getLongExtra("like", -1);
            WineListAdapter wineListAdapter = this.adapter;
            if (wineListAdapter != null) {
                List<UserVintageUnifiedBackend> items = wineListAdapter.items;
                if (items != null) {
                    for (UserVintageUnifiedBackend uv : items) {
                        // Only the first row whose activity id matches is updated; activity_id
                        // defaults to 0 when the extra is absent.
                        if (activity_id == uv.activityId) {
                            // Statistics and user context are created on demand so the setters
                            // below always have an object to write to.
                            if (uv.statistics == null) {
                                uv.statistics = new ActivityStatistics();
                            }
                            if (likesCount != -1) {
                                uv.statistics.setLikes_count(likesCount);
                            }
                            if (commentsCount != -1) {
                                uv.statistics.setComments_count(commentsCount);
                            }
                            if (uv.userContext == null) {
                                uv.userContext = new UserContext();
                            }
                            if (likeId != -1) {
                                uv.userContext.setLike_id(likeId);
                            } else {
                                uv.userContext.setLike_id(null);
                            }
                            break;
                        }
                    }
                    // The list is redrawn whenever items exist, even when no row matched.
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be set by whoever creates the fragment; both LatestFragment and this
        // class read the user from "arg_user_id".
        userId = getArguments().getLong("arg_user_id");
        userSeo = getArguments().getString("arg_user_seo");
        getActivity();
        getFragmentManager();
        // Registered here and unregistered in onDestroy, so preference changes reach this fragment
        // for its whole lifetime.
        CoreApplication.instance.getWineListPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.profile_list_legacy_fragment, container, false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadTask != null) {
            // Cancels with interruption and clears the field so onPostExecute does not run against
            // a destroyed fragment.
            loadTask.cancel(true);
            loadTask = null;
        }
        CoreApplication.instance.getWineListPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the paging position so the helper can restore it from the bundle passed to
        // createPagingScrollHelper.
        pagingScrollHelper.onSaveInstanceState(outState);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the logo preference matters, and only for your own profile with at least one item
        // shown, where the rows are redrawn.
        if ("pref_key_logo".equals(key)) {
            if (adapter != null && adapter.getItemCount() > 0) {
                if (userId == CoreApplication.getCurrentUserId()) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        progressContainer = view.findViewById(R.id.progressBarContainer);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Built through the overridable hook, so a subclass can substitute its own helper; it also
        // drives loadNextPage when the list is scrolled.
        pagingScrollHelper = createPagingScrollHelper(savedInstanceState);
        recyclerView.addOnScrollListener(pagingScrollHelper);

        // The adapter is configured from getScreenType and getActionType, so subclasses change its
        // behaviour by overriding those methods.
        adapter = new WineListAdapter(getActivity(), getScreenType(), userId);
        adapter.fragment = this;
        adapter.actionType = getActionType();
        recyclerView.setAdapter(adapter);
        emptyLayout = view.findViewById(R.id.emptyLayout);
        emptyMessage = (TextView) view.findViewById(R.id.txtTabsMessage);

        // The user is read from the local database only; if absent, the list is loaded normally.
        User user = WineDatabaseHelper.getUserDao().load(userId);

        // A user with visibility none gets the fade-in message instead, and no page is ever
        // requested.
        if (user != null && user.getVisibility() != null && user.getVisibility() == UserVisibility.none) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.setAlpha(0.0f);
            emptyLayout.animate().alpha(1.0f);
            emptyMessage.setText(R.string.no_one_can_follow);
        } else {
            loadNextPage(0);
        }

        // True only for LatestFragment viewing another user's profile; the payload's rating count
        // falls back to 0 when the user or their statistics are not stored.
        if (TrackingSource.PROFILE_LATEST.equals(getScreenType())) {
            CoreApplication.instance.logEventWithPayload(Analytics.Event.WINE_LIST_SCREEN_SHOW, new Serializable[]{
                    "List",
                    "User reviews - Latest",
                    "Number of wines", user != null && user.getUserStatistics() != null ? user.getUserStatistics().getRatings_count().intValue() : 0});
        }

    }

}
