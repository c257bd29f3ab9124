/*
 * Searches the wine catalogue as the user types and shows the hits in a paging RecyclerView.
 * onQueryTextChange first checks the local database for a grape, style or country whose name
 * equals the trimmed query. A plain text query goes to loadNextPage, which uses WineSearcher when
 * no merchant is set and the explore API filtered to the merchant otherwise; both end in
 * showWines. A matched grape, style or country queues a WineExploreJob tagged with this class
 * instead, and the VintageIdsHolder or ClassHolder events carrying that tag, received only between
 * onStart and onStop, lead to showVintages or showNoResults. The host activity must implement
 * SearchHost, because callbacks is used from onCreateView on, and showState decides which of the
 * list, no-result, offline and progress views is visible.
 */
package com.soltator.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.lapism.searchview.SearchView;
import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.activities.SearchWineActivity;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.CountryDao;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.GrapeDao;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineSearchHistory;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.databasemanager.vivinomodels.WineStyleDao;
import com.soltator.jsonModels.SignalInput;
import com.soltator.jsonModels.SignalType;
import com.soltator.restmanager.jsonModels.GrapeDeepdive;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.views.PagingScrollHelper;
import com.soltator.workers.SendSignalWorker;

import app.checkout.util.CheckoutUtils;
import app.analytics.Analytics;
import app.api.ApiClient;
import d.v.callbacks.SearchQueryListener;
import app.database.WineDatabaseHelper;
import app.explorer.ResultsAdapter;
import app.explorer.SearchSectionAdapter;
import app.explorer.GarvoDexAdapter;
import app.jobs.WineExploreJob;
import app.jobs.events.ClassHolder;
import app.jobs.events.VintageIdsHolder;
import app.fragment.listeners.CountryCallback;
import app.fragment.listeners.GrapeDeepdiveCallback;
import app.core.listeners.ResultsUpdateRunnable;
import app.fragment.listeners.SearchAllPriceCallback;
import app.fragment.listeners.SearchAllQueryListener;
import app.fragment.listeners.SearchAllRefreshTask;
import app.fragment.listeners.SearchAllWineActivityListener;
import app.fragment.listeners.SearchRefreshRunnable;
import app.fragment.listeners.SearchAllSoltatorListener;
import app.fragment.listeners.SearchViewClearClickListener;
import app.core.listeners.SearchWishListCallback;
import app.wine.data.WineSummary;
import app.search.results.WineResultItem;
import app.search.results.WineSearcher;
import app.vintage.PriceAvailabilityHelper;
import app.vintage.VintageHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soltator.web.app.R;

/**
 * Searches wines, either everywhere or within a merchant, and shows the results in a list.
 */
public class SearchAllSoltatorFragment extends Fragment implements PagingScrollHelper.Callbacks, SearchQueryListener {
    /**
     * Log tag used when the host cast in onAttach fails.
     */
    public static final String TAG = SearchAllSoltatorFragment.class.getSimpleName();

    // Callback interface, necessary to communicate with the activity
    public interface SearchHost {
        ImageView getBasicIcon();
        ImageView getListIcon();
        ImageView getCompactIcon();
        /**
         * showWines calls this with false for the icon that matches the current presentation type.
         */
        void highlightIcon(ImageView icon, boolean value);
        void trackEvent(String action, String label);
        /**
         * Called with the source "Soltator", the number of results (0 for an empty first page) and
         * the length of the raw query.
         */
        void trackSearch(String type, Integer resultCount, Integer length);
        /**
         * Read once in onCreateView; null means the search covers all wines rather than one
         * merchant.
         */
        Merchant getMerchant();
        void showResults();
        void showEmptyState();
        void initSearchView();
        View getSearchLayout();
        SearchView getSearchView();
    }

    // region Variables: Data

