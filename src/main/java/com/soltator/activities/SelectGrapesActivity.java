/*
 * Lets the user pick grapes from two tabs, a popular list and a full list, and hands the chosen
 * ids back to the calling screen. loadOrFetchGrapes reads the local grape table. If the table is
 * empty and the device is online, a background task downloads the grapes, upserts them with
 * saveGrapes and loads them, then shows the tabs or an error page. loadGrapes fills popularGrapes,
 * allGrapes and the starting selection. filterGrapes copies matches into the filtered lists that
 * getGrapesForFilter hands out. Clicks toggle ids in selectedIds, and finishWithSelection returns
 * them.
 */
package com.soltator.activities;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.GrapeDao;
import com.soltator.fragments.GrapeFragment;
import com.soltator.views.ViewUtils;

import app.api.ApiClient;
import app.checkout.util.CheckoutUtils;
import app.database.WineDatabaseHelper;
import app.listeners.SelectGrapesAnimationListener;
import app.listeners.SelectGrapesClickListener;
import app.ui.adapters.GrapeIndexAdapter;

import java.io.IOException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import androidx.fragment.app.FragmentPagerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONObject;

import retrofit2.Response;

import soltator.web.app.R;

/**
 * Acts as the GrapeIndexAdapter.GrapeListener, answering which list a tab shows, whether a grape
 * is checked and what a click does, so all selection state lives in this activity rather than in
 * the tab fragments.
 */
public class SelectGrapesActivity extends BaseFragmentActivity implements GrapeIndexAdapter.GrapeListener {

    /**
     * Easing curve used by both the show and the hide animation of the check button in the app bar
     * offset listener.
     */
    public static final Interpolator interpolator = new androidx.interpolator.view.animation.FastOutSlowInInterpolator();
    /** The same interpolator, under the name the click listener reads. */
    public static final Interpolator INTERPOLATOR = interpolator;

    public ViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * Child 0 is shown while grapes are being fetched, child 1 holds the tabs and child 2 is the
     * error page with the retry button.
     */
    public ViewFlipper flipper;
    public Button retryButton;
    public TextView errorMessageView;
    public TextView tryAgainView;
    public FloatingActionButton checkFab;
    public AppBarLayout appBar;

    /**
     * Ids of the picked grapes in the order they were added; seeded from the intent's grapes_list
     * in loadGrapes, toggled in onGrapeClicked and returned in that order by finishWithSelection.
     */
    public ArrayList<Long> selectedIds = new ArrayList<>();
    /**
     * Every stored grape ordered by name; stays null until loadGrapes runs, and both showGrapeTabs
     * and the fetch task's onPostExecute read null as nothing loaded.
     */
    public List<Grape> allGrapes;
    /**
     * At most 40 grapes with the highest wines_count, which loadGrapes then re-sorts by name.
     */
    public List<Grape> popularGrapes;
    /**
     * Both filtered lists are cleared and refilled in place by filterGrapes and are never
     * replaced, so a list already handed to a fragment by getGrapesForFilter sees every later
     * filter.
     */
    public ArrayList<Grape> filteredPopularGrapes = new ArrayList<>();
    public ArrayList<Grape> filteredAllGrapes = new ArrayList<>();

    /**
     * Upserts each grape by id, copying only the name, has_detailed_info and wines_count; every other column of
     * a row already stored keeps its value. A null or empty array writes nothing.
     */
    public static void saveGrapes(SelectGrapesActivity activity, Grape[] grapes) {
        if (grapes != null && grapes.length > 0) {
            GrapeDao grapeDao = WineDatabaseHelper.getGrapeDao();
            for (Grape grape : grapes) {
                // Loading the stored row first and changing only three of its fields is what keeps
                // the row's other columns through the insertOrReplace below.
                Grape grapeDB = grapeDao.load(grape.getId());
                if (grapeDB == null) {
                    grapeDB = new Grape();
                    grapeDB.setId(grape.getId());
                }
                grapeDB.setHas_detailed_info(grape.getHas_detailed_info());
                grapeDB.setName(grape.getName());
                grapeDB.setWines_count(grape.getWines_count());
                // insertOrReplace writes by primary key, so a grape already stored is overwritten
                // with the merged row rather than added a second time.
                grapeDao.insertOrReplace(grapeDB);
            }
        }
    }

