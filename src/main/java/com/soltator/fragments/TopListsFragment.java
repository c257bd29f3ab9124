/*
 * Shows the top-list screen. A ViewFlipper switches between the list, a loading state and an error
 * state, and one ListView adapter is rebuilt from two lists: featured lists and the user's chart
 * lists. On resume the content is either refreshed or replaced by default items, depending on the
 * profile_modified preference. Refreshing starts FeaturedTopListsTask when the featured lists are
 * empty, or else fetches chart lists in a background task that calls the REST API, saves each
 * result and sorts it. populateAdapter then clears and refills the adapter from both lists, and
 * clicks on rows record the visit and open TopListsDetailsActivity.
 */
package com.soltator.fragments;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.soltator.CoreApplication;
import com.soltator.activities.RegisterActivity;
import com.soltator.activities.TopListsDetailsActivity;
import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.receivers.NetworkChangeReceiver;
import com.soltator.restmanager.vivinomodels.TopListBackend;

import app.checkout.util.CheckoutUtils;
import app.util.AppUtils;
import app.main.adapters.TopListsAdapter;
import app.api.ApiClient;
import d.v.callbacks.ConnectionListener;
import app.main.fragments.FeaturedTopListsTask;
import app.main.fragments.TopListsComparator;
import app.fragment.listeners.TopListsScrollListener;
import app.vintage.UserUtils;
import app.jobs.events.StringHolder;
import app.toplists.items.FeaturedEditorialListItem;
import app.toplists.items.MoreTopListsItem;
import app.toplists.items.TopChartsHeaderItem;
import app.toplists.items.TopChartsItem;
import app.toplists.items.TopListHeaderItem;
import app.toplists.items.UnregisteredTopChartsItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

import soltator.web.app.R;

/**
 * Fragment for displaying the top lists.
 */
public class TopListsFragment extends BaseFragment implements View.OnClickListener, ConnectionListener {

    public static final String TAG = TopListsFragment.class.getSimpleName();

