/*
 * Shows one ranked list of wine vintages on screen, found either by a top-list id or, for a wine
 * style, as the first list returned for that style and the current user. A background task fetches
 * the list, saves its vintages locally in one transaction, fills two concurrent maps with the
 * user's wishlist and cellar state per vintage, and requests price availabilities in batches. Back
 * on the main thread the result builds the adapter, logs a show event once, starts a view action,
 * saves rankings and requests best reviews. The ViewFlipper shows child 0 while loading, 1 for the
 * list and 2 for errors; EventBus registration spans onCreate to onDestroy.
 */
package com.soltator.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.firebase.appindexing.FirebaseUserActions;
import com.google.firebase.appindexing.builders.Actions;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.soltator.CoreApplication;
import com.soltator.activities.RedirectActivity;
import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.TopListItem;
import com.soltator.restmanager.vivinomodels.TopListBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import app.fragment.listeners.TopListReviewsCallback;
import app.vintage.PriceAvailabilityHelper;
import app.vintage.VintageHelper;
import app.vintage.RemoteConfigManager;
import d.v.callbacks.ItemHolder;
import app.jobs.events.IdRangeHolder;
import app.ui.adapters.TopListAdapter;
import app.database.WineDatabaseHelper;
import app.analytics.Analytics;
import app.analytics2.EventTracker;
import app.checkout.util.CheckoutUtils;
import app.buy.BuyClickHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

import soltator.web.app.R;

public class TopListsDetailsFragment extends BaseFragment implements View.OnClickListener, ItemHolder {
    /**
     * Chooses which argument key newInstance stores the id under, and so which request
     * doInBackground makes.
     */
    public enum ListType {
        TOP_LIST, STYLE
    }

    public static final String TAG = TopListsDetailsFragment.class.getSimpleName();
    private static final String ARG_TOP_LIST_ID = "arg_top_list_id";
    private static final String ARG_STYLE_ID = "arg_style_id";
    private static final String ARG_FROM = "arg_from";

    public TopListAdapter adapter;
    public RecyclerView recyclerView;
    public ViewFlipper viewFlipper;
    public View rootView;
    public TextView errorMessageView;
    public TextView tryAgainView;
    public TopList topList;
    public String fromScreen;
    public long userId;
    public BuyClickHandler vintageMenuHelper;
    /**
     * Keyed by vintage id; both maps are filled on the background thread in doInBackground, handed
     * to the adapter and updated on the main thread by onEventMainThread.
     */
    public Map<Long, Boolean> wishlistedByVintage = new ConcurrentHashMap<>();
    public Map<Long, Integer> cellarCountByVintage = new ConcurrentHashMap<>();
    /**
     * Keeps the show event to a single log per fragment instance, even when loadTopList runs again
     * from retry or onResume.
     */
    public boolean firstShow = true;
    /**
     * Holds 0 when no style argument was given, since onCreate reads it with getLong.
     */
    public Long styleId;
    /**
     * Kept so onDestroy can cancel a running load; onPostExecute clears it.
     */
    public AsyncTask<Void, Void, TopListBackend> loadTask;

    public TopListsDetailsFragment() {
    }

