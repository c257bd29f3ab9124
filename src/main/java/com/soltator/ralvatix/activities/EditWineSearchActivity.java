/*
 * Lets the user replace the wine of a stored user vintage by searching for another one. The
 * vintage is loaded by the local id in the intent, and the activity finishes at once if none is
 * found. When the vintage has a server id, a progress dialog is shown and fresh data is requested
 * through the API. A ViewPager holds either a winery-scoped tab plus an all-catalog tab, or only
 * the all-catalog tab. Every query change is posted on the EventBus as a TextFlag for the result
 * fragments, and picking a result opens ChangeWineConfirmationActivity.
 */
package com.soltator.ralvatix.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lapism.searchview.SearchView;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.othermodels.WineryReviewStatus;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.ralvatix.R;
import com.soltator.ralvatix.fragments.SearchVintageResultsFragment;
import com.soltator.ralvatix.fragments.WinerySearchVintageResultsFragment;

import app.analytics.Analytics;
import app.ralvatix.ui.BackPressClickListener;
import app.ralvatix.ui.BackPressDismissListener;
import app.ralvatix.ui.EditWineSearchCallback;
import app.ixvidor.adapter.IxviDorAdapter;
import app.wine.data.WineSummary;
import d.v.c1.model.TextFlag;
import app.database.WineDatabaseHelper;
import app.core.jobs.events.UserVintageChangedEvent;
import app.api.ApiClient;

