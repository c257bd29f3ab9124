/*
 * Shows a paginated activity feed in a RecyclerView, backed by a local database cache and
 * refreshed from the network. onCreate builds the adapter with a header at position 0.
 * onCreateView adds an onboarding or register card, fills the list from cached FEED rows and, when
 * online and visible, starts loading the first page. loadActivities fetches a page with Retrofit
 * and hands it to PrefetchActivitiesTask, which does the database work in the background, saves
 * the raw items and groups them; its onPostExecute appends them and asks for prices. EventBus
 * events, received between onStart and onStop, insert or remove items and add the top-stories card
 * at position 1; requestTracker stops overlapping first-page loads.
 */
package com.soltator.fragments;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import soltator.web.app.R;
import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.ViewToActivity;
import com.soltator.databasemanager.vivinomodels.ViewToActivityDao;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.TopStory;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.views.PaginatedRecyclerView;
import com.soltator.views.SoltatorSwipeRefreshLayout;

import app.analytics.Analytics;
import app.api.ApiClient;
import app.checkout.util.CheckoutUtils;
import app.database.WineDatabaseHelper;
import app.fragment.listeners.HomeFeedBackToTopListener;
import app.fragment.listeners.HomeFeedFavoriteListener;
import app.fragment.listeners.HomeFeedLoadMoreListener;
import app.fragment.listeners.HomeFeedPriceCallback;
import app.fragment.listeners.OnboardingResetRunnable;
import app.fragment.listeners.SearchAllHomeFeedListener;
import app.jobs.events.FeedStoryEvent;
import app.jobs.events.IdList;
import app.jobs.events.ActivityItemHolder;
import app.jobs.events.LongIdList;
import app.jobs.events.OnboardingFinishedEvent;
import app.jobs.events.StoryFeedHolder;
import app.ui.adapters.ActivityFeedAdapter;
import app.ui.adapters.ViewHolderCallback;
import app.vintage.ActivityGrouper;
import app.vintage.ActivityUtils;
import app.vintage.ConnectivityHelper;
import app.vintage.PriceAvailabilityHelper;
import app.vintage.RemoteConfigManager;
import app.vintage.TopStoryBuilder;