    public long currentPage;
    /**
     * Created lazily by getWineSearcher, so read it through that method rather than directly.
     */
    public WineSearcher wineSearcher;
    /**
     * Kept across pages so that later results update the existing ResultsAdapter instead of
     * replacing it.
     */
    public ResultsAdapter adapter;
    /**
     * Trimmed copy of query, used for database matching, WineSearcher, search history and
     * analytics.
     */
    public String searchQuery;
    public Merchant merchant;
    public WineStyle wineStyle;
    public Grape grape;
    public Country country;
    /**
     * Raw, untrimmed text last passed to onQueryTextChange; it is sent to the explore API and
     * shown in no-result messages.
     */
    public String query;
    /**
     * Starts empty and is set to the query each time showNoResults runs.
     */
    public String lastQuery;
    /**
     * Cleared when WineSearcher returns its first page.
     */
    public boolean hasMorePages;
    /**
     * Makes onQueryTextChange run a text search even when the query names a grape, style or
     * country; set when a lookup returns no vintages and cleared by loadNextPage.
     */
    public boolean forceSearch;
    /**
     * True while a WineExploreJob is queued, so that typing another matching name does not queue a
     * second one; both event handlers clear it.
     */
    public boolean lookupInProgress;
    public SearchHost callbacks;
    /**
     * Name of a ResultsAdapter.ViewType read from the wine list preferences, BASIC when none is
     * stored.
     */
    public String presentationType;
    /**
     * Scroll listener on the list with a page size of 10; reset for each new query and told by
     * showWines how many items each page added.
     */
    public PagingScrollHelper pagingHelper;
    /**
     * Pending merchant explore request; cancelled by onDestroy and by a newer request.
     */
    public Call<ExploreResult> exploreCall = null;

    // endregion

    // region Variables: UI

    public RecyclerView recyclerView;
    public ProgressBar loadingProgress;
    public RelativeLayout offlineLayout;
    public TextView errorMessageText, tryAgainText, noWineFoundText, noWineMatchText,
                     noWineFoundMerchantText, searchAllText, newSearchText;
    /**
     * topLayout is the parent that showState searches for the views it toggles.
     */
    public RelativeLayout noResultLayout, topLayout;

    // endregion

    public SearchAllSoltatorFragment() {
        // Starts empty so it holds a string before any no-result screen is shown.
        lastQuery = "";
    }

    // region Lifecycle


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /* Inflation of the layout gets the reference to the view */
        View wineListView = inflater.inflate(R.layout.merchant_change_winerecyclerview, container, false);

        // This relies on onAttach having already stored the host in callbacks.
        merchant = callbacks.getMerchant();

        recyclerView = wineListView.findViewById(R.id.listviewWineListActivity);
        noWineFoundText = wineListView.findViewById(R.id.no_wine_found_TextView);
        noWineFoundMerchantText = wineListView.findViewById(R.id.no_wine_found_merchant_TextView);
        noWineMatchText = wineListView.findViewById(R.id.no_wine_match_TextView);
        loadingProgress = wineListView.findViewById(R.id.list_loadingProgress);
        offlineLayout = wineListView.findViewById(R.id.rlOfflineScreen);
        // The error and retry texts live inside the offline layout, so they are looked up there.
        errorMessageText = offlineLayout.findViewById(R.id.txtErrorMessage);
        tryAgainText = offlineLayout.findViewById(R.id.txtTryAgain);
        newSearchText = wineListView.findViewById(R.id.try_new_serach_TextView);
        searchAllText = wineListView.findViewById(R.id.search_all_of_soltator_TextView);
        noResultLayout = wineListView.findViewById(R.id.no_result_wrapper);
        topLayout = wineListView.findViewById(R.id.rl_top);

        // The helper asks WineSearcher for 10 wines per page, while merchant explore requests ask
        // for 20.
        pagingHelper = new PagingScrollHelper(this, null);
        pagingHelper.setPageSize(10);
        recyclerView.addOnScrollListener(pagingHelper);

        offlineLayout.setVisibility(View.GONE);
        // Without a merchant, the generic no-wines text is used, and the merchant name and the
        // search-everything link are hidden.
        if (merchant == null) {
            noWineFoundText.setText(R.string.no_wines_found);
            noWineFoundMerchantText.setVisibility(View.GONE);
            searchAllText.setVisibility(View.GONE);
        }

        // The retry, search-all and new-search clicks are handled by listener classes that receive
        // this fragment.
        wineListView.findViewById(R.id.btnRetry).setOnClickListener(new SearchAllQueryListener(this));