import androidx.fragment.app.FragmentPagerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditWineSearchActivity extends BaseActivity implements IxviDorAdapter.ClickListener {

    /**
     * Built in onCreate after searchView is found; its pageCount decides whether the tab strip is
     * shown.
     */
    public TabPagerAdapter pagerAdapter;
    public ViewPager viewPager;
    public SearchView searchView;
    public UserVintage userVintage;
    /**
     * Holds -1 when the extra is absent; the pager uses it only when it is greater than zero and
     * otherwise falls back to the local winery's id.
     */
    public Long wineryId;
    public long localVintageId;
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With the extra missing the id defaults to 0; the DAO lookup must still yield a vintage,
        // or the branch below finishes the activity.
        localVintageId = getIntent().getLongExtra("LOCAL_USER_VINTAGE_ID", 0);
        userVintage = WineDatabaseHelper.getUserVintageDao().load(localVintageId);
        wineryId = getIntent().getLongExtra("arg_winery_id", -1);
        if (userVintage != null) {
            // Only a vintage that already carries a server id triggers the download; a purely
            // local vintage goes straight to building the screen.
            boolean isRemote = userVintage.getId() != null;
            if (isRemote) {

                // A dialog that is already showing is reused; any other old instance is dismissed
                // and replaced so two spinners never stack.
                if (progressDialog == null || !progressDialog.isShowing()) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }

                    progressDialog = new ProgressDialog(this);
                    progressDialog.setMessage(getString(R.string.loading));
                    progressDialog.show();
                }

                // The request runs asynchronously and its callback holds this activity, so the
                // views below are set up while the download is in flight.
                ApiClient.getInstance().getApi().getUserVintage(userVintage.getId(), true).enqueue(new EditWineSearchCallback(this));
            }
        } else {
            // Returning here keeps the view setup from running, since the pager adapter and
            // listeners dereference userVintage.
            supportFinishAfterTransition();
            return;
        }

        setContentView(R.layout.activity_edit_wine_search);

        viewPager = findViewById(R.id.pager);
        searchView = findViewById(R.id.searchView);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Page 0 gets the winery hint and its suggestion adapter cleared; every other page
                // gets the all-catalog hint.
                if (position == 0) {
                    searchView.setHint(getString(R.string.search_this_winery));
                    searchView.setAdapter(null);
                } else {
                    searchView.setHint(getString(R.string.search_all_soltator));
                    // The search view is reopened only when it is already open, the same
                    // test the menu and submit handlers use.
                    if (searchView.isSearchOpen()) {
                        searchView.open(true);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });

        // The adapter constructor sets the hint on searchView, so searchView must be assigned
        // before this line.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // The tab strip is hidden by default and shown only for two pages, where each tab gets the
        // custom winery_search_tab view.
        tabLayout.setVisibility(View.GONE);
        if (pagerAdapter.pageCount == 2) {
            tabLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    tab.setCustomView(R.layout.winery_search_tab);
                }
            }
        }

        searchView.findViewById(R.id.editText_input).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchView.open(true);
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting marks the text as selected and closes the open search view; the
                // fragments receive the same TextFlag event type as on typing.
                EventBus.getDefault().post(new TextFlag(query, true));
                if (searchView.isSearchOpen()) searchView.close(true);

                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Every keystroke is posted, and the flag is true only when the text ends in a
                // space: "merlot" gives false, "merlot " gives true.
                EventBus.getDefault().post(new TextFlag(query, query.endsWith(" ")));

                return true;
            }
        });

        // Start with the search view closed, without animation.
        searchView.close(false);
        searchView.setOnMenuClickListener(new SearchView.OnMenuClickListener() {
            @Override
            public void onMenuClick() {
                // While the search view is closed the menu icon acts as a back button; while it is
                // open the tap does nothing here.
                if (!searchView.isSearchOpen()) {
                    onBackPressed();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserVintageChangedEvent event) {
        // Only a change to the vintage being edited, matched by local id, refreshes the pager.
        if (event.id == userVintage.getLocal_id()) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so change events arriving while the activity
        // is stopped are not delivered.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAddClicked() {
        // Build intent and start activity
        Intent intent = new Intent(this, EditWineActivity.class);
        // Switches to adding a new wine and closes this search screen.
        intent.putExtra("arg_add_wine", true);
        startActivity(intent);


        supportFinishAfterTransition();
    }

    @Override
    public void onWineSelected(WineSummary result, int results) {
        // This flag only labels the analytics event; it is true when the chosen wine has the same
        // winery id as the current wine. For example, previous winery 12 and result winery 12 give
        // "This winery search", while a result with no wine gives null and so false.
        boolean fromWinerySearch = false;
        // If we already have a winery id on the user vintage, check if the winery ids are the same
        if (userVintage.getLocal_vintage().getLocal_wine() != null) {
            Long previousWineryId = userVintage.getLocal_vintage().getLocal_wine().getWinery_id();
            if (previousWineryId != null) {
                Long newWineryId = result.getWine() != null ? result.getWine().getWinery_id() : null;

                fromWinerySearch = previousWineryId.equals(newWineryId);
            }
        }

        CoreApplication.instance.logEventWithPayload(Analytics.Event.WINE_EDIT_CHOSEN_WINE,
                "From", fromWinerySearch ? "This winery search" : "All of Soltator Search",
                "Previous vintage id", userVintage.getVintage_id(),
                "New Vintage id", result.getId(),
                "List length", results);

        // The confirmation screen gets both the local user vintage id and the chosen vintage id;
        // this activity stays open beneath it.
        Intent intent = new Intent(this, ChangeWineConfirmationActivity.class);
        intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
        intent.putExtra("arg_new_vintage_id", result.getId());
        intent.putExtra("FROM_SEARCH", true);
        startActivity(intent);
    }

    /**
     * Inner class that reads the activity's userVintage, wineryId and searchView, so it must be
     * created after all three are set.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        public int pageCount;

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
            // Two pages are used only when the vintage's wine and that wine's local winery both
            // exist; the hint is set to match page 0.
            if (userVintage.getLocal_vintage().getLocal_wine() != null && userVintage.getLocal_vintage().getLocal_wine().getLocal_winery() != null) {
                searchView.setHint(getString(R.string.search_this_winery));
                pageCount = 2;
            }
            else {
                searchView.setHint(getString(R.string.search_all_soltator));
                pageCount = 1;
            }
        }

        @Override
        public Fragment getItem(int position) {

            // The winery fragment is only ever page 0 of two; every other case, including the
            // single-page layout, gets the all-catalog fragment.
            if (position == 0 && pageCount == 2) {
                // A positive winery id from the intent wins over the id of the wine's local
                // winery.
                long wineryIdLoc = wineryId > 0 ? wineryId : userVintage.getLocal_vintage().getLocal_wine().getLocal_winery().getId();
                Fragment fragment = new WinerySearchVintageResultsFragment();
                Bundle args = new Bundle();
                // Wineries with a completed review are shown in two columns
                if (WineDatabaseHelper.getWineryDao().load(wineryIdLoc).getReview_status() == WineryReviewStatus.Completed) {
                    // The column count is read back by IxviDorFragment.onCreate to choose a grid
                    // or a linear list.
                    args.putInt("column-count", 2);
                } else {
                    args.putInt("column-count", 1);
                }
                args.putLong("arg_winery_id", wineryIdLoc);
                args.putLong("arg_user_vintage_id", userVintage.getLocal_id());
                fragment.setArguments(args);
                return fragment;
            }

            Fragment fragment = new SearchVintageResultsFragment();
            Bundle args = new Bundle();
            // The all-catalog list is always a single column.
            args.putInt("column-count", 1);
            args.putLong("arg_user_vintage_id", userVintage.getLocal_id());
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Titles follow the same rule as getItem, so each tab's label matches its fragment.
            if (position == 0 && pageCount == 2) {
                return getString(R.string.this_winery);
            }

            return getString(R.string.all_of_soltator);

        }
    }

    /**
     * Static helper for showing a download error; both the OK button and dismissing the dialog go
     * through the back-press listeners built with the activity.
     */
    public static void showDownloadError(EditWineSearchActivity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyAlertDialogStyle);
        builder.setTitle(R.string.error);
        builder.setMessage(R.string.unable_to_download_all_wine_data);
        builder.setOnDismissListener(new BackPressDismissListener(activity));
        builder.setPositiveButton(android.R.string.ok, new BackPressClickListener(activity));
        builder.show();
    }
}