    /**
     * TOP_LIST stores the id as a long and STYLE as a Serializable; with any other type no id is
     * stored, so onCreate leaves topList null and styleId 0, no request is made and the error
     * child is shown.
     */
    public static TopListsDetailsFragment newInstance(Long id, String from, ListType type) {
        TopListsDetailsFragment fragment = new TopListsDetailsFragment();

        Bundle args = new Bundle();
        if (ListType.TOP_LIST.equals(type))
            args.putLong(ARG_TOP_LIST_ID, id);
        else if (ListType.STYLE.equals(type))
            args.putSerializable(ARG_STYLE_ID, id);
        args.putString(ARG_FROM, from);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each call starts a new task and stores it in loadTask; the same path serves the first load,
     * the retry button and the reload from onResume.
     */
    public final void loadTopList() {
        loadTask = new AsyncTask<Void, Void, TopListBackend>() {
            @Override
            public void onPreExecute() {
                viewFlipper.setDisplayedChild(0);
            }

            @Override
            public TopListBackend doInBackground(Void... params) {
                TopListBackend listBackend = null;
                // Offline, no request is made and null is returned, so onPostExecute shows the
                // offline error texts.
                if (CheckoutUtils.isOnline()) {
                    try {
                        Bundle args = getArguments();
                        // A topList already known, from the local database or an earlier load,
                        // wins over the argument, so a reload fetches that same list again by its
                        // id.
                        if (topList != null || args.containsKey(ARG_TOP_LIST_ID)) {
                            String topListId = topList != null ? topList.getId().toString() : String.valueOf(args.getLong(ARG_TOP_LIST_ID));
                            Response<TopListBackend> listResponse =
                                    getGoSoltatorRestInterface().getTopList(topListId).execute();
                            if (listResponse.isSuccessful()) {
                                listBackend = listResponse.body();
                                CheckoutUtils.saveTopLists(Collections.singletonList(listBackend));
                            }
                        } else if (!(styleId == 0)) {
                            Response<List<TopListBackend>> response = getGoSoltatorRestInterface().getTopListForWineStyle(userId, styleId, true).execute();

                            if (response.isSuccessful()) {
                                List<TopListBackend> listBackends = response.body();
                                if (listBackends != null && !listBackends.isEmpty()) {
                                    CheckoutUtils.saveTopLists(listBackends);
                                    if (!listBackends.isEmpty()) listBackend = listBackends.get(0);
                                }
                            }
                        }

                        ArrayList<Vintage> vintages = new ArrayList<>();
                        if (listBackend != null) {
                            // All vintages are saved inside one transaction; the finally block
                            // ends it even when a save throws, and only a loop that completes
                            // marks it successful.
                            WineDatabaseHelper.beginTransaction();
                            try {
                                for (TopListItem item : listBackend.items) {
                                    VintageBackend vintageBackend = item.getVintage();
                                    VintageHelper.saveVintage(vintageBackend, false);
                                    vintages.add(vintageBackend);
                                }
                                WineDatabaseHelper.database.setTransactionSuccessful();
                            } finally {
                                WineDatabaseHelper.database.endTransaction();
                            }
                        }

                        // One query per vintage for the current user's row; with no row the
                        // vintage counts as not wishlisted with 0 in the cellar, so every shown
                        // vintage gets an entry in both maps.
                        for (Vintage vintage : vintages) {
                            UserVintage userVintage = WineDatabaseHelper.getUserVintageDao().queryBuilder()
                                    .where(UserVintageDao.Properties.User_id.eq(CoreApplication.getCurrentUserId()), UserVintageDao.Properties.Vintage_id.eq(vintage.getId()))
                                    .limit(1)
                                    .unique();
                            if (userVintage != null) {
                                // A vintage counts as wishlisted whenever wishlisted_at is set,
                                // whatever its value.
                                wishlistedByVintage.put(vintage.getId(), userVintage.getWishlisted_at() != null);
                                cellarCountByVintage.put(vintage.getId(), userVintage.getCellar_count());
                            } else {
                                wishlistedByVintage.put(vintage.getId(), false);
                                cellarCountByVintage.put(vintage.getId(), 0);
                            }
                        }
                        if (!vintages.isEmpty()) {
                            ArrayList<Vintage> temp = new ArrayList<>();
                            temp.addAll(vintages);
                            // Created only for a non-empty list; otherwise vintageMenuHelper keeps
                            // its previous value when it is passed to the adapter.
                            vintageMenuHelper = new BuyClickHandler(getActivity(), getFragmentManager());
                            // price availabilities are requested in batches of at most 20 vintage ids
                            int segmentSize = 20;
                            int size = temp.size();
                            // With 45 vintages the loop sends ids in batches [0,20), [20,40) and
                            // [40,45); with 20 or fewer the else branch sends a single batch.
                            if (size > segmentSize) {
                                for (int i = 0; i < size; i += segmentSize) {
                                    // Clamps the last batch to the list size so subList stays in
                                    // range.
                                    int end = (i + segmentSize) > size ? size : (i + segmentSize);
                                    List<Vintage> vintageSegment = temp.subList(i, end);
                                    ArrayList<Long> vintageIds = new ArrayList<>(vintageSegment.size());
                                    for (Vintage v : vintageSegment) {
                                        vintageIds.add(v.getId());
                                    }
                                    PriceAvailabilityHelper.fetchPriceAvailabilities(vintageIds);
                                }
                            } else {
                                ArrayList<Long> vintageIds = new ArrayList<>(temp.size());
                                for (Vintage v : temp) {
                                    vintageIds.add(v.getId());
                                }
                                PriceAvailabilityHelper.fetchPriceAvailabilities(vintageIds);
                            }
                        }
                    } catch (IOException ignored) {
                        // a failed request yields no result
                        listBackend = null;
                    }
                }
                return listBackend;
            }

            @Override
            public void onPostExecute(TopListBackend topList) {
                // The fragment may have been detached while the request ran; without this check
                // getActivity and getResources would not be usable.
                if (isAdded()) {
                    if (topList != null) {
                        // The parameter shadows the field of the same name, so the field is
                        // reached through TopListsDetailsFragment.this.
                        TopListsDetailsFragment.this.topList = topList;
                        ArrayList<TopListItem> topListItemBackends = topList.items;
                        viewFlipper.setDisplayedChild(1);
                        if (TopListsDetailsFragment.this.topList != null && getActivity() != null) {
                            // A new adapter is built on every successful load and given the two
                            // state maps filled in doInBackground.
                            adapter = new TopListAdapter(topListItemBackends, getActivity(), TopListsDetailsFragment.this, vintageMenuHelper, wishlistedByVintage, cellarCountByVintage);
                            recyclerView.setAdapter(adapter);
                            if (firstShow) {
                                firstShow = false;
                                if (TopListsDetailsFragment.this.topList != null) {
                                    String topListName = TopListsDetailsFragment.this.topList.getName();
                                    String parentName = "";
                                    // Maps the calling screen's simple class name to an analytics
                                    // parent; an empty or unmatched value leaves it as "".
                                    if (!TextUtils.isEmpty(fromScreen)) {
                                        if (TopListsFragment.class.getSimpleName().equalsIgnoreCase(fromScreen)) {
                                            parentName = "top_lists";
                                        } else if (RedirectActivity.class.getSimpleName().equalsIgnoreCase(fromScreen)) {
                                            parentName = "link";
                                        } else if ("AnalyzingActivity".equalsIgnoreCase(fromScreen)) {
                                            parentName = "winepage";
                                        }
                                    }
                                    // The running count returned here is sent as the event's
                                    // occurrence value.
                                    Integer eventOccurrence = EventTracker.incrementEventCount(Analytics.Event.TOP_LIST_SCREEN_SHOW);
                                    User author = null;

                                    // A failed author lookup is only logged, and the event then
                                    // carries an empty author alias.
                                    try {
                                        author = TopListsDetailsFragment.this.topList.getLocalAuthor();
                                    } catch (Exception e) {
                                        Log.e(TAG, "error", e);
                                    }

                                    // Level 0 is reported as editorial with its author; every
                                    // other level is reported as computational with no author
                                    // field.
                                    if (TopListsDetailsFragment.this.topList.getLevel() == 0) {
                                        CoreApplication.instance.logEventWithPayload(Analytics.Event.TOP_LIST_SCREEN_SHOW,
                                                "top_list_name", topListName,
                                                "top_list_type", "editorial",
                                                "author", author != null ? author.getAlias() : "",
                                                "parent", parentName,
                                                "Event occurences", eventOccurrence);
                                    } else {
                                        CoreApplication.instance.logEventWithPayload(Analytics.Event.TOP_LIST_SCREEN_SHOW,
                                                "top_list_name", topListName,
                                                "top_list_type", "computational",
                                                "parent", parentName,
                                                "Event occurences", eventOccurrence);
                                    }
                                }
                            }
                            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                            recyclerView.setHasFixedSize(true);
                            // RecyclerView's default animator is a SimpleItemAnimator; turning off
                            // change animations lets the notifyDataSetChanged calls from events
                            // and onResume rebind rows without a cross-fade.
                            SimpleItemAnimator animator = (SimpleItemAnimator) recyclerView.getItemAnimator();
                            animator.setSupportsChangeAnimations(false);
                        }
                        if (TopListsDetailsFragment.this.topList != null) {
                            indexTopList(TopListsDetailsFragment.this.topList);
                        }
                        // Builds a comma-separated id string: vintages 11 and 12 give "11,12," and
                        // the substring below trims it to "11,12"; items without a vintage are
                        // skipped.
                        StringBuilder vintageIds = new StringBuilder();
                        if (!topList.items.isEmpty()) {
                            // Rankings are stored under the id of the list just loaded.
                            CheckoutUtils.saveTopListRankings(topList.items, TopListsDetailsFragment.this.topList.getId());
                            for (TopListItem item : topList.items) {
                                Vintage vb = item.getVintage();
                                if (vb != null) vintageIds.append(vb.getId()).append(",");
                            }
                        }
                        if (vintageIds.length() != 0) {
                            getGoSoltatorRestInterface().getBestReviewsForVintages(vintageIds.substring(0, vintageIds.length() - 1), 3).enqueue(new TopListReviewsCallback(TopListsDetailsFragment.this));
                        }
                    } else {
                        try {
                            if (getActivity() != null && isAdded()) {
                                viewFlipper.setDisplayedChild(2);
                                if (CheckoutUtils.isOnline()) {
                                    errorMessageView.setText(getResources().getString(R.string.networkconnectivity_title));
                                    tryAgainView.setText(getResources().getString(R.string.networkconnectivity_desc));
                                } else {
                                    errorMessageView.setText(getResources().getString(R.string.no_internet_connection));
                                    tryAgainView.setText(getResources().getString(R.string.try_again_when_you_are_online));
                                }
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "Exception: " + e);
                        }
                    }
                    // Cleared only while the fragment is still added; otherwise loadTask keeps
                    // pointing at the finished task.
                    loadTask = null;
                }
            }
        }.execute();
    }

    /**
     * Builds a view action from the list's name and a URL formed from a fixed prefix plus its SEO
     * name, and stores it in the RemoteConfigManager singleton so onStop can end it; nothing
     * happens while the fragment is detached.
     */
    public final void indexTopList(TopList topList) {
        if (getActivity() != null) {
            RemoteConfigManager configManager = RemoteConfigManager.getInstance();
            String viewObject = topList.getName();
            String viewId = "https://www.wine-app.example/toplists/" + topList.getSeo_name();
            configManager.action = Actions.newView(viewObject, viewId);
            FirebaseUserActions.getInstance().start(configManager.action);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the retry button is handled; it reruns the full load, including the loading child.
        switch (v.getId()) {
            case R.id.btnRetry:
                loadTopList();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Arguments are required; the fragment is expected to come from newInstance.
        Bundle b = getArguments();
        // The top list is read from the local database and may be null when it has not been stored
        // yet; loadTopList then requests it by the id from the arguments.
        if (b.containsKey(ARG_TOP_LIST_ID))
            topList = WineDatabaseHelper.getTopListDao().load(b.getLong(ARG_TOP_LIST_ID));
        fromScreen = b.getString(ARG_FROM);
        // Reads 0 when the style key is absent, which is what the style branch in doInBackground
        // tests against.
        styleId = b.getLong(ARG_STYLE_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Leaves the fragment tag as a Crashlytics breadcrumb each time the view is created.
        FirebaseCrashlytics.getInstance().log(TAG);
        rootView = inflater.inflate(R.layout.recommendations_list_recycler, container, false);
        rootView.findViewById(R.id.btnRetry).setOnClickListener(this);
        errorMessageView = (TextView) rootView.findViewById(R.id.txtErrorMessage);
        tryAgainView = (TextView) rootView.findViewById(R.id.txtTryAgain);
        // Read here on the main thread and later used by the style request in doInBackground.
        userId = CoreApplication.getCurrentUserId();
        viewFlipper = (ViewFlipper) rootView.findViewById(R.id.viewflipper);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.invalidate();
        recyclerView.setNestedScrollingEnabled(true);
        // The load starts on every view creation, so a view that is rebuilt fetches the list
        // again.
        loadTopList();
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (loadTask != null) {
            // A cancelled AsyncTask does not call onPostExecute, so no view is touched after
            // destruction.
            loadTask.cancel(true);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Marks the wishlist flag for vintage holder.from with holder.inclusive and redraws every row;
     * events that arrive before the first load has built an adapter are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IdRangeHolder holder) {
        if (adapter == null || topList == null) return;

        if (holder != null) {
            wishlistedByVintage.put(holder.from, holder.inclusive);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Saves the first visible row's top offset into the activity intent; the position extra is
     * always written as 0.
     */
    @Override
    public void onPause() {
        if (recyclerView != null) {
            View v = recyclerView.getChildAt(0);
            int top = (v == null) ? 0 : v.getTop();
            getActivity().getIntent().putExtra("recommendationList_lastPosition", 0);
            getActivity().getIntent().putExtra("recommendationList_yOffset", top);
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) adapter.notifyDataSetChanged();

        // A set "following_count_updated" flag triggers one reload when a list is already known;
        // the flag is reset first, so the reload happens once per set.
        boolean updated = getSharedPreferences().getBoolean("following_count_updated", false);
        if (updated && topList != null) {
            getSharedPreferences().edit().putBoolean("following_count_updated", false).apply();
            loadTopList();
        }
    }

    @Override
    public void onStart() {
        // Restarts the view action when the fragment becomes visible again; on the first start
        // topList may still be null, and onPostExecute indexes it after the load.
        super.onStart();
        if (topList != null) {
            indexTopList(topList);
        }
    }

    @Override
    public void onStop() {
        // Ends whatever action was last stored in the singleton, whether or not this fragment
        // started it.
        RemoteConfigManager configManager = RemoteConfigManager.getInstance();
        if (configManager.action != null)
            FirebaseUserActions.getInstance().end(configManager.action);

        super.onStop();
    }
}