    public View rootView;
    /**
     * A new receiver is created on every onResume and registered for connectivity changes, then
     * unregistered in onPause; it gets this fragment as its ConnectionListener, whose callbacks
     * here do nothing.
     */
    public NetworkChangeReceiver networkReceiver;
    /**
     * Featured lists: in populateAdapter, index 0 becomes the featured editorial item and the rest
     * go under the recent header.
     */
    public List<TopListBackend> featuredTopLists;
    /**
     * Chart lists of the logged-in user, replaced by the sorted API result in loadTopLists; index
     * 0 supplies the state and country shown in the charts header.
     */
    public List<TopListBackend> topLists;
    public TopListsAdapter adapter;
    /**
     * Child 0 shows the list, child 1 is shown while content loads, and child 2 holds the error
     * texts and the retry button.
     */
    public ViewFlipper flipper;
    public Button retryButton;
    public TextView errorMessageView;
    public TextView tryAgainView;
    /**
     * Both task fields are kept so that onDestroy can cancel them; topListsTask is set back to
     * null when it finishes.
     */
    public AsyncTask<Void, Void, List<TopListBackend>> topListsTask;
    public AsyncTask<Void, Void, List<TopListBackend>> featuredTask;
    public ListView listView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.top_lists_fragment, container, false);
        // Both lists start empty each time the view is built, so the next refreshContent loads
        // them again.
        featuredTopLists = new ArrayList<TopListBackend>();
        topLists = new ArrayList<TopListBackend>();
        flipper = (ViewFlipper) rootView.findViewById(R.id.toplistflipper);
        retryButton = (Button) rootView.findViewById(R.id.btnRetry);
        errorMessageView = (TextView) rootView.findViewById(R.id.txtErrorMessage);
        tryAgainView = (TextView) rootView.findViewById(R.id.txtTryAgain);
        retryButton.setOnClickListener(this);
        listView = (ListView) rootView.findViewById(R.id.listView);
        listView.setNestedScrollingEnabled(true);
        // One adapter, created with the application instance, serves every population path; each
        // path clears it before adding items.
        adapter = new TopListsAdapter(CoreApplication.instance);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new TopListsScrollListener(this));
        return rootView;
    }

    @Override
    public void onResume() {

        super.onResume();

        // profile_modified defaults to true, so content is refreshed unless the preference was
        // stored as false, in which case only the default items appear.
        if (CoreApplication.instance.getWineListPreferences().getBoolean("profile_modified", true)) {
            refreshContent();
        } else {
            showDefaultItems();
        }
        adapter.notifyDataSetChanged();

        // A fresh receiver is built on each resume and removed in onPause, so registrations don't
        // pile up across resumes.
        networkReceiver = new NetworkChangeReceiver(this);
        getActivity().registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseCrashlytics.getInstance().log(TAG);
        setHasOptionsMenu(true);
    }


    @Override
    public void onPause() {

        super.onPause();
        // And we unregister it on pause
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; the exception is caught and logged so pausing goes on.
            getActivity().unregisterReceiver(networkReceiver);
        } catch (Exception e) {
            AppUtils.logError("Exception: ", e, TAG);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Checked first so that onStop only removes a registration made in onStart.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btnRetry: {

                // When offline the tap does nothing and the current screen stays.
                if (CheckoutUtils.isOnline()) {
                    refreshContent();
                }
                break;
            }
            case R.id.rlForFeatured: {
                // Rows carry their TopList as the view tag; a click without one is ignored.
                if (v.getTag() != null && v.getTag() instanceof TopList) {
                    TopList topList = (TopList) v.getTag();
                    View sharedElement = null;
                    ViewGroup viewGroup = (ViewGroup) v;
                    // The clicked view is only shared when it holds an image
                    for (int i = 0; i < viewGroup.getChildCount(); i++) {
                        if (viewGroup.getChildAt(i) instanceof ImageView) {
                            sharedElement = v;
                            break;
                        }
                    }
                    // A null shared element still opens the details, with only the FAB in the
                    // transition.
                    openTopListDetails(topList, sharedElement);
                }
                break;
            }
            case R.id.llForTopChartsItem: {
                // Chart rows keep their list under the R.id.top tag key rather than the default
                // tag.
                if (v.getTag(R.id.top) != null && v.getTag(R.id.top) instanceof TopList) {
                    // The list is saved as a TopListBackend, and the visit is recorded with
                    // UserUtils before the adapter redraws and the details open.
                    CheckoutUtils.saveTopList((TopListBackend) v.getTag(R.id.top));
                    TopList topList = (TopList) v.getTag(R.id.top);
                    UserUtils.addToTopList(topList.getId().intValue());
                    adapter.notifyDataSetChanged();
                    Intent intent = new Intent(getActivity(), TopListsDetailsActivity.class);
                    intent.putExtra("TopListId", topList.getId());
                    intent.putExtra("from", TopListsFragment.class.getSimpleName());
                    // Unlike openTopListDetails, this transition is built without shared elements.
                    final ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity());
                    ActivityCompat.startActivity(getActivity(), intent, options.toBundle());
                }
                break;
            }
            case R.id.rlForMoreTopListsItem:
            case R.id.llForFeaturedEntryHeader: {
                if (v.getTag() != null && v.getTag() instanceof TopList) {
                    TopList topList = (TopList) v.getTag();
                    View sharedElement = null;
                    ViewGroup viewGroup = (ViewGroup) v.getParent();
                    // The clicked view is only shared when its parent holds an image
                    for (int i = 0; i < viewGroup.getChildCount(); i++) {
                        if (viewGroup.getChildAt(i) instanceof ImageView) {
                            sharedElement = v;
                            break;
                        }
                    }
                    openTopListDetails(topList, sharedElement);
                }
                break;
            }
            case R.id.txtLetsDoIt: {
                Intent intent = new Intent(getActivity(), RegisterActivity.class);
                intent.putExtra("from", TopListsFragment.class.getSimpleName());
                getActivity().startActivity(intent);
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        if (featuredTask != null) {
            // cancel(true) interrupts a running doInBackground, and AsyncTask then calls
            // onCancelled instead of onPostExecute, so no adapter update reaches a destroyed
            // fragment.
            featuredTask.cancel(true);
        }
        if (topListsTask != null) {
            topListsTask.cancel(true);
        }
        super.onDestroy();
    }

    /**
     * Show the loading state and, for a logged in user, load the lists that are still empty.
     */
    public final void refreshContent() {

        // Does nothing when both lists already hold data, so the list on screen is kept as it is.
        if (featuredTopLists.isEmpty() || topLists.isEmpty()) {
            flipper.setDisplayedChild(1);
            // A user id of 0 or below counts as logged out: no task starts and the default items
            // are shown instead.
            if (CoreApplication.getCurrentUserId() > 0L)  {
                if (featuredTopLists.isEmpty()) {
                    // FeaturedTopListsTask receives this fragment; chart lists are loaded directly
                    // here only when featured lists are already present.
                    featuredTask = new FeaturedTopListsTask(this).execute();
                } else {
                    loadTopLists();
                }
            } else {
                showDefaultItems();
            }
        }
    }

    /**
     * Populate the adapter which contains all the items
     */
    public void populateAdapter() {

        // Also reached from task callbacks; if the fragment is detached by then, nothing is drawn.
        if (isAdded()) {

            flipper.setDisplayedChild(0);
            adapter.clear();

            // Our entry header: 'Top Charts'
            if (topLists != null && topLists.size() > 0) {
                TopChartsHeaderItem topChartsHeaderItem = new TopChartsHeaderItem();
                // The header takes its state and country from the first chart list only.
                TopList topList = topLists.get(0);
                String state = topList.getState();
                String country = topList.getCountry();
                topChartsHeaderItem.stateName = state;
                topChartsHeaderItem.countryCode = country;
                adapter.add(topChartsHeaderItem);
                // Now add all the entries
                for (int i = 0; i < topLists.size(); i++) {
                    TopList topListObject = topLists.get(i);
                    TopChartsItem topChartsItem = new TopChartsItem(this, false, topListObject);
                    // Only the last chart item draws the main divider that closes the section;
                    // with 4 lists, index 3 gets it.
                    if (i == topLists.size() - 1) {
                        topChartsItem.showMainDivider = true;
                    }
                    adapter.add(topChartsItem);
                }
            }

            TopList entry = null;
            FeaturedEditorialListItem featuredEditorialListItem = null;
            TopListHeaderItem entryItem = null;
            List<TopList> copyFeatured = null;
            // Now add one items header for selected toplist + item
            if (featuredTopLists.size() > 0) {
                // First add the item
                entry = featuredTopLists.get(0);
                // Example: with 3 featured lists, index 0 becomes the editorial item under the
                // featured header, and indexes 1 and 2 become MoreTopListsItem rows under the
                // recent header.
                featuredEditorialListItem = new FeaturedEditorialListItem(this, entry);
                entryItem = new TopListHeaderItem(R.string.featured_toplist);
                adapter.add(entryItem);
                adapter.add(featuredEditorialListItem);
            }
            // Now add the header for the 'Our' toplists
            if (featuredTopLists.size() > 0) {
                if (featuredEditorialListItem == null) {
                    copyFeatured = new ArrayList<>(featuredTopLists);
                } else if (featuredTopLists.size() > 1) {
                    // The subList view is copied into a new ArrayList. With exactly one featured
                    // list, copyFeatured stays null and no recent header is added.
                    copyFeatured = new ArrayList<>(featuredTopLists.subList(1, featuredTopLists.size()));
                }
            }

            // Our toplists (may start the featured)
            if (copyFeatured != null && copyFeatured.size() > 0) {
                // First add our header item
                entryItem = new TopListHeaderItem(R.string.recent_top_lists);
                adapter.add(entryItem);
                TopList topList;
                MoreTopListsItem moreEntriesItem;
                // Now add all items
                for (int i = 0; i < copyFeatured.size(); i++) {
                    topList = copyFeatured.get(i);
                    moreEntriesItem = new MoreTopListsItem(this, topList);
                    adapter.add(moreEntriesItem);
                }
            }


            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Populate for default content items. So create all the items and header for it.
     */
    public final void showDefaultItems() {
        if (!isAdded()) {
            return;
        }
        flipper.setDisplayedChild(0);
        adapter.clear();

        // Used for logged-out users and when profile_modified is false: a header without state or
        // country, followed by one UnregisteredTopChartsItem.
        TopChartsHeaderItem topChartsHeaderItem = new TopChartsHeaderItem();
        adapter.add(topChartsHeaderItem);

        UnregisteredTopChartsItem unregisteredTopChartsItem = new UnregisteredTopChartsItem(this);
        adapter.add(unregisteredTopChartsItem);

        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StringHolder stringHolder) {
    }

    /**
     * Load the toplists for the logged in user
     */
    public void loadTopLists() {
        // Lists that are already loaded are shown at once, without a request.
        if (topLists.isEmpty()) {
            topListsTask = new AsyncTask<Void, Void, List<TopListBackend>>() {
                @Override
                public List<TopListBackend> doInBackground(Void... aVoid) {
                    List<TopListBackend> lists = null;
                    try {
                        // The call runs synchronously on the background thread; country falls back
                        // to "us" and state to null when the preferences hold none.
                        Response<List<TopListBackend>> response = ApiClient.getInstance().getApi().getTopLists(
                                CoreApplication.getCurrentUserId(),
                                "computational",
                                CoreApplication.instance.getWineListPreferences().getString("pref_key_country", "us"),
                                CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null),
                                false).execute();

                        // An unsuccessful response or a null body leaves lists null, which
                        // onPostExecute turns into the error state; an empty body still counts as
                        // success and shows no chart section.
                        if (response.isSuccessful()) {
                            lists =  response.body();
                            if (lists != null) {
                                if (!lists.isEmpty()) {
                                    for (TopListBackend topListBackend : lists) {
                                        CheckoutUtils.saveTopList(topListBackend);
                                    }
                                }
                                // The field is replaced here, on the background thread, and sorted
                                // in place before onPostExecute reads it.
                                topLists = lists;
                                Collections.sort(topLists, new TopListsComparator(this));
                            }
                        }
                    } catch (IOException e) {
                        // A network failure also yields null and therefore the error state.
                        AppUtils.logIoError("IOException: ", e, TAG);
                        lists = null;
                    }

                    return lists;
                }

                @Override
                public void onPostExecute(final List<TopListBackend> topListBackends) {
                    if (topListBackends != null) {
                        // Copies from the field, not from the argument; after a successful request
                        // both refer to the same sorted list.
                        List<TopListBackend> userFeaturedToplists = new ArrayList<TopListBackend>();
                        // Copy all topLists into a new list.
                        for (TopListBackend topListBackend : topLists) {
                            userFeaturedToplists.add(topListBackend);
                        }
                        topLists = userFeaturedToplists;
                        populateAdapter();
                    } else {
                        showErrorState(TopListsFragment.this);
                    }
                    // Cleared once finished, so onDestroy has nothing left to cancel.
                    topListsTask = null;
                }
            }.execute();
        } else {
            populateAdapter();
        }
    }

    /**
     * Connectivity changes are accepted but change nothing; recovery happens through the retry
     * button or the next resume.
     */
    @Override
    public void onConnected() {}

    @Override
    public void onDisconnected() {}

    /**
     * Show the error state if there is error or no internet connection.
     */
    public static void showErrorState(TopListsFragment fragment) {
        // Static and given the fragment explicitly, so the anonymous task can pass
        // TopListsFragment.this; any exception while setting the texts is logged instead of
        // thrown.
        try {
            if (fragment.isAdded()) {
                fragment.flipper.setDisplayedChild(2);
                if (CheckoutUtils.isOnline()) {
                    fragment.errorMessageView.setText(fragment.getResources().getString(R.string.networkconnectivity_title));
                    fragment.tryAgainView.setText(fragment.getResources().getString(R.string.networkconnectivity_desc));
                } else {
                    fragment.errorMessageView.setText(fragment.getResources().getString(R.string.no_internet_connection));
                    fragment.tryAgainView.setText(fragment.getResources().getString(R.string.try_again_when_you_are_online));
                }
            }
        } catch (Exception e) {
            AppUtils.logError("Exception: ", e, TAG);
        }
    }

    public void openTopListDetails(TopList topList, View sharedElement) {
        // The opened id is recorded with UserUtils and the adapter redrawn before the activity
        // starts.
        UserUtils.addToTopList(topList.getId().intValue());
        adapter.notifyDataSetChanged();
        Intent intent = new Intent(getActivity(), TopListsDetailsActivity.class);
        intent.putExtra("TopListId", topList.getId());
        intent.putExtra("from", TopListsFragment.class.getSimpleName());

        ArrayList<Pair<View, String>> pairs = new ArrayList<>();
        // First do the FAB
        View fab = getActivity().findViewById(R.id.fab);
        // The activity's FAB always joins the transition as EXTRA_FAB; the row view is added as
        // EXTRA_IMAGE only when the caller found an image next to it.
        pairs.add(new Pair<View, String>(fab, "EXTRA_FAB"));

        // Then do the shared element
        if (sharedElement != null) {
            pairs.add(new Pair<View, String>(sharedElement, "EXTRA_IMAGE"));
        }

        // The shared element
        final ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), pairs.toArray(new Pair[pairs.size()]));
        ActivityCompat.startActivity(getActivity(), intent, options.toBundle());
    }

}
