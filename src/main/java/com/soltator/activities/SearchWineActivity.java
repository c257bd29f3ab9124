/*
 * Runs the wine search screen: tabs over a paging view of search fragments, a search box whose
 * typed text is debounced and remembered per tab, and a three-icon switcher that picks how results
 * are presented. An optional merchant_id extra scopes the screen to a merchant loaded from the
 * database. If no such merchant is found, the activity finishes before any layout is set. Pager
 * and search setup run later through posted runnables, and the fragments call back into the host
 * and listener interfaces implemented here.
 */
package com.soltator.activities;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.google.android.material.tabs.TabLayout;
import com.lapism.searchview.SearchView;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.fragments.FindFriendsFragment;
import com.soltator.fragments.SearchAllSoltatorFragment;
import com.soltator.fragments.SearchMyWineFragment;
import com.soltator.views.CustomViewPager;

import app.util.AppUtils;
import app.analytics.Analytics;
import app.database.WineDatabaseHelper;
import app.explorer.ResultsAdapter;
import app.explorer.SearchSectionAdapter;
import app.core.fragment.ViewTypeUpdateRunnable;
import app.listeners.SearchBasicClickListener;
import app.listeners.SearchCollapseClickListener;
import app.listeners.SearchPagerSetupRunnable;
import app.listeners.SearchQueryListener;
import app.listeners.SearchScrollResetRunnable;
import app.listeners.SearchWineClickListener;
import app.listeners.SearchWineInitRunnable;
import app.analytics2.EventTracker;
import app.ui.adapters.ProfileTabsAdapter;
import app.social.follow2.NoMatchesAdapter;
import app.vintage.CollapseAnimation;
import app.vintage.Debouncer;
import app.vintage.ExpandAnimation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import soltator.web.app.R;

