/*
 * Shows the wine explorer screen: a RecyclerView driven by FilterAdapter2, with a strip of filter
 * tabs that appears and pins itself once the basic filter list scrolls past the top. onCreate
 * registers the fragment with EventBus and a listener with the wine-list preferences, and
 * onDestroy undoes both. onResume loads the two newest saved searches into adapter sections that
 * are created on first use. Main-thread EventBus handlers keep the two tab bars on the same tab,
 * refresh the search sections and rebind the ship-to view. A country preference change sets
 * countryChanged so that the next StringHolder event rebinds the view once, and static helpers
 * launch a saved search and render its price, rating and wine type summary.
 */
package com.soltator.garvodex.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.GarvoDexSearch;
import com.soltator.databasemanager.vivinomodels.GarvoDexSearchDao;
import soltator.web.app.R;

import app.checkout.util.CheckoutUtils;
import d.v.callbacks.ConnectionListener;
import app.database.WineDatabaseHelper;
import app.jobs.PriceRangeJob;
import app.jobs.events.ListRefreshEvent;
import app.jobs.events.RangeFlagHolder;
import app.jobs.events.StringHolder;
import app.vintage.SearchIntents;
import app.vintage.ShipToHelper;
import app.vintage.TrackingSource;
import app.garvodex.filter.FilterAdapter2;
import app.garvodex.filter.FilterListenerAdapter;
import app.garvodex.filter2.RecentSearchAdapter;
import app.garvodex.filter2.RecentSearchShowAllAdapter;
import app.garvodex.filter2.WineFilterAdapter;
import app.wine.filter.CameraPrefKeys;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.greendao.query.QueryBuilder;

public class GarvoDexFragment extends Fragment implements ConnectionListener {

    public static final String TAG = GarvoDexFragment.class.getSimpleName();
    public FilterAdapter2 adapter;
    public RecyclerView recyclerView;
    public CountryPreferenceListener preferenceListener;
    /**
     * Set by CountryPreferenceListener and cleared by the StringHolder handler, so a country
     * change causes exactly one extra ship-to rebind.
     */
    public boolean countryChanged;
    public ShipToHelper scrollHelper = new ShipToHelper();
    /**
     * Tab bar bound to the pinned filterTabs view; null until a FilterOpenedEvent arrives, so each
     * use checks it first.
     */
    public WineFilterAdapter.FilterTabs pendingSheet;
    public View filterTabs;
    public View rootView;