    /**
     * Does nothing here; grape data arrives through the Retrofit call in loadOrFetchGrapes.
     */
    @Override
    public void handleJsonResponse(JSONObject response, boolean emptyResult) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The flipper, retry and error views, pager and tabs must be found before
        // loadOrFetchGrapes runs, because with grapes already stored it switches the flipper and
        // builds the tabs right away on this thread.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_grapes);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.tabanim_toolbar);
        toolbar.setTitle(R.string.select_grapes);
        ViewUtils.setActionBarTypeface(this, toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        flipper = (ViewFlipper) findViewById(R.id.viewFlipper);
        retryButton = (Button) findViewById(R.id.btnRetry);
        errorMessageView = (TextView) findViewById(R.id.txtErrorMessage);
        tryAgainView = (TextView) findViewById(R.id.txtTryAgain);
        viewPager = (ViewPager) findViewById(R.id.pager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        retryButton.setOnClickListener(new SelectGrapesClickListener(this));
        loadOrFetchGrapes();

        checkFab = (FloatingActionButton) findViewById(R.id.checkFab);
        // The floating check button and the Done menu item both end in finishWithSelection.
        checkFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithSelection();
            }
        });


        appBar = (AppBarLayout) findViewById(R.id.appBar);
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                ViewPropertyAnimatorCompat viewPropertyAnimatorCompat;
                // Reads the theme's actionBarSize in pixels on every offset change and recycles
                // the TypedArray at once, as obtainStyledAttributes requires.
                TypedArray styledAttributes = SelectGrapesActivity.this.getTheme().obtainStyledAttributes(new int[]{soltator.web.app.R.attr.actionBarSize});
                int actionBarSize = (int) styledAttributes.getDimension(0, 0.0f);
                styledAttributes.recycle();
                // verticalOffset is 0 with the bar fully expanded and grows more negative as it
                // collapses; with a 168 px action bar an offset of -168 or lower shows the button
                // and grows it to full size and opacity, while -100 shrinks and fades it to zero.
                if (Math.abs(verticalOffset) >= actionBarSize) {
                    checkFab.setVisibility(View.VISIBLE);
                    viewPropertyAnimatorCompat = ViewCompat.animate(checkFab);
                    viewPropertyAnimatorCompat.scaleX(1.0f);
                    viewPropertyAnimatorCompat.scaleY(1.0f);
                    viewPropertyAnimatorCompat.alpha(1.0f);
                    viewPropertyAnimatorCompat.setInterpolator(interpolator);
                    viewPropertyAnimatorCompat.withLayer();
                    // Clears any listener left on this view's animator by an earlier hide
                    // animation, so it does not fire when this show animation ends.
                    viewPropertyAnimatorCompat.setListener(null);
                    viewPropertyAnimatorCompat.start();
                } else {
                    viewPropertyAnimatorCompat = ViewCompat.animate(checkFab);
                    viewPropertyAnimatorCompat.scaleX(0.0f);
                    viewPropertyAnimatorCompat.scaleY(0.0f);
                    viewPropertyAnimatorCompat.alpha(0.0f);
                    viewPropertyAnimatorCompat.setInterpolator(interpolator);
                    viewPropertyAnimatorCompat.withLayer();
                    SelectGrapesAnimationListener animationListener = new SelectGrapesAnimationListener(SelectGrapesActivity.this);
                    // the listener is only attached while the animated view is still referenced
                    if (checkFab != null) {
                        viewPropertyAnimatorCompat.setListener(animationListener);
                    }
                    viewPropertyAnimatorCompat.start();
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.filter_search_menu, menu);
        final SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setQueryHint(getString(R.string.search_grapes));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit to the SearchView's default handling; filtering
                // already happened on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // The filtered lists are rebuilt before the ReloadEvent is posted, so anything
                // reacting to the event reads the new matches rather than the previous ones.
                filterGrapes(s);
                EventBus.getDefault().post(new GrapeFragment.ReloadEvent());
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_done) {
            finishWithSelection();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean isGrapeSelected(Grape grape) {
        // Linear search by value through selectedIds; cost grows with the number of picked grapes.
        return selectedIds.contains(grape.getId());
    }

    @Override
    public void onGrapeClicked(Grape grape) {
        if (selectedIds.contains(grape.getId())) {
            // The id goes in as a Long, so ArrayList.remove(Object) drops the matching id instead
            // of treating it as an index.
            selectedIds.remove(grape.getId());
        } else {
            selectedIds.add(grape.getId());
        }
        // Only the checked state changed, so a RefreshEvent is posted rather than the ReloadEvent
        // used after filtering.
        EventBus.getDefault().post(new GrapeFragment.RefreshEvent());
    }

    /**
     * Keeps each grape whose name, lower-cased with Locale.ENGLISH so the result does not depend
     * on the device locale, contains the lower-cased filter; a null or empty filter keeps every
     * grape. For example "pin" keeps "Pinot Noir" and "Pinotage" but drops "Merlot". Each filtered
     * list keeps its source order, and a null source list leaves its filtered list empty.
     */
    public void filterGrapes(String filter) {
        filteredPopularGrapes.clear();
        if (popularGrapes != null) {
            for (Grape grape : popularGrapes) {
                if (filter != null && !filter.isEmpty()) {
                    if (!grape.getName().toLowerCase(Locale.ENGLISH).contains(filter.toLowerCase(Locale.ENGLISH))) {
                        continue;
                    }
                }
                filteredPopularGrapes.add(grape);
            }
        }
        filteredAllGrapes.clear();
        if (allGrapes != null) {
            for (Grape grape : allGrapes) {
                if (filter != null && !filter.isEmpty()) {
                    if (!grape.getName().toLowerCase(Locale.ENGLISH).contains(filter.toLowerCase(Locale.ENGLISH))) {
                        continue;
                    }
                }
                filteredAllGrapes.add(grape);
            }
        }
    }

    /**
     * Hands out the filtered list object itself, not a copy, so filterGrapes changes what a
     * fragment already holds; any list type other than POPULAR or ALL gets null.
     */
    @Override
    /**
     * returns either a filtered popular list or a filtered full list
     */
    public ArrayList<Grape> getGrapesForFilter(GrapeFragment.GrapeListType grapeListType) {
        ArrayList<Grape> grapeList = null;
        switch (grapeListType) {
            case POPULAR:
                grapeList = filteredPopularGrapes;
                break;
            case ALL:
                grapeList = filteredAllGrapes;
        }
        return grapeList;
    }

    public final void showGrapeTabs() {
        // The flipper moves to the tabs page even when allGrapes is null, and in that case no
        // adapter is set and the tabs stay empty.
        flipper.setDisplayedChild(1);
        if (allGrapes != null) {
            viewPager.setAdapter(new GrapePagerAdapter(getSupportFragmentManager()));
            tabLayout.setupWithViewPager(viewPager);
            // Both tabs get the same custom tab layout; setupWithViewPager must run first, since
            // it creates the tabs that getTabAt returns.
            tabLayout.getTabAt(0).setCustomView(R.layout.search_tab);
            tabLayout.getTabAt(1).setCustomView(R.layout.search_tab);
            // Passing null copies every loaded grape into both filtered lists, so the tabs open
            // unfiltered.
            filterGrapes(null);
        }
    }

    public final void loadOrFetchGrapes() {
        // Only an empty grape table triggers a download; with any rows stored the local data is
        // used as is and nothing is fetched.
        if (WineDatabaseHelper.getGrapeDao().count() == 0) {
            flipper.setDisplayedChild(0);
            if (CheckoutUtils.isOnline()) {
                AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        try {
                            // execute() blocks until the response arrives, which doInBackground
                            // allows since it runs off the main thread; a non-success response or
                            // an IOException skips loadGrapes and leaves allGrapes null.
                            Response<Grape[]> response = ApiClient.getInstance().getApi().getAllGrapes().execute();
                            if (response.isSuccessful()) {
                                saveGrapes(SelectGrapesActivity.this, response.body());
                                loadGrapes();
                            }
                        } catch (IOException e) {
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        // allGrapes is set only by loadGrapes, so null here means the download
                        // failed; a successful but empty body still runs loadGrapes, which sets an
                        // empty list, and the tabs are shown with no grapes.
                        if (allGrapes == null) {
                            flipper.setDisplayedChild(2);
                            errorMessageView.setText(getString(R.string.networkconnectivity_title));
                            tryAgainView.setText(getString(R.string.networkconnectivity_desc));
                        } else {
                            SelectGrapesActivity.this.showGrapeTabs();
                        }
                    }
                };
                task.execute();
            } else {
                flipper.setDisplayedChild(2);
                if (CheckoutUtils.isOnline()) {
                    errorMessageView.setText(getString(R.string.networkconnectivity_title));
                    tryAgainView.setText(getString(R.string.networkconnectivity_desc));
                } else {
                    errorMessageView.setText(getString(R.string.no_internet_connection));
                    tryAgainView.setText(getString(R.string.try_again_when_you_are_online));
                }
            }
        } else {
            // Both calls run on the calling thread, so the table is read before the tabs are built
            // from it.
            loadGrapes();
            showGrapeTabs();
        }

    }

    public final void loadGrapes() {
        QueryBuilder<Grape> queryBuilder = WineDatabaseHelper.getGrapeDao().queryBuilder();
        // The popular list is picked by wines_count, highest first, and capped at 40 rows before
        // the name sort below reorders it.
        queryBuilder.orderDesc(GrapeDao.Properties.Wines_count);
        queryBuilder.limit(40);
        popularGrapes = queryBuilder.list();

        QueryBuilder<Grape> allGrapesQuery = WineDatabaseHelper.getGrapeDao().queryBuilder();
        allGrapesQuery.orderAsc(GrapeDao.Properties.Name);
        allGrapes = allGrapesQuery.list();
        // An English Collator compares names by language rules rather than raw character codes, so
        // the popular tab reads alphabetically while its members are still the 40 with the most
        // wines.
        final Collator collator = Collator.getInstance(Locale.ENGLISH);
        if (popularGrapes != null) {
            Collections.sort(popularGrapes, new Comparator<Grape>() {
                public int compare(Grape grape, Grape grape1) {
                    return collator.compare(grape.getName(), grape1.getName());
                }
            });
        }

        //set selection from intent
        if (getIntent().hasExtra("grapes_list")) {
            long[] currentGrapeIds = getIntent().getLongArrayExtra("grapes_list");
            // Every stored grape is checked against every id in the extra, and only ids with a
            // matching stored grape are selected; an id with no row in the table is dropped.
            for (Grape grape : allGrapes) {
                for (long grapeId : currentGrapeIds) {
                    if ((grapeId) == (grape.getId())) {
                        selectedIds.add(grape.getId());
                    }
                }
            }
        }

    }

    /** Confirms the picked grapes: returns them to the caller and closes. */
    public void confirmSelection() {
        finishWithSelection();
    }

    public final void finishWithSelection() {
        // Packs the ids into a long[] in selection order and returns them under grapes_list with
        // RESULT_OK, even when nothing is picked, so the caller then gets an empty array rather
        // than a missing extra.
        if (selectedIds != null) {
            Intent returnIntent = new Intent();
            long[] idArray = new long[selectedIds.size()];
            int index = 0;
            for (Long id : selectedIds) {
                idArray[index] = id;
                index++;
            }
            returnIntent.putExtra("grapes_list", idArray);
            returnIntent.putExtra("grapes_list", idArray);
            setResult(RESULT_OK, returnIntent);
        }
        // Finishes with the shared element return transition when one is set, otherwise like a
        // plain finish.
        supportFinishAfterTransition();
    }

    /**
     * One page per GrapeListType value: position i maps to values()[i] in both getItem and
     * getPageTitle, so page order follows the enum's declaration order.
     */
    public class GrapePagerAdapter extends FragmentPagerAdapter {

        public GrapePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            GrapeFragment.GrapeListType grapeListType = GrapeFragment.GrapeListType.values()[position];

            switch (grapeListType) {
                case POPULAR: {
                    GrapeFragment fragment = new GrapeFragment();
                    Bundle bundle = new Bundle();
                    // The list type travels in the arguments Bundle under BUNDLE_KEY_TYPE;
                    // arguments are kept when the fragment manager recreates a fragment.
                    bundle.putSerializable("BUNDLE_KEY_TYPE", GrapeFragment.GrapeListType.POPULAR);
                    fragment.setArguments(bundle);
                    return fragment;
                }
                case ALL: {
                    GrapeFragment fragment = new GrapeFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("BUNDLE_KEY_TYPE", GrapeFragment.GrapeListType.ALL);
                    fragment.setArguments(bundle);
                    return fragment;
                }
                default:
                    // Reached only for an enum value other than POPULAR and ALL, since position
                    // always indexes GrapeListType.values().
                    throw new IllegalArgumentException("position " + position + " not handled");
            }
        }

        @Override
        public int getCount() {
            return GrapeFragment.GrapeListType.values().length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            GrapeFragment.GrapeListType grapeListType = GrapeFragment.GrapeListType.values()[position];

            switch (grapeListType) {
                case POPULAR: {
                    return getString(R.string.popular_grapes);
                }
                case ALL: {
                    return getString(R.string.all_grapes);
                }
                default:
                    // A list type with no title here gets a null page title rather than an
                    // exception.
                    return null;
            }
        }
    }
}