public class SearchWineActivity extends BaseFragmentActivity implements SearchSectionAdapter.Listener,
        SearchAllSoltatorFragment.SearchHost, SearchMyWineFragment.WineListHost, NoMatchesAdapter.NoMatchesCallbacks {

    public static final String TAG = SearchWineActivity.class.getSimpleName();
    public SearchView searchView;
    public Handler handler = new Handler();
    public TabLayout tabLayout;
    public CustomViewPager viewPager;
    public Debouncer searchDebouncer;
    public ImageView basicSwitcherIcon;
    public ImageView collapsedSwitcherIcon;
    public ImageView fullSwitcherIcon;
    public ArrayList<View> resultViews = new ArrayList<>();
    public ProfileTabsAdapter fragmentAdapter;
    public View switcherContainer;
    public View progressContainer;
    public String suggestionType;
    public ViewGroup rootView;
    /**
     * Holds one pending query per pager page, indexed by the current item, so the pager must not
     * have more than three pages or indexing throws.
     */
    public String[] queries = new String[3];
    public Merchant merchant;

    @Override
    public View getSearchLayout() {
        return progressContainer;
    }

    /**
     * Collapses the switcher from its measured height. The duration is the height divided by
     * screen density, one millisecond per dp: 144 px at density 3 lasts 48 ms.
     */
    @Override
    public void showEmptyState() {
        final View view = switcherContainer;

        int initialHeight = view.getMeasuredHeight();
        CollapseAnimation expandAnimation = new CollapseAnimation(view, initialHeight);
        // Set duration (speed) of the animation
        expandAnimation.setDuration((int) (initialHeight / view.getContext().getResources().getDisplayMetrics().density));
        // Play the animation
        view.startAnimation(expandAnimation);
    }

    public enum ResultState {
        RECYCLER_VIEW, NO_RESULT, OFFLINE, PROGRESS
    }

    @Override
    public void initSearchView() {
        this.switcherContainer = findViewById(R.id.searchPresentationSwitcher);
        basicSwitcherIcon = (ImageView) switcherContainer
                .findViewById(R.id.searchPresentationSwitcherBasic);
        collapsedSwitcherIcon = (ImageView) switcherContainer
                .findViewById(R.id.searchPresentationSwitcherCollapsed);
        fullSwitcherIcon = (ImageView) switcherContainer
                .findViewById(R.id.searchPresentationSwitcherFull);

        // Each icon carries its view type as a tag; highlightIcon reads the tag back to tell the
        // results fragment which presentation to use.
        basicSwitcherIcon.setTag(ResultsAdapter.ViewType.BASIC);
        collapsedSwitcherIcon.setTag(ResultsAdapter.ViewType.COLLAPSED);
        fullSwitcherIcon.setTag(ResultsAdapter.ViewType.FULL);

        basicSwitcherIcon.setOnClickListener(new SearchBasicClickListener(this));
        collapsedSwitcherIcon.setOnClickListener(new SearchCollapseClickListener(this));
        fullSwitcherIcon.setOnClickListener(new SearchWineClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Checked before setContentView, so an unknown merchant ends the activity without building
        // the layout; rootView then stays null, which onResume allows for.
        if (getIntent().hasExtra("merchant_id")) {
            long merchantID = getIntent().getLongExtra("merchant_id", 0);
            merchant = WineDatabaseHelper.getMerchantDao().load(merchantID);
            if (merchant == null) {
                supportFinishAfterTransition();
                return;
            }
        }

        // Screen-view tracking runs only for the plain search, not for a merchant's.
        if (merchant == null) {
            EventTracker.trackItemView("Android - My Wines - Search");
        }

        // Each text change is passed through this debouncer with a delay of 600 before
        // SearchQueryListener runs.
        searchDebouncer = new Debouncer(600, new SearchQueryListener(this));
        setContentView(R.layout.search_wines_layout);
        rootView = (ViewGroup) findViewById(android.R.id.content).getRootView();
        viewPager = (CustomViewPager) findViewById(R.id.pager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        searchView = (SearchView) findViewById(R.id.searchView);
        searchView.setShadow(false);
        searchView.setVoice(false);
        searchView.setVersion(1000);
        ((ImageView) searchView.findViewById(R.id.imageView_arrow_back))
                .setImageResource(R.drawable.icon_search);
        ((ImageView) searchView.findViewById(R.id.imageView_arrow_back))
                .setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        final ImageView clearButton = (ImageView) searchView.findViewById(R.id.imageView_clear);
        progressContainer = this.findViewById(R.id.progressBarContainer);
        // Pager setup waits 250 ms on the search view's queue, and the remaining search setup is
        // posted at the end of onCreate; both run after onCreate returns.
        searchView.postDelayed(new SearchPagerSetupRunnable(this), 250);

        // The listener is only stored in the field here; this method does not attach it to the
        // search view.
        queryListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                AppUtils.newBuilderWith("onQueryTextChange: ").append(viewPager.getAdapter()).toString();
                // Tabs and paging are disabled on every change, and nothing in this method enables
                // them again.
                tabLayout.setEnabled(false);
                viewPager.setPagingEnabled(false);
                queries[viewPager.getCurrentItem()] = newText;
                clearButton.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(newText)) {
                    clearButton.setVisibility(View.VISIBLE);
                }

                // false marks an ordinary change; submit passes true and also closes the search
                // panel.
                searchDebouncer.schedule2(newText, false);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                searchDebouncer.schedule2(query, true);
                searchView.close(true);
                return true;
            }
        };

        searchView.post(new SearchWineInitRunnable(this));

    }

    public SearchView.OnQueryTextListener queryListener;

    @Override
    public void highlightIcon(ImageView icon, boolean animated) {
        // All three icons go back to grey first, so only the chosen one keeps the accent tint
        // resolved from the theme's colorAccent.
        resetSwitcherTint(basicSwitcherIcon);
        resetSwitcherTint(collapsedSwitcherIcon);
        resetSwitcherTint(fullSwitcherIcon);
        TypedValue accent = new TypedValue();
        getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true);
        icon.setColorFilter(accent.data, PorterDuff.Mode.SRC_ATOP);
        if (animated) {
            // The results fragment is read from cache slot 0 only when the cache is non-empty; the
            // new view type is posted to its recycler view's queue rather than applied at once.
            final SearchAllSoltatorFragment allSoltatorFragment = ((!(fragmentAdapter.fragmentCache.size() > 0))
                    ? null : ((SearchAllSoltatorFragment) fragmentAdapter.fragmentCache.get(0)));


            if (allSoltatorFragment != null) {
                ResultsAdapter.ViewType viewType = (ResultsAdapter.ViewType) icon.getTag();
                allSoltatorFragment.recyclerView.post(new ViewTypeUpdateRunnable(allSoltatorFragment, viewType));
            }
        }
    }

    @Override
    public void resetLongPressedItems(View clickedItem) {
        // Defers the reset by 100 ms on the activity's handler.
        handler.postDelayed(new SearchScrollResetRunnable(this, clickedItem), 100);
    }

    public final void resetSwitcherTint(ImageView imageView) {
        imageView.setColorFilter(getResources().getColor(R.color.icon_grey, getTheme()),
                PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public List<View> getLongPressedItems() {
        // Returns the live list, so callers that add or remove views change the activity's own
        // list.
        return resultViews;
    }

    public void animateBackAllListViewItems(View clickedItem) {
        resetLongPressedItems(clickedItem);
    }

    @Override
    public void onJsonResponse(JSONObject mostRecentResponse, boolean callWasSuccessful) {
        try {
            // Cache slot 2 is cast to FindFriendsFragment; if it holds null or another fragment,
            // the exception is swallowed and the response is dropped.
            FindFriendsFragment alreadyUsingFragment = ((FindFriendsFragment) fragmentAdapter
                    .getCachedFragment(2));
            alreadyUsingFragment.onFacebookSessionChecked(callWasSuccessful);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void trackEvent(String query, String details) {
        // Remembers the suggestion type for the next trackSearch payload and puts the query, plus
        // a trailing space, into the search box.
        suggestionType = details;
        searchView.setQuery(query + " ");
    }

    @Override
    public void trackSearch(String searchTerm, Integer resultsShown, Integer numberOfWordsInSearch) {
        Integer eventoccurences = EventTracker
                .incrementEventCount(Analytics.Event.SEARCH_BUTTON_SEARCH);
        // Properties alternate between names and values; Suggestion Type is null until trackEvent
        // has run.
        Serializable[] eventProperties = {"range", searchTerm, "results_shown", resultsShown,
                "words_in_search_string", numberOfWordsInSearch,
                "Event occurences", eventoccurences, "Suggestion Type", suggestionType};
        CoreApplication.instance.logEventWithPayload(Analytics.Event.MY_WINES_BUTTON_SEARCH, eventProperties);
    }

    @Override
    public void showResults() {
        final View v = switcherContainer;
        v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int initialHeight = v.getMeasuredHeight();
        // Height is set to 1 pixel and the view made visible before expanding, so it grows from
        // almost nothing to its measured height, using the same one-millisecond-per-dp duration.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);

        Animation a = new ExpandAnimation(v, initialHeight);
        a.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }

    @Override
    public SearchView getSearchView() {
        return searchView;
    }

    @Override
    public ImageView getListIcon() {
        return collapsedSwitcherIcon;
    }

    @Override
    public ImageView getBasicIcon() {
        return basicSwitcherIcon;
    }

    @Override
    public String getSearchQuery() {
        // Null for a page where nothing has been typed yet.
        return queries[viewPager.getCurrentItem()];
    }

    @Override
    public ImageView getCompactIcon() {
        return fullSwitcherIcon;
    }

    @Override
    public void onTryNewSearch() {
        if (searchView != null) {
            searchView.setQuery("");
        }
    }

    public final void onPresentationChanged(ImageView imageView, ResultsAdapter.ViewType viewType) {
        // Logs the change, stores the type's name under presentation_type, then tints the icon and
        // pushes the type to the results fragment.
        Serializable[] eventProperties = {"Current view", viewType};
        CoreApplication.instance.logEventWithPayload(Analytics.Event.SEARCH_BUTTON_CHANGE_VIEW, eventProperties);
        CoreApplication.instance.getWineListPreferences().edit()
                .putString("presentation_type", viewType.toString())
                .apply();
        highlightIcon(imageView, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // As in onJsonResponse, a failure forwarding to cache slot 2 is ignored.
        try {
            FindFriendsFragment alreadyUsingFragment = ((FindFriendsFragment) fragmentAdapter
                    .getCachedFragment(2));
            alreadyUsingFragment.onActivityResult(requestCode, resultCode, data);
        } catch (Exception ignored) {
        }
    }

    @Override
    public String getSourceName() {
        return null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The text is cleared after the base handling, even when that handling finishes the
        // activity.
        this.searchView.setText("");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (rootView != null) {
            // Removes any blur overlay left on the root view; skipped when onCreate returned early
            // for a missing merchant.
            jp.wasabeef.blurry.Blurry.delete(rootView);
        }
    }

    @Override
    public Merchant getMerchant() {
        // Null when the screen was opened without merchant_id.
        return merchant;
    }

}