        topLayout.setBackgroundColor(getActivity().getColor(R.color.transparent));
        searchAllText.setOnClickListener(new SearchAllWineActivityListener(this));
        newSearchText.setOnClickListener(new SearchViewClearClickListener(this));
        return wineListView;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement SearchHost; if the cast fails, the exception is only logged and
        // callbacks keeps its previous value.
        try {
            callbacks = (SearchHost) context;
        } catch (Exception e) {
            Log.e(TAG, "Exception", e);
        }
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host sets up its search view once the activity exists, after this fragment's view
        // has been created.
        callbacks.initSearchView();
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the paging helper store its own state in the bundle.
        pagingHelper.onSaveInstanceState(outState);
    }
    @Override
    public void onDestroy() {
        // getWineSearcher creates a searcher if none exists, then any search in progress is
        // stopped. The explore call is cancelled so that its callback returns early on its
        // isCanceled check.
        getWineSearcher().cancelSearch();
        if (exploreCall != null) {
            exploreCall.cancel();
        }
        super.onDestroy();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with onStop, so lookup events are handled only while the fragment
        // is started.
        EventBus.getDefault().register(this);
    }
    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    // endregion

    // region Events

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VintageIdsHolder data) {
        // Events carry the class that queued the job, and those queued by other classes are
        // ignored.
        if (data.type != getClass()) {
            return;
        }
        // In this handler, ids are read as wine style ids, names as country codes and wineIds as
        // grape ids.
        List<Vintage> vintages = data.vintages;
        List<Long> vintageIds = data.ids;
        List<String> countryCodes = data.names;
        List<Long> grapeIds = data.wineIds;

        WineStyle styleFound = null;
        Country countryFound = null;
        Grape grapeFound = null;
        // A grape id wins. A style id is used only if no grape was matched by the query, and a
        // country code only if neither a grape nor a style was matched. For example, after
        // "Merlot" matched a grape but the event has no grape ids, all three lookups are skipped
        // and every found value stays null.
        if (!grapeIds.isEmpty()) {
            grapeFound = WineDatabaseHelper.getGrapeDao().queryBuilder()
                    .where(GrapeDao.Properties.Id.eq(grapeIds.get(0)))
                    .unique();
        } else if (grape == null && !vintageIds.isEmpty()) {
            styleFound = WineDatabaseHelper.getWineStyleDao().queryBuilder()
                    .where(WineStyleDao.Properties.Id.eq(vintageIds.get(0)))
                    .unique();
        } else if (grape == null && wineStyle == null && !countryCodes.isEmpty()) {
            countryFound = WineDatabaseHelper.getCountryDao().queryBuilder()
                    .where(CountryDao.Properties.Code.eq(countryCodes.get(0)))
                    .unique();
        }

        // The lookup is over, so the next matching query may queue a new job.
        lookupInProgress = false;

        // Outside a merchant, the event label comes from the query's match: "Grape" if a grape
        // matched, "Regional Style" if a style matched, and "Country" otherwise.
        if (merchant == null) {
            CoreApplication.instance.logEventWithPayload(Analytics.Event.SEARCH_CARD_SHOW, new Serializable[]{"Type", grape != null
                                          ? "Grape"
                                          : (wineStyle != null ? "Regional Style" : "Country")});
        }

        // When a grape was found, its deepdive is fetched before anything is shown. A country
        // without a largest region has its country data fetched first. Every other case shows the
        // vintages at once with no deepdive.
        if (vintages != null) {
            if (grapeFound != null) {
                // Show grape deepdive
                ApiClient.getInstance().getApi().getGrape(grapeFound.getId())
                        .enqueue(new GrapeDeepdiveCallback(this, vintages, grapeFound, styleFound, countryFound));
            } else if (countryFound != null && countryFound.getLargestRegion() == null) {
                // Show country deepdive
                ApiClient.getInstance().getApi().getCountry(countryFound.getCode())
                        .enqueue(new CountryCallback(this, vintages, grapeFound, styleFound, countryFound));
            } else {
                // Show vintages right away
                showVintages(vintages, grapeFound, styleFound, countryFound, null);
            }
        } else {
            // With no vintages, the matches are cleared and the same raw query is run again as a
            // forced text search. onQueryTextChange re-matches the names, but forceSearch sends it
            // down the text branch.
            grape = null;
            wineStyle = null;
            country = null;
            forceSearch = true;
            onQueryTextChange(query);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ClassHolder data) {
        // A ClassHolder tagged with this class ends the lookup with the no-result screen.
        if (getClass().equals(data.type)) {
            lookupInProgress = false;
            showNoResults();
        }
    }

    // endregion

    // region Public methods

    @Override
    public void onQueryTextChange(String query) {
        // The no-result view is hidden and the list shown up front; the branches below may change
        // that again.
        this.query = query;
        if (noResultLayout != null) {
            noResultLayout.setVisibility(View.GONE);
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }

        // Reset state
        wineStyle = null;
        grape = null;
        country = null;

        // query must not be null, because trim is called on it.
        searchQuery = query.trim();
        // Each lookup narrows the candidates with a prefix LIKE, then keeps only names equal to
        // the query ignoring case; if several are equal, the last one wins. "Merlo" lists a grape
        // named "Merlot" but does not match it, while "merlot" does.
        if (!TextUtils.isEmpty(searchQuery)) {
            // Check if typed parameters match a wine style, grape or country
            List<WineStyle> wineStyles = WineDatabaseHelper.getWineStyleDao().queryBuilder().whereOr(WineStyleDao.Properties.Name.like(searchQuery + "%"), WineStyleDao.Properties.Varietal_name.like(searchQuery + "%")).list();
            for (WineStyle style : wineStyles) {
                // A style matches on either its name or its varietal name.
                if (style.getName().equalsIgnoreCase(searchQuery) || style.getVarietal_name().equalsIgnoreCase(searchQuery)) {
                    wineStyle = style;
                }
            }

            List<Grape> grapes = WineDatabaseHelper.getGrapeDao().queryBuilder().where(GrapeDao.Properties.Name.like(searchQuery + "%")).list();
            for (Grape g : grapes) {
                if (g.getName().equalsIgnoreCase(searchQuery)) {
                   grape = g;
                }
            }

            List<Country> countries = WineDatabaseHelper.getCountryDao().queryBuilder().where(CountryDao.Properties.Name.like(searchQuery + "%")).list();
            for (Country c : countries) {
                if (c.getName().equalsIgnoreCase(searchQuery)) {
                   country = c;
                }
            }
        }

        // Run a text search unless the query names a grape, style or country outside a merchant
        if (!TextUtils.isEmpty(searchQuery) && ((merchant != null) || (wineStyle == null && grape == null && country == null)) || forceSearch) {
            // Java groups this condition as (non-empty query and (merchant or no match)) or
            // forceSearch. A forced search with an empty query therefore lands here, and
            // loadNextPage then only resets paging.
            currentPage = 0;
            pagingHelper.reset();
            loadNextPage(0);
        } else {
            // This branch is reached with a match only when the query is non-empty and no merchant
            // is set; otherwise the query is empty.
            if (grape != null || wineStyle != null || country != null) {
                callbacks.showEmptyState();
                if (recyclerView != null) {
                    recyclerView.setVisibility(View.GONE);
                }
                if (offlineLayout != null) {
                    offlineLayout.setVisibility(View.GONE);
                }
                // The progress state stays visible until one of the lookup events arrives.
                showState(topLayout, SearchWineActivity.ResultState.PROGRESS);
                if (loadingProgress != null) {
                    loadingProgress.setVisibility(View.VISIBLE);
                }
                // While a lookup is pending, a new matching query shows progress but queues
                // nothing; the pending reply is then handled against the fields set by this newer
                // query.
                if (!lookupInProgress) {
                    if (merchant != null) {
                        WineExploreJob wineExploreJob = new WineExploreJob(null, null, null, merchant.getId(), this.getClass());
                        if (grape != null) {
                            wineExploreJob.grapeIds.add(grape.getId().longValue());
                        } else if (wineStyle != null) {
                            wineExploreJob.styleIds.add(wineStyle.getId().longValue());
                        } else if (country != null) {
                            wineExploreJob.countryCodes.add(country.getCode());
                        }
                        wineExploreJob.pageNumber = 0;
                        wineExploreJob.pageSize = 5;
                        wineExploreJob.matchLimit = 1;
                        wineExploreJob.priceAvailableOnly = false;
                        wineExploreJob.usePriceRange = false;
                        MainApplication.sessionManager.addJob(wineExploreJob);
                    } else {
                        // Only the highest-priority match is passed: the grape, else the style,
                        // else the country. A query that names both a grape and a country sends
                        // only the grape.
                        MainApplication.sessionManager.addJob(new WineExploreJob(grape, ((grape != null) ? null : wineStyle), ((grape == null && wineStyle == null) ? country : null), this.getClass()));
                    }
                    lookupInProgress = true;
                }
            } else {
                // An empty query with nothing forced shows the section adapter in place of
                // results.
                recyclerView.setAdapter(new SearchSectionAdapter(new SearchAllSoltatorListener(this)));
            }
        }
    }
    @Override
    public void loadNextPage(long page) {
        // An empty or blank query resets paging and sends no request.
        if (TextUtils.isEmpty(query) || TextUtils.isEmpty(query.trim())) {
            currentPage = 0;
            pagingHelper.reset();
            return;
        }

        // Page 0 always runs, and any other page runs only if it differs from currentPage. With
        // currentPage 2, a second request for page 2 is ignored, while page 3 runs.
        if (page == 0 || currentPage != page) {
            // For a later page, SearchAllRefreshTask is posted to the list's message queue before
            // the request starts.
            if (page != 0) {
                if (adapter != null) {
                    recyclerView.post(new SearchAllRefreshTask(this));
                }
            }

            // Recorded before the request starts, so a repeat call for the same page while it is
            // loading is ignored.
            currentPage = page;

            // Without a merchant use the wine searcher, otherwise explore the merchant's wines
            if (merchant == null) {
                // Both branches consume forceSearch here, so the next query change is matched
                // normally again.
                forceSearch = false;
                if (CheckoutUtils.isOnline()) {
                    if (offlineLayout != null) {
                        offlineLayout.setVisibility(View.GONE);
                    }
                    // Progress is shown only for the first page and only when the searcher reports
                    // that a search started; the results arrive through the listener built in
                    // getWineSearcher.
                    if (getWineSearcher().search(page, pagingHelper.getPageSize(), searchQuery)) {
                        if (page == 0) {
                            if (loadingProgress != null) {
                                loadingProgress.setVisibility(View.VISIBLE);
                            }
                            showState(topLayout, SearchWineActivity.ResultState.PROGRESS);
                        }
                    }
                } else {
                    // When offline, no request is sent and the offline view shows the no-internet
                    // texts.
                    showState(topLayout, SearchWineActivity.ResultState.OFFLINE);
                    if (offlineLayout != null) {
                        offlineLayout.setVisibility(View.VISIBLE);
                        errorMessageText.setText(getResources().getString(R.string.no_internet_connection));
                        tryAgainText.setText(getResources().getString(R.string.try_again_when_you_are_online));
                    }
                }
            } else {
                forceSearch = false;
                if (CheckoutUtils.isOnline()) {
                    if (offlineLayout != null) {
                        offlineLayout.setVisibility(View.GONE);
                    }
                    // Later pages keep the list visible while they load, so only page 0 shows
                    // progress.
                    if (page == 0) {
                        if (loadingProgress != null) {
                            loadingProgress.setVisibility(View.VISIBLE);
                        }
                        showState(topLayout, SearchWineActivity.ResultState.PROGRESS);
                    }
                    Callback<ExploreResult> exploreCallback = new Callback<ExploreResult>() {
                        @Override
                        public void onResponse(Call<ExploreResult> call, Response<ExploreResult> response) {
                            // Replies to a cancelled call, or arriving after the fragment was
                            // detached or its activity began finishing, are dropped before they
                            // touch any view.
                            if (call.isCanceled() || getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }
                            if (loadingProgress != null) {
                                loadingProgress.setVisibility(View.GONE);
                            }

                            if (response.isSuccessful()) {
                                ExploreResult exploreResult = response.body();

                                if (exploreResult != null) {
                                    // The second argument is false here, because this branch runs
                                    // only when a merchant is set.
                                    PriceAvailabilityHelper.ExplorePriceResult priceResult = PriceAvailabilityHelper.buildExploreResult(exploreResult, merchant != null ? false : true);

                                    //Cache wines
                                    List<Vintage> vintages = VintageHelper.saveVintages(priceResult.vintages);

                                    //Save search history keyword
                                    if (page == 0 && !vintages.isEmpty()) {
                                        WineSearchHistory searchHistory = new WineSearchHistory();
                                        searchHistory.setText(searchQuery);
                                        WineDatabaseHelper.getWineSearchHistoryDao().insertOrReplace(searchHistory);
                                    }

                                    exploreCall = null;
                                    // Uses the fragment's monitor, the same one held by showWines
                                    // and getWineSearcher; Java monitors are re-entrant, so the
                                    // nested call does not block.
                                    synchronized (SearchAllSoltatorFragment.this) {
                                        // toResultItems pairs each cached vintage with the prices
                                        // from the same response.
                                        showWines(WineSearcher.toResultItems(vintages, priceResult.prices));
                                    }
                                }
                            } else {
                                // The error body is read as a JSON object whose "error" object
                                // holds a "message" shown as a toast. If parsing fails, the
                                // exception's own message is shown instead.
                                if (response.errorBody() != null) {
                                    exploreCall = null;
                                    try {
                                        JSONObject exploreJSON = new JSONObject(response.errorBody().string());
                                        JSONObject errorMessage = exploreJSON.getJSONObject("error");
                                        Toast.makeText(SearchAllSoltatorFragment.this.getActivity(), errorMessage.getString("message"), Toast.LENGTH_LONG).show();
                                    } catch (Exception e) {
                                        Toast.makeText(SearchAllSoltatorFragment.this.getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ExploreResult> call, Throwable t) {
                            if (call.isCanceled() || getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }
                            // Shows the network error view before the field is cleared.
                            showNetworkError(SearchAllSoltatorFragment.this, t);
                            exploreCall = null;
                        }
                    };
                    // Only one explore request is in flight at a time. A newer request cancels and
                    // replaces one still in flight. The field is cleared when a response or failure
                    // is handled.
                    if (exploreCall != null) {
                        exploreCall.cancel();
                    }
                    {
                        // Pages of 20 wines
                        exploreCall = ApiClient.getInstance().getApi().explore((int) (page * 20), 20, null, null, null, null, null, null,
                                                                                                Collections.singletonList(merchant.getId()),
                                                                                                null, null, null, null, null,
                                                                                                null, null, null, null, null,
                                                                                                null, null, null, null, null,
                                                                                                null, null, null, null, null, null, null, null, query, null, false, null, null, null, false);
                        // Retrofit runs the request in the background and, on Android, calls the
                        // callback on the main thread.
                        exploreCall.enqueue(exploreCallback);
                    }
                } else {
                    showState(topLayout, SearchWineActivity.ResultState.OFFLINE);
                    if (offlineLayout != null) {
                        offlineLayout.setVisibility(View.VISIBLE);
                        errorMessageText.setText(getResources().getString(R.string.no_internet_connection));
                        tryAgainText.setText(getResources().getString(R.string.try_again_when_you_are_online));
                    }
                }
            }
        }
    }

    // endregion

    // region Private methods

    public final synchronized WineSearcher getWineSearcher() {
        // Created once and then reused; the method is synchronized so that concurrent callers get
        // the same instance.
        if (wineSearcher == null) {
            wineSearcher = new WineSearcher(new WineSearcher.SearchListener() {
                @Override
                public void onSuccess(final List<WineSearcher.SearchHit> wines, final String query, final long pageNumber) {
                    // Items are labelled with the fragment's current trimmed query, read once
                    // before the list is built.
                    String currentQuery = searchQuery;
                    synchronized (SearchAllSoltatorFragment.this) {
                        List<WineSummary> searchResults = new ArrayList<>();
                        for (WineSearcher.SearchHit searchHit : wines) {
                            // Each hit is wrapped in a WineResultItem with a wishlist callback
                            // bound to this fragment.
                            searchResults.add(new WineResultItem(searchHit, currentQuery, new SearchWishListCallback(SearchAllSoltatorFragment.this)));
                        }
                        showWines(searchResults);
                    }

                    // The host is told whether this page had any hits; an empty page still goes
                    // through showWines first.
                    if (wines.size() > 0) {
                        callbacks.showResults();
                    } else {
                        callbacks.showEmptyState();
                    }

                    // Check price availability
                    List<Long> vintageIds = new ArrayList<>();
                    // For each hit, the vintage returned by WineSearcher.findVintageByYear for the
                    // query is kept; hits for which it returns null add no id. The ids are then
                    // checked for price availability in the background, together with the page
                    // number and hits.
                    for (WineSearcher.SearchHit searchHit : wines) {
                        Vintage vintage = WineSearcher.findVintageByYear(searchQuery, searchHit.wine.vintages);
                        if (vintage != null) {
                            vintageIds.add(vintage.getId());
                        }
                    }
                    PriceAvailabilityHelper.fetchPriceAvailabilityAsync(vintageIds, new SearchAllPriceCallback(SearchAllSoltatorFragment.this, pageNumber, wines));

                    // hasMorePages is cleared only after the first page.
                    if (pageNumber == 0) {
                        hasMorePages = false;
                    }

                    if (loadingProgress != null) {
                        loadingProgress.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(Throwable error) {
                    // All search errors go to the shared network error view.
                    showNetworkError(SearchAllSoltatorFragment.this, error);
                }

                @Override
                public boolean isFinishing() {
                    // Tells the searcher to stop delivering once the fragment is detached or its
                    // activity is finishing.
                    return getActivity() == null || getActivity().isFinishing();
                }
            });
        }
        return wineSearcher;
    }

    /**
     * Used when a merchant's first page is empty and when a lookup event ends with no vintages.
     */
    public final void showNoResults() {
        callbacks.showEmptyState();
        showState(topLayout, SearchWineActivity.ResultState.NO_RESULT);
        if (loadingProgress != null) {
            loadingProgress.setVisibility(View.GONE);
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
        if (noResultLayout != null) {
            noResultLayout.setVisibility(View.VISIBLE);
        }

        // The merchant name is set only when a merchant exists. It is reached from the merchant
        // branch of showWines and from ClassHolder events.
        if (merchant != null) {
            noWineFoundMerchantText.setText(merchant.getName());
        }
        // Html.fromHtml renders the grey font and the line break, so the message shows on one line
        // and the query, in quotes, on the next.
        String merchantName = "<font color=#a8a5a3>" + getResources().getString(R.string.we_did_not_find_any_wines_matching) + "<br>\"" + query +
                "\"</font>";
        if (noWineMatchText != null) {
            noWineMatchText.setText(Html.fromHtml(merchantName));
        }

        // Records which query produced this empty screen.
        lastQuery = query;
    }

    /**
     * synchronized so that result handling from both search paths runs one call at a time on the
     * fragment's monitor.
     */
    public final synchronized void showWines(List<WineSummary> searchResults) {
        // A null or empty list, or a missing list view, counts as no results.
        if (searchResults == null || searchResults.size() <= 0 || recyclerView == null) {
            // An empty later page posts SearchRefreshRunnable instead of switching to the
            // no-result view, so the pages already shown stay.
            if (currentPage > 0) {
                recyclerView.post(new SearchRefreshRunnable(SearchAllSoltatorFragment.this));
            } else {
                // On an empty first page, merchant searches use showNoResults. Other searches
                // record zero results and build the same no-result message here.
                if (merchant != null) {
                    showNoResults();
                } else {
                    callbacks.trackSearch("Soltator", 0, query != null ? query.length() : 0);
                    showState(topLayout, SearchWineActivity.ResultState.NO_RESULT);
                    if (merchant != null) {
                        adapter.setExpandedId(merchant.getId());
                    }

                    if (loadingProgress != null) {
                        loadingProgress.setVisibility(View.GONE);
                    }
                    if (recyclerView != null) {
                        recyclerView.setVisibility(View.GONE);
                    }
                    if (noResultLayout != null) {
                        noResultLayout.setVisibility(View.VISIBLE);
                    }

                    String merchantName = "<font color=#a8a5a3>"
                            + getResources().getString(R.string.we_did_not_find_any_wines_matching)
                            + "<br>\""
                            + query + "\"</font>";
                    if (noWineMatchText != null) {
                        noWineMatchText.setText(Html.fromHtml(merchantName));
                    }
                }
            }
        } else {
            callbacks.showResults();

            // The preference holds a ResultsAdapter.ViewType name, and BASIC is used when none is
            // stored.
            presentationType = CoreApplication.instance.getWineListPreferences().getString("presentation_type", null);
            if (presentationType == null) {
                presentationType = ResultsAdapter.ViewType.BASIC.toString();
            }
            if (merchant == null) {
                callbacks.trackSearch("Soltator", searchResults.size(), query != null ? query.length() : 0);
            }
            showState(topLayout, SearchWineActivity.ResultState.RECYCLER_VIEW);

            // The adapter is reused only while it is still the list's adapter. showVintages and
            // onQueryTextChange may have set a different one, in which case a new ResultsAdapter
            // is built.
            if (adapter != null && recyclerView.getAdapter() instanceof ResultsAdapter) {
                adapter.updateQuery(query);
                // New results are applied through a runnable posted to the list, and the first
                // page also scrolls back to the top.
                recyclerView.post(new ResultsUpdateRunnable(this, searchResults));
                if (currentPage == 0) {
                    // Scroll to top of list
                    recyclerView.smoothScrollToPosition(0);
                }
            } else {
                // The last argument tells the adapter whether it serves a merchant; a merchant's
                // own entry is then set as the expanded one.
                adapter = new ResultsAdapter((AppCompatActivity)getActivity(), searchResults, query, ResultsAdapter.ViewType.valueOf(presentationType), merchant != null);
                if (merchant != null) {
                    adapter.setExpandedId(merchant.getId());
                }
                recyclerView.setAdapter(adapter);
            }
            ImageView icon;
            // Ordinal 1 selects the list icon and ordinal 2 the compact icon; any other ordinal
            // selects the basic icon.
            switch (ResultsAdapter.ViewType.valueOf(presentationType).ordinal()) {
                case 1:
                    icon = callbacks.getListIcon();
                    break;
                case 2:
                    icon = callbacks.getCompactIcon();
                    break;
                default:
                    icon = callbacks.getBasicIcon();
                    break;
            }
            callbacks.highlightIcon(icon, false);

            if (recyclerView != null) {
                recyclerView.setVisibility(View.VISIBLE);
            }
            if (noResultLayout != null) {
                noResultLayout.setVisibility(View.GONE);
            }

            if (loadingProgress != null) {
                loadingProgress.setVisibility(View.GONE);
            }
        }
        // Searches without a merchant are logged with their result count, including empty ones.
        if (merchant == null) {
            trackSearchResults(searchResults.size());
        }
        // The paging helper is told how many items this page added, 0 for a null list.
        pagingHelper.setAdded(searchResults != null ? searchResults.size() : 0);
    }

    /**
     * Replaces the list's adapter with a GarvoDexAdapter over the vintages, the matched grape,
     * style or country, the merchant and an optional grape deepdive; it is called directly from
     * the lookup event handler.
     */
    public final void showVintages(List<Vintage> vintages, Grape grape, WineStyle wineStyle, Country country, GrapeDeepdive grapeDeepdive) {
        if (offlineLayout != null) {
            offlineLayout.setVisibility(View.GONE);
        }
        showState(topLayout, SearchWineActivity.ResultState.RECYCLER_VIEW);
        recyclerView.setAdapter(new GarvoDexAdapter((AppCompatActivity)getActivity(), getActivity().getSupportFragmentManager(), vintages, grape, wineStyle, country, merchant, grapeDeepdive));

        // A lookup signal is sent for a grape, else for a style; a country sends none.
        if (grape != null) {
            SendSignalWorker.enqueueSignal(new SignalInput(SignalType.Name.UWP_GRAPE_LOOKUP, grape.getId()));
        } else if (wineStyle != null) {
            SendSignalWorker.enqueueSignal(new SignalInput(SignalType.Name.UWP_STYLE_LOOKUP, wineStyle.getId()));
        }
    }

    /**
     * Of the four views found under the parent, only the one for the given state is shown, and a
     * null parent leaves all four unchanged. The progress view here has a different id from
     * loadingProgress, which callers toggle separately.
     */
    public final void showState(RelativeLayout parentLayout, SearchWineActivity.ResultState state) {
        if (parentLayout != null) {
            View recyclerView = parentLayout.findViewById(R.id.listviewWineListActivity);
            recyclerView.setVisibility((SearchWineActivity.ResultState.RECYCLER_VIEW.equals(state) ? View.VISIBLE : View.GONE));

            View noResult = parentLayout.findViewById(R.id.no_result_wrapper);
            noResult.setVisibility((SearchWineActivity.ResultState.NO_RESULT.equals(state) ? View.VISIBLE : View.GONE));

            View offline = parentLayout.findViewById(R.id.rlOfflineScreen);
            offline.setVisibility((SearchWineActivity.ResultState.OFFLINE.equals(state) ? View.VISIBLE : View.GONE));

            View progress = parentLayout.findViewById(R.id.progress);
            progress.setVisibility((SearchWineActivity.ResultState.PROGRESS.equals(state) ? View.VISIBLE : View.GONE));
        }
    }

    /**
     * The payload alternates keys and values: the result count, the presentation type and the
     * trimmed query.
     */
    public final void trackSearchResults(int size){
        CoreApplication.instance.logEventWithPayload(Analytics.Event.SEARCH_BUTTON_SEARCH, new Serializable[]{"Number of results", size,
                "Current view", presentationType, "Search query", searchQuery});
    }

    /**
     * Static and given the fragment explicitly, so that anonymous callbacks and listener classes
     * can call it; every error is recorded in Crashlytics with its message as a custom key.
     */
    public static void showNetworkError(SearchAllSoltatorFragment fragment, Throwable error) {
        FirebaseCrashlytics.getInstance().setCustomKey("error", error.getMessage());
        FirebaseCrashlytics.getInstance().recordException(error);

        if (fragment.loadingProgress != null) {
            fragment.loadingProgress.setVisibility(View.GONE);
        }

        // The offline state is shown for any error. The texts below then tell whether the device
        // is online, which suggests a connectivity problem with the service, or has no connection
        // at all.
        fragment.showState(fragment.topLayout, SearchWineActivity.ResultState.OFFLINE);
        if (fragment.offlineLayout != null) {
            fragment.offlineLayout.setVisibility(View.VISIBLE);
            if (CheckoutUtils.isOnline()) {
                fragment.errorMessageText.setText(fragment.getResources().getString(R.string.networkconnectivity_title));
                fragment.tryAgainText.setText(fragment.getResources().getString(R.string.networkconnectivity_desc));
            } else {
                fragment.errorMessageText.setText(fragment.getResources().getString(R.string.no_internet_connection));
                fragment.tryAgainText.setText(fragment.getResources().getString(R.string.try_again_when_you_are_online));
            }
        }
    }

    // endregion
}