    /**
     * Turns a saved search into an explorer intent: every filter list and the price range go to
     * SearchIntents, and the search itself plus its currency are added as extras for the target
     * screen.
     */
    public static void startSearch(Context context, GarvoDexSearch search) {
        ArrayList<Long> wine_style_ids = search.getWine_style_ids();
        ArrayList<Long> region_ids = search.getRegion_ids();
        Intent intent = SearchIntents.createExplorerIntent(wine_style_ids,
                search.getWine_types(), search.getCountry_codes(),
                search.getGrape_ids(), search.getFood_pairing_ids(),
                region_ids, search.getAverage_rating(),
                search.getWine_years(),
                search.getWsa(),
                search.getWsa_year(),
                search.getNatural(),
                search.getPrice_range_minimum(),
                search.getPrice_range_maximum(), null, null);
        intent.putExtra("we_search", search);
        intent.putExtra("recent_history_currency", search.getCurrency());
        // NEW_TASK lets callers pass a non-Activity context such as the application context;
        // starting an activity from such a context without this flag throws.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Builds text such as "<min> - <max>, 4.0+" from the search's price range and minimum rating;
     * a range needs both ends, and the view stays hidden when neither part is present.
     */
    public static void showPriceAndRating(TextView priceView, GarvoDexSearch search, Currency currency) {
        // Hidden first so the view ends up hidden whenever nothing below sets it visible.
        priceView.setVisibility(View.GONE);
        StringBuilder stringBuilder = new StringBuilder();

        Float minPrice = search.getPrice_range_minimum();
        Float maxPrice = search.getPrice_range_maximum();
        Float averageRating = search.getAverage_rating();

        if (minPrice != null && maxPrice != null) {
            // Country code from preferences, "us" when unset; it is only used to pick a fallback
            // currency.
            String countryCode = CoreApplication.instance
                    .getWineListPreferences()
                    .getString("pref_key_country", "us");

            if (currency == null || TextUtils.isEmpty(currency.getCurrencyCode())) {
                //Prioritize the search's local stored currency if not return to default country code fallback.
                currency = Currency.getInstance(new Locale("", countryCode));
            }

            NumberFormat numberFormat = NumberFormat.getCurrencyInstance(MainApplication.defaultLocale2);
            if (currency != null) {
                numberFormat.setCurrency(currency);
            }

            // Negative bounds are clamped to zero before formatting, so a minimum of -5 prints as
            // a formatted 0.
            minPrice = Math.max(0, minPrice.floatValue());
            maxPrice = Math.max(0, maxPrice.floatValue());

            stringBuilder.append(CheckoutUtils.formatPrice(minPrice, currency, MainApplication.defaultLocale2, CameraPrefKeys.getPriceFormat()));
            stringBuilder.append(" - ");
            stringBuilder.append(CheckoutUtils.formatPrice(maxPrice, currency, MainApplication.defaultLocale2, CameraPrefKeys.getPriceFormat()));
        }
        if (averageRating != null) {
            // The separator is added only when a price range was written, so a rating alone reads
            // just "4.0+".
            if (stringBuilder.length() > 0) {
                stringBuilder.append(", ");
            }
            stringBuilder.append(search.getAverage_rating());
            stringBuilder.append("+");
        }

        if ((minPrice != null && maxPrice != null) || averageRating != null) {
            priceView.setVisibility(View.VISIBLE);
            priceView.setText(stringBuilder.toString());
        }
    }

    /**
     * Joins the labels of the selected wine types with ", ", or shows the all-types string when
     * the list is null or empty.
     */
    public static void showWineTypes(View rootView, TextView wineTypes, GarvoDexSearch search) {
        ArrayList<WineType> selectedTypes = search.getWine_types();
        if (selectedTypes == null || selectedTypes.isEmpty()) {
            wineTypes.setText(rootView.getContext().getString(R.string.all_wine_types));
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            for (WineType wineType : selectedTypes) {
                stringBuilder.append(CheckoutUtils.getWineTypeLabel(wineType, rootView.getContext()));
                stringBuilder.append(", ");
            }
            String label = stringBuilder.toString();
            // Drops the trailing ", " left by the loop; the list is non-empty here, so the string
            // always ends with that separator.
            label = label.substring(0, label.length() - 2);
            wineTypes.setText(label);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so events are received for the whole fragment
        // lifetime, not only while it is resumed.
        EventBus.getDefault().register(this);
        setHasOptionsMenu(true);
        preferenceListener = new CountryPreferenceListener();

        // The listener is kept in a field so onDestroy can unregister the same instance;
        // SharedPreferences holds listeners only weakly, so the field also keeps it alive.
        CoreApplication.instance.getWineListPreferences()
                .registerOnSharedPreferenceChangeListener(preferenceListener);
        
        MainApplication.sessionManager.addJob(new PriceRangeJob(false));

        CameraPrefKeys.setExplorerValue(100);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.wine_explorer_fragment, container, false);
        filterTabs = rootView.findViewById(R.id.filter_tabs);
        filterTabs.setVisibility(View.GONE);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        // Pins the filter tabs: they show only when the first visible item is at position 1 or
        // later and the item at position 1 has reached or passed the top edge.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                RecyclerView.LayoutManager layManager = recyclerView.getLayoutManager();
                boolean showTabs = false;
                if (layManager instanceof LinearLayoutManager) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) layManager;
                    int position = layoutManager.findFirstVisibleItemPosition();
                    View basicFilterList = layoutManager.findViewByPosition(1);
                    if (position >= 1 && basicFilterList != null && basicFilterList.getTop() <= 0) {
                        showTabs = true;
                        filterTabs.setVisibility(View.VISIBLE);

                        // When that item's bottom rises within the tab height plus the minimum
                        // margin, the tabs slide up with it: with a sum of 200 px and a bottom of
                        // 150, Y becomes -50.
                        if (basicFilterList.getBottom() < (int) getResources().getDimension(R.dimen.more_filter_height) +
                                (int) getResources().getDimension(R.dimen.minimum_height_to_keep_filter_tabs_visible)) {

                            filterTabs.setY(basicFilterList.getBottom() - (
                                    (int) getResources().getDimension(R.dimen.more_filter_height) +
                                            (int) getResources().getDimension(R.dimen.minimum_height_to_keep_filter_tabs_visible)));

                        } else {
                            filterTabs.setY(0);
                        }
                    }

                }
                // Every other case, including a layout manager that is not linear, hides the tabs.
                if (!showTabs) {
                    filterTabs.setVisibility(View.GONE);
                }
            }
        });
        adapter = new FilterAdapter2(getActivity());
        recyclerView.setAdapter(adapter);

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Registration can also come from CountryPreferenceListener, so the current state is
        // checked rather than assumed.
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (preferenceListener != null) {
            CoreApplication.instance
                    .getWineListPreferences()
                    .unregisterOnSharedPreferenceChangeListener(preferenceListener);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RangeFlagHolder holder) {
        // Both sections are created lazily, recentSearches in onResume, so each is checked for
        // null before it is refreshed.
        if (adapter != null) {
            if (adapter.recentSearches != null) {
                adapter.recentSearches.notifySectionDataChanged();
            }
            if (adapter.popularSearchAdapter != null) {
                adapter.popularSearchAdapter.refresh();
            }
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Rebinds the ship-to view on every resume; the ListRefreshEvent and country-change
        // handlers repeat the same call.
        scrollHelper.bindShipTo(TrackingSource.WINE_EXPLORER, getActivity(),
                recyclerView,
                rootView,
                getResources().getDimension(R.dimen.wine_explorer_recycler_view_top_padding));

        // Show the two most recent searches, newest first
        QueryBuilder<GarvoDexSearch> queryBuilder = WineDatabaseHelper.getGarvoDexSearchDao().queryBuilder();
        queryBuilder.orderDesc(GarvoDexSearchDao.Properties.Created_at);
        queryBuilder.limit(2);
        List<GarvoDexSearch> recentSearches = queryBuilder.list();
        // With no saved searches nothing is touched, so sections filled on an earlier resume keep
        // their old entries.
        if (recentSearches != null && !recentSearches.isEmpty()) {
            Integer recentSearchesTitle = R.string.recent_searches;
            // onResume runs on every return to the fragment, so the header title is added only if
            // it is absent, which avoids duplicates.
            if (!adapter.headerAdapter.items.contains(recentSearchesTitle)) {
                adapter.headerAdapter.items.add(recentSearchesTitle);
            }
            // Sections are created once and registered in the adapter's section map; later resumes
            // reuse them.
            if (adapter.recentSearches == null) {
                adapter.recentSearches = new RecentSearchAdapter(adapter, adapter.activity, new FilterListenerAdapter(adapter));
                adapter.sections.put(FilterAdapter2.Section.RECENT_SEARCH, adapter.recentSearches);
            }
            // Clearing before adding replaces the previous entries instead of appending to them,
            // so the section holds at most two.
            adapter.recentSearches.searches.clear();
            adapter.recentSearches.searches.addAll(recentSearches);
            adapter.recentSearches.notifySectionDataChanged();
            if (adapter.filterParams == null) {
                adapter.filterParams = new RecentSearchShowAllAdapter(adapter);
                adapter.sections.put(FilterAdapter2.Section.SHOW_ALL, adapter.filterParams);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WineFilterAdapter.FilterOpenedEvent event) {
        // A new FilterTabs replaces any earlier one, bound to the pinned tab view and the basic
        // filter list, and starts on tab 0; adapter.basicFilterAdapter must exist when this event
        // arrives.
        pendingSheet = new WineFilterAdapter.FilterTabs(getActivity(),  filterTabs, adapter.basicFilterAdapter.recyclerView);
        pendingSheet.selectTab(getActivity(), 0, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WineFilterAdapter.TabChangedEvent event) {
        if (pendingSheet != null) {
            pendingSheet.selectTab(getActivity(), event.index, false);
        }
        if (adapter.basicFilterAdapter.tabs != null) {
            adapter.basicFilterAdapter.tabs.selectTab(getActivity(), event.index, false);
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StringHolder holder) {
        // Rebinds only after a country change and then clears the flag, so later StringHolder
        // events do nothing until the country changes again.
        if (countryChanged) {
            scrollHelper.bindShipTo(TrackingSource.WINE_EXPLORER, getActivity(),
                    recyclerView,
                    rootView,
                    getResources().getDimension(R.dimen.wine_explorer_recycler_view_top_padding));
            countryChanged = false;
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ListRefreshEvent event) {
        // Unlike the StringHolder handler, this rebinds on every refresh event.
        scrollHelper.bindShipTo(TrackingSource.WINE_EXPLORER, getActivity(),
                recyclerView, rootView,
                getResources().getDimension(R.dimen.wine_explorer_recycler_view_top_padding));
    }

    /**
     * ConnectionListener requires both connection callbacks; the fragment does nothing on either.
     */
    @Override
    public void onDisconnected() {

    }

    @Override
    public void onConnected() {

    }

    /**
     * Reacts to the pref_key_country preference, the same key showPriceAndRating reads for its
     * fallback currency.
     */
    public class CountryPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            try {
                //When the country changes, mark the ship-to view for refresh and re-select the current filter tab
                if ("pref_key_country".equals(key)) {
                    countryChanged = true;
                    // Registers again if needed, so StringHolder events can reach the fragment and
                    // act on countryChanged.
                    if (!EventBus.getDefault().isRegistered(GarvoDexFragment.this)) {
                        EventBus.getDefault().register(GarvoDexFragment.this);
                    }

                    if (pendingSheet != null) {
                        // Both bars are set to pendingSheet's selected tab; the list's bar is
                        // updated only when pendingSheet exists, because the index comes from it.
                        pendingSheet.selectTab(getActivity(),  pendingSheet.selectedTab, false);
                    }
                    if (adapter.basicFilterAdapter.tabs != null && pendingSheet != null) {
                        adapter.basicFilterAdapter.tabs.selectTab(getActivity(), pendingSheet.selectedTab, false);
                    }
                }
            } catch (Exception e) {
                // Any exception, such as one from a null adapter before the view exists, is
                // reported instead of escaping the preference callback.
                CoreApplication.instance.reportError(e);
            }
        }
    }
}