import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class HomeFeedFragment extends Fragment implements ViewHolderCallback {

    /**
     * tryAcquire gates the pull-to-refresh, FeedStoryEvent and initial loads, so only one of them
     * runs at a time; each response resets it in loadActivities.
     */
    public ConnectivityHelper requestTracker = new ConnectivityHelper();

    public static final String TAG = HomeFeedFragment.class.getSimpleName();
    public PaginatedRecyclerView recyclerView;
    public ActivityFeedAdapter adapter;


    public SoltatorSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set to the id of the last item of each received page, and of the cached list read in
     * onCreateView.
     */
    public long lastActivityId = 0;
    /**
     * Sent as the page size with every getActivities call, and used as the row limit of the
     * first-page cache query.
     */
    public int pageSize = 25;
    public View newPostsView;
    public boolean visibleToUser;
    /**
     * Highest last-visible position already logged. A scroll is logged only when the position
     * passes this by more than 5: from 0, stopping at 6 logs and stores 6, and the next log needs
     * 12 or more.
     */
    public int lastScrollPosition = 0;

    /**
     * Deletes the database rows that tie activities to the FEED view, then rebuilds the adapter
     * with only the header at position 0 and, if present, the top-stories, onboarding or
     * registerNow card at position 1. Any ordinary activity at position 1 is dropped with the
     * rest.
     */
    public final void reloadFeedFromDatabase() {
        //remove previously cached activities
        WineDatabaseHelper.getViewToActivityDao().queryBuilder()
                .where(ViewToActivityDao.Properties.View.eq(ViewToActivity.ViewType.FEED.number()))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        //just remove items from adapter - leave header, onboarding and top stories
        ActivityItem header = adapter.getItemAt(0);
        ActivityItem onboardingOrTopStories = null;
        if (adapter.getItemCount() > 1) {
            onboardingOrTopStories = adapter.getItemAt(1);
        }

        adapter.clearItems();
        adapter.addItem(header);
        if (onboardingOrTopStories != null && (
                ActivityObjectType.topStories.equals(onboardingOrTopStories.object_type) ||
                        ActivityObjectType.onboarding.equals(onboardingOrTopStories.object_type) ||
                        ActivityObjectType.registerNow.equals(onboardingOrTopStories.object_type)

        )) {
            adapter.addItem(onboardingOrTopStories);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * maxId 0 asks for the first page, which replaces the cached feed. Any other value appends a
     * further page. Only the enqueue is synchronized; the callbacks run later on their own.
     */
    public final synchronized void loadActivities(final long maxId) {
        ApiClient.getInstance().getApi().getActivities(maxId, pageSize).enqueue(new Callback<List<ActivityItem>>() {
            @Override
            public void onResponse(Call<List<ActivityItem>> call, Response<List<ActivityItem>> response) {
                requestTracker.reset();
                if (response.isSuccessful()) {
                    List<ActivityItem> items = response.body();
                    // An empty page marks the list's last page, so the paginated view stops asking
                    // for more, and the spinner is stopped before returning.
                    if (items.size() == 0) {
                        recyclerView.setLastPage();
                        swipeRefreshLayout.setInRefreshState(false);
                        return;
                    }
                    if (!items.isEmpty()) {
                        lastActivityId = items.get(items.size() - 1).id;
                    }

                    // For the first page, old FEED rows and adapter items are cleared before the
                    // new ones are added, so a refresh doesn't show the same activities twice.
                    if (maxId == 0) {
                        //first page
                        reloadFeedFromDatabase();
                        adapter.notifyDataSetChanged();
                    }
                    // The per-item database work and grouping run off the main thread. The grouped
                    // items reach the adapter in onPostExecute.
                    PrefetchActivitiesTask task = new PrefetchActivitiesTask(adapter);
                    task.execute(items);
                }
                swipeRefreshLayout.setInRefreshState(false);
            }

            @Override
            public void onFailure(Call<List<ActivityItem>> call, Throwable t) {
                Log.e(TAG, "getActivities onFailure: " + t);
                swipeRefreshLayout.setInRefreshState(false);
            }
        });
    }

    /**
     * Static and holding only the adapter, so a running task keeps no reference to the fragment.
     */
    public static class PrefetchActivitiesTask extends AsyncTask<List<ActivityItem>, Object, List<ActivityItem>> {
        public ActivityFeedAdapter adapter;

        public PrefetchActivitiesTask(ActivityFeedAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        @SafeVarargs
        public final List<ActivityItem> doInBackground(List<ActivityItem>... params) {
            // Only the first list passed to execute is processed.
            List<ActivityItem> items = params[0];

            //prefetch the large wine images
            for (ActivityItem i : items) {
                // For user_vintage items, the user's own photo is preferred, with the vintage's
                // image as fallback. fetch with no target only warms Picasso's cache, so the feed
                // can later show the large image without waiting.
                if (ActivityObjectType.user_vintage.equals(i.object_type)) {
                    UserVintageBackend uv = (UserVintageBackend) i.getObject();
                    Uri large;
                    if (uv.image != null) {
                        large = uv.image.variations.large;
                    } else {
                        large = uv.vintage.image.variations.large;
                    }
                    //load large image
                    Picasso.get().load(large).fetch(null);
                }
            }

            // The return values of these loads are discarded. They only read the author, context
            // and statistics rows for each item on this background thread before the items are
            // saved.
            for (ActivityItem i : items) {
                WineDatabaseHelper.getUserDao().load(i.subject_id);
                WineDatabaseHelper.getUserContextDao().load(i.id);
                WineDatabaseHelper.getActivityStatisticsDao().load(i.id);

                if (i.context != null) {
                    // A zero level or style id is treated as absent, and no lookup is made.
                    if (i.context.parameters.level_id != 0) {
                        WineDatabaseHelper.getWineStyleLevelDao().load(i.context.parameters.level_id);
                    }
                    if (i.context.parameters.style_id != 0) {
                        WineDatabaseHelper.getWineStyleDao().load(i.context.parameters.style_id);
                    }
                }
            }
            // The raw, ungrouped items are saved under the FEED view, which reloadFeedFromDatabase
            // and the cache queries use. Only the grouped list is returned for display.
            ActivityUtils.saveActivityItems(items, ViewToActivity.ViewType.FEED);
            return ActivityGrouper.groupActivities(items);
        }

        @Override
        public void onPostExecute(final List<ActivityItem> activityItems) {
            // itemCount is read before addItems, so it is the position of the first new item, and
            // that value is what the price callback receives as its position.
            final int itemCount = adapter.getItemCount();
            adapter.addItems(activityItems);
            final int addItemCount = activityItems.size();
            // The count is that of the grouped list, since grouping can merge items: with 26 items
            // present and 10 grouped items added, positions 26 to 35 are reported.
            adapter.notifyItemRangeInserted(itemCount, addItemCount);
            //fetch current price availability
            List<Long> vintageIds = new ArrayList<>(activityItems.size());
            for (ActivityItem i : activityItems) {
                if (ActivityObjectType.user_vintage.equals(i.object_type)) {
                    UserVintageBackend uv = (UserVintageBackend) i.getObject();
                    //add to price availability
                    vintageIds.add(uv.vintage.getId());
                }
            }
            PriceAvailabilityHelper.fetchPriceAvailabilityAsync(vintageIds, new HomeFeedPriceCallback(this, itemCount, addItemCount));
        }

    }

    /**
     * The adapter is created once per fragment instance and outlives views rebuilt by
     * onCreateView. The header slot's id sits above every real activity id.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new ActivityFeedAdapter(this, getActivity());
        ActivityItem emptySlot = new ActivityItem();
        emptySlot.object_type = ActivityObjectType.header;
        emptySlot.id = Integer.MAX_VALUE; //maximum activity id
        adapter.addItem(emptySlot);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_feed, container, false);
        recyclerView = (PaginatedRecyclerView) view.findViewById(R.id.feed);
        swipeRefreshLayout = (SoltatorSwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        newPostsView = view.findViewById(R.id.new_posts);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        // The load-more listener gets the fragment itself and works from its fields.
        recyclerView.addOnLoadMoreListener(new HomeFeedLoadMoreListener(HomeFeedFragment.this));
        newPostsView.setOnClickListener(new HomeFeedBackToTopListener(this));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Checked only once scrolling settles, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int pos = llm.findLastVisibleItemPosition();
                    // Back near the top, the new-posts banner is hidden;
                    // onEventThread(StoryFeedHolder) shows it when new stories arrive far down the
                    // list.
                    if (pos == 1) {
                        newPostsView.setVisibility(View.GONE);
                    }
                    if (pos > lastScrollPosition + 5) {
                        lastScrollPosition = pos;
                        CoreApplication.instance.logEventWithPayload(Analytics.Event.FRIENDS_FEED_SCROLLED, "Activities scrolled", pos);
                    }
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull is ignored while another first-page load holds the tracker.
                if (!requestTracker.tryAcquire()) {
                    return;
                }

                reloadFeedFromDatabase();
                RemoteConfigManager.getInstance().getFeatureFlag("friends_top_stories", SearchAllHomeFeedListener.INSTANCE);

                loadActivities(0);
            }
        });

        // Adds a card at position 1 after the header. With profile_modified set, onboarding is
        // added only for a user who follows nobody. Without it, the registerNow card is added
        // instead.
        if (CoreApplication.instance.getWineListPreferences().getBoolean("profile_modified", false)) { //if profile modified
            if (MainApplication.getCurrentUser() != null) { //if user has status
                if (MainApplication.getCurrentUser().getUserStatistics() != null) { //if user has statistics
                    if (MainApplication.getCurrentUser().getUserStatistics().getFollowings_count() == 0) {
                        ActivityItem onb = new ActivityItem();
                        onb.object_type = ActivityObjectType.onboarding;
                        adapter.addItem(onb);
                    }
                }
            }
        } else {
            ActivityItem onb = new ActivityItem();
            onb.object_type = ActivityObjectType.registerNow;
            adapter.addItem(onb);
        }
        //query to fill list with data
        //fetch cached
        QueryBuilder<Activity> queryBuilder = WineDatabaseHelper.getActivityDao().queryBuilder();
        queryBuilder.join(ViewToActivity.class, ViewToActivityDao.Properties.ActivityId)
                .where(ViewToActivityDao.Properties.View.eq(ViewToActivity.ViewType.FEED.number()));
        queryBuilder.limit(50);
        List<Activity> activities = queryBuilder.list();
        List<ActivityItem> activityItems = ActivityUtils.toActivityItems(activities);
        if (!activityItems.isEmpty()) {
            lastActivityId = activityItems.get(activityItems.size() - 1).id;
        }
        adapter.addItems(ActivityGrouper.groupActivities(activityItems));

        //fetch and show only the first page
        activities = ActivityUtils.queryActivities(ViewToActivity.ViewType.FEED, pageSize);
        activityItems = ActivityGrouper.groupActivities(ActivityUtils.toActivityItems(activities));
        // Must follow the query on the line before, because it deletes the FEED rows that query
        // reads. It also removes the items added from the 50-row query, so the adapter ends up
        // holding the header, the card and this first page.
        reloadFeedFromDatabase();
        int firstNew = adapter.getItemCount();
        adapter.addItems(activityItems);
        adapter.notifyItemRangeInserted(firstNew, activityItems.size());

        RemoteConfigManager.getInstance().getFeatureFlag("friends_top_stories", HomeFeedFavoriteListener.INSTANCE);

        // The spinner shows whenever the device is online, but the network load only starts if the
        // fragment is already visible; otherwise setUserVisibleHint starts it. Like the refresh, it
        // holds the request tracker, so the list's first load-more doesn't ask for the first page again.
        if (CheckoutUtils.isOnline()) {
            swipeRefreshLayout.setInRefreshState(true);
            if (visibleToUser && requestTracker.tryAcquire()) {
                loadActivities(0);
            }
        }

        return view;
    }

    /**
     * The sticky event is removed first, so it is handled once even if the fragment registers
     * again. Each id has its story removed from the adapter.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LongIdList event) {
        EventBus.getDefault().removeStickyEvent(event);
        if (event.ids != null) {
            for (Long id : event.ids) {
                adapter.removeStoryForObject(id);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventThread(FeedStoryEvent event) {
        // Same steps as a pull-to-refresh, but the spinner is shown here because the user didn't
        // start it by dragging.
        if (!requestTracker.tryAcquire()) {
            return;
        }

        swipeRefreshLayout.setInRefreshState(true);
        reloadFeedFromDatabase();

        RemoteConfigManager.getInstance().getFeatureFlag("friends_top_stories", SearchAllHomeFeedListener.INSTANCE);
        loadActivities(0);
    }


    @Override
    public void onPause() {
        // Stops the spinner while paused. The null check covers a pause before onCreateView has
        // set the view.
        super.onPause();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setInRefreshState(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecks whether the onboarding card should go, since the user may have followed someone
        // while away.
        showOnboardingIfNeeded();
        adapter.notifyDataSetChanged();
    }

    /**
     * Scans adapter.items while holding the adapter's lock. If an onboarding entry is there and
     * the current user now follows at least one account, OnboardingResetRunnable is posted to the
     * RecyclerView, so it runs on the main thread after the current layout pass.
     */
    public final void showOnboardingIfNeeded() {
        boolean hasOnboarding = false;
        synchronized (adapter) {
            for (ActivityFeedAdapter.FeedItemType type : adapter.items) {
                if (ActivityFeedAdapter.FeedItemType.ONBOARDING.equals(type)) {
                    hasOnboarding = true;
                    break;
                }
            }
        }
        //onboarding is shown, but the user follows someone by now
        if (hasOnboarding && MainApplication.getCurrentUser() != null &&
                MainApplication.getCurrentUser().getUserStatistics() != null &&
                MainApplication.getCurrentUser().getUserStatistics().getFollowings_count() != 0
                ) {
            recyclerView.post(new OnboardingResetRunnable(this));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is guarded against a second register. On registration, pending sticky
        // events are delivered to the handlers marked sticky.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistered on stop, so non-sticky events posted while stopped are missed; the sticky
        // ones wait until the next onStart.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds top stories from up to 100 cached FEED activities in the background. It posts them as
     * a StoryFeedHolder only when at least one story was built.
     */
    public static class LoadCachedActivitiesTask extends AsyncTask<Void, Void, List<TopStory>> {

        @Override
        public List<TopStory> doInBackground(Void[] params) {
            List<Activity> caches = ActivityUtils.queryActivities(ViewToActivity.ViewType.FEED, 100);
            return new TopStoryBuilder().buildTopStories(ActivityUtils.toActivityItems(caches));
        }

        @Override
        public void onPostExecute(final List<TopStory> activities) {
            if (!activities.isEmpty()) {
                EventBus.getDefault().post(new StoryFeedHolder(activities, null));
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored for onCreateView, which starts the first load only if the fragment is already
        // visible.
        visibleToUser = isVisibleToUser;
        // Before onCreateView, recyclerView is null and nothing happens here. At the top of the
        // list the first page is reloaded; otherwise the list is only redrawn, so the reader's
        // scroll position is not reset.
        if (visibleToUser && adapter != null && recyclerView != null) {
            if (recyclerView.computeVerticalScrollOffset() == 0) {
                loadActivities(0);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Sticky and removed on receipt, like the LongIdList handler, but this removes every item for
     * each object id, not just its story.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(IdList event) {
        EventBus.getDefault().removeStickyEvent(event);
        if (event.ids != null) {
            for (Long id : event.ids) {
                adapter.removeItemsForObject(id);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventThread(StoryFeedHolder event) {
        // At most one top-stories card: if position 1 already holds one, the event is ignored.
        if (adapter.getItemCount() > 1) {
            ActivityItem onbOrTS = adapter.getItemAt(1);
            if (ActivityObjectType.topStories.equals(onbOrTS.object_type)) {
                return;
            }
        }
        ActivityItem feedTS = new ActivityItem();
        // One below the header's id, so the card keeps the second-highest id.
        feedTS.id = Integer.MAX_VALUE - 1;
        feedTS.object_type = ActivityObjectType.topStories;
        feedTS.setObject(event.topStories);
        adapter.addItemByType(1, feedTS);
        adapter.notifyDataSetChanged();
        // When the list is scrolled past an offset of 500, the banner tells the user new content
        // was added above.
        if (recyclerView.computeVerticalScrollOffset() > 500) {
            newPostsView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A new post goes right below the header, or below the card at position 1: with header and top
     * stories present it is inserted at 2, otherwise at 1.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ActivityItemHolder event) {
        EventBus.getDefault().removeStickyEvent(event);
        //post = new item on top
        int position = 1;
        ActivityItem onbOrTS = adapter.getItemAt(1);
        if (onbOrTS != null && (ActivityObjectType.topStories.equals(onbOrTS.object_type) ||
                ActivityObjectType.onboarding.equals(onbOrTS.object_type) ||
                ActivityObjectType.registerNow.equals(onbOrTS.object_type))) {
            position = 2;
        }
        adapter.addItemByType(position, event.item);
        adapter.notifyItemInserted(position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnboardingFinishedEvent event) {
        showOnboardingIfNeeded();
    }


}
