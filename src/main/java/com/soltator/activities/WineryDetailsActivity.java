/*
 * Shows one winery's details, its wines split over red, white and other pages, and an optional map
 * page. The winery is found from the launching intent's link path or its "winery_id" extra and
 * read from the local database. It is then fetched again from the backend, saved, and re-read, and
 * the header and wine lists are refilled from the database each time. Sync-job events and price
 * events arrive over EventBus between onStart and onStop, and the pager adapter builds one
 * fragment per page on demand and keeps it in a field. Fragments created so far are updated
 * directly by these paths.
 */
package com.soltator.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.appindexing.FirebaseUserActions;
import com.google.firebase.appindexing.builders.Actions;
import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.databasemanager.vivinomodels.WineryDao;
import com.soltator.fragmentactivities.GoogleMapFragment;
import com.soltator.fragments.WineryListFragment;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.restmanager.vivinomodels.WineryBackend;
import com.soltator.views.ViewUtils;

import app.checkout.util.CheckoutUtils;
import app.analytics2.EventTracker;
import app.database.WineDatabaseHelper;
import app.jobs.SyncWineryWinesJob;
import app.jobs.events.PriceAvailabilityHolder;
import app.jobs.events.WineryWinesEvent;
import app.listeners.WineryOfflineRetryListener;
import app.core.listeners.WineryPageChangeListener;
import app.vintage.RemoteConfigManager;
import app.vintage.WineDataSaver;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import androidx.fragment.app.FragmentPagerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONObject;

import soltator.web.app.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WineryDetailsActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Page indexes double as ViewPager positions, so their order must match the cases in
     * WineryPagerAdapter.getItem and the count in getCount.
     */
    public static final String TAG = WineryDetailsActivity.class.getSimpleName();
    private static final int RED_TAB = 0;
    private static final int WHITE_TAB = 1;
    private static final int OTHER_TAB = 2;
    private static final int MAP_TAB = 3;

    /**
     * Child 0 is shown while loading, child 1 once loadWines fills the header, and child 2 by
     * showError.
     */
    public ViewFlipper viewFlipper;

    /**
     * Zero means no id is known yet; loadWineryFromIntent then falls back to the "winery_id"
     * extra.
     */
    public long wineryId;
    /**
     * When non-null, lookups go by this name instead of by wineryId, both in the database and in
     * the backend request.
     */
    public String seoName;
    public TextView wineryNameText;
    public TextView regionCountryText;
    public TextView wineCountText;
    public TextView wineMakerText;
    public TextView avgRatingText;
    public TextView totalRatingText;
    public ImageView countryIcon;
    public TextView redWinesButton;
    public TextView whiteWinesButton;
    public TextView otherWinesButton;
    public TextView mapButton;
    public TextView errorMessageText;
    public TextView tryAgainText;

    public WineryDetailsActivity.WineryPagerAdapter pagerAdapter;
    public ViewPager pager;
    public WineryListFragment redWinesFragment;
    public WineryListFragment whiteWinesFragment;
    public WineryListFragment otherWinesFragment;
    public GoogleMapFragment mapFragment;

    /**
     * Only RED_TAB to MAP_TAB are used; selectTab reads it to pick which button to highlight and
     * which page to show.
     */
    public int selectedTab = RED_TAB;
    /**
     * Latest database result from loadWines; new fragments receive it in getItem, and sync events
     * push it to existing ones.
     */
    public List<Wine> wines;
    public Winery winery;
    // Price and availability
    public Map<Long, MerchantCheckoutPricesAndAvailability> merchantPrices = new HashMap<>();
    public final Set<Long>   pendingWineIds  = new HashSet<>();
    /**
     * A price event is applied only when its name is in this set.
     */
    public final Set<String> pendingSeoNames = new HashSet<>();

    /**
     * Static so listeners holding the activity can call it; it flips to the error child and picks
     * text by connectivity.
     */
    public static void showError(WineryDetailsActivity wineryDetailsActivity) {
        wineryDetailsActivity.viewFlipper.setDisplayedChild(2);
        // Online means the request itself failed, so the connectivity title and description
        // strings are shown; offline gets the no-internet pair instead.
        if (CheckoutUtils.isOnline()) {
            wineryDetailsActivity.errorMessageText.setText(wineryDetailsActivity.getResources().getString(R.string.networkconnectivity_title));
            wineryDetailsActivity.tryAgainText.setText(wineryDetailsActivity.getResources().getString(R.string.networkconnectivity_desc));

        } else {
            wineryDetailsActivity.errorMessageText.setText(wineryDetailsActivity.getResources().getString(R.string.no_internet_connection));
            wineryDetailsActivity.tryAgainText.setText(wineryDetailsActivity.getResources().getString(R.string.try_again_when_you_are_online));
        }
    }

    /**
     * Used by the up button and the back key; the slide-out transition is applied only when the
     * opener passed "with_animation".
     */
    public final void goBack() {
        finish();

        if (getIntent().getBooleanExtra("with_animation", false))
            overridePendingTransition(R.anim.in_from_left_animation, R.anim.out_from_right_animation);
    }

    /**
     * Resolves which winery to show and loads any local copy into winery, which may stay null when
     * nothing is stored yet.
     */
    public final void loadWineryFromIntent() {
        if (getIntent().getData() != null) {
            Uri dataUri = getIntent().getData();

            Matcher matcher;

            String wineryIdentifier;
            // Both patterns capture the winery segment as group 1. With
            // "/wineries/chateau-x/vintages/2015", group 1 is "chateau-x". With "/wineries/123",
            // group 1 is "123".
            if (dataUri.getPath().contains("vintages")) {
                matcher = Pattern.compile("/wineries/(.*)/vintages/(.*)").matcher(dataUri.getPath());
            } else
                matcher = Pattern.compile("/wineries/(.*)").matcher(dataUri.getPath());

            // A path that matches neither pattern leaves wineryId and seoName as they were.
            if (matcher.matches()) {
                wineryIdentifier = matcher.group(1);
                // The path segment is either a numeric id or an SEO name
                try {
                    // "123" parses and sets wineryId, while "chateau-x" throws and becomes
                    // seoName.
                    wineryId = Long.parseLong(wineryIdentifier);
                } catch (NumberFormatException ex) {
                    seoName = wineryIdentifier;
                }
            }
        }

        // Name lookups take the first stored row with that name; when none is found, winery stays
        // null and wineryId is left unchanged.
        if (seoName != null) {
            QueryBuilder<Winery> queryBuilder = WineDatabaseHelper.getWineryDao().queryBuilder();
            queryBuilder.where(WineryDao.Properties.Seo_name.eq(seoName));
            queryBuilder.limit(1);
            winery = queryBuilder.unique();
            if (winery != null) {
                wineryId = winery.getId();
            }
        } else if (wineryId == 0) {
            // Reached only when neither the link nor an earlier load gave an id; a missing extra
            // yields 0.
            wineryId = this.getIntent().getLongExtra("winery_id", 0);
            winery = WineDatabaseHelper.getWineryDao().loadDeep(wineryId);
        } else {
            winery = WineDatabaseHelper.getWineryDao().loadDeep(wineryId);
        }
        // The page count depends on winery, so the adapter is told to recount after each lookup.
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Starts a backend fetch and, when a local copy exists, shows it at once instead of waiting.
     * Tracking and the sync job run once per call, either here or in the response.
     */
    public final void loadWinery() {
        // Captured before the request so the callback knows whether the local branch below already
        // tracked the view and queued the sync job.
        final boolean hadWinery = null != winery;
        viewFlipper.setDisplayedChild(0);
        Callback<WineryBackend> callback = new Callback<WineryBackend>() {
            @Override
            public void onResponse(Call<WineryBackend> call, Response<WineryBackend> response) {
                if (response.isSuccessful()) {
                    WineryBackend wineryBackend = response.body();
                    // The response is saved first and the winery is read back from the database,
                    // so the screen always shows the stored form.
                    WineDataSaver.saveWinery(wineryBackend);
                    // Adopting the backend id and name means later lookups, including the next
                    // onResume, use these values.
                    wineryId = wineryBackend.getId();
                    seoName = wineryBackend.getSeo_name();

                    winery = WineDatabaseHelper.getWineryDao().load(wineryId);
                    if (pagerAdapter != null) {
                        pagerAdapter.notifyDataSetChanged();
                    }
                    loadWines();

                    if (!hadWinery) {
                        trackWineryView(winery);
                        MainApplication.sessionManager.addJobInBackground(new SyncWineryWinesJob(wineryId, true));
                    }
                } else {
                    // A non-success status shows the same error view as a failed call.
                    showError(WineryDetailsActivity.this);
                }
            }

            @Override
            public void onFailure(Call<WineryBackend> call, Throwable t) {
                showError(WineryDetailsActivity.this);
            }
        };

        if (seoName == null) {
            getApiService().getWineryDetails(wineryId).enqueue(callback);
        } else {
            getApiService().getWineryDetailsFromSeo(seoName).enqueue(callback);
        }

        // Runs right after the request is queued, before any response, so stored data appears
        // while the fetch is pending.
        if (winery != null) {
            loadWines();
            trackWineryView(winery);
            MainApplication.sessionManager.addJobInBackground(new SyncWineryWinesJob(wineryId, true));
        }
    }

    /**
     * Each of the four buttons maps to its page constant; selectTab then restyles the buttons and
     * scrolls the pager.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnRedWines) {
            selectedTab = RED_TAB;
            selectTab(false);
        } else if (v.getId() == R.id.btnWhiteWines) {
            selectedTab = WHITE_TAB;
            selectTab(false);
        } else if (v.getId() == R.id.btnOtherWines) {
            selectedTab = OTHER_TAB;
            selectTab(false);
        } else if (v.getId() == R.id.btnLocationOnMap) {
            selectedTab = MAP_TAB;
            selectTab(false);
        }
    }

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        EventTracker.trackItemView("Android - Wine Page - Winery Details");
        setContentView(R.layout.winery_detail_layout);

        viewFlipper = (ViewFlipper) findViewById(R.id.winery_details_viewflipper);
        // Asks the flipper to report a transparent region to the window, using itself as the
        // region.
        viewFlipper.requestTransparentRegion(viewFlipper);
        errorMessageText = (TextView) findViewById(R.id.txtErrorMessage);
        tryAgainText = (TextView) findViewById(R.id.txtTryAgain);
        Button tryAgainBTN = (Button) findViewById(R.id.btnRetry);

        pager = (ViewPager) findViewById(R.id.pager);
        pager.addOnPageChangeListener(new WineryPageChangeListener(this));
        // The adapter is attached before loadWineryFromIntent runs, so its page count is 0 until a
        // winery is known.
        pagerAdapter = new WineryDetailsActivity.WineryPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);

        wineryNameText = (TextView) findViewById(R.id.winery_name_textView);
        regionCountryText = (TextView) findViewById(R.id.regionCountry_txt);
        wineCountText = (TextView) findViewById(R.id.wineryWineCount);
        wineMakerText = (TextView) findViewById(R.id.wineryWineMaker);
        avgRatingText = (TextView) findViewById(R.id.avg_rating);
        totalRatingText = (TextView) findViewById(R.id.total_rating);
        countryIcon = (ImageView) findViewById(R.id.country_icon_imageview);

        redWinesButton = (TextView) findViewById(R.id.btnRedWines);
        whiteWinesButton = (TextView) findViewById(R.id.btnWhiteWines);
        otherWinesButton = (TextView) findViewById(R.id.btnOtherWines);
        mapButton = (TextView) findViewById(R.id.btnLocationOnMap);
        mapButton.setVisibility(View.VISIBLE);
        mapButton.setOnClickListener(this);

        redWinesButton.setOnClickListener(this);
        whiteWinesButton.setOnClickListener(this);
        otherWinesButton.setOnClickListener(this);
        // Passing true restyles the buttons only and leaves the pager where it is during creation.
        selectTab(true);

        tryAgainBTN.setOnClickListener(new WineryOfflineRetryListener(this));

        // Opening from a map goes through the same click path as a tap on the map button.
        if (getIntent().getBooleanExtra("arg_from_map", false)) {
            mapButton.performClick();
        }

        loadWineryFromIntent();

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            ViewUtils.setActionBarTypeface(this);
        }
    }

    @Override
    public void onDestroy() {
        // Each list fragment's cache is cleared only for fragments that were actually created.
        if (redWinesFragment != null) {
            redWinesFragment.clearCache();
        }
        if (whiteWinesFragment != null) {
            whiteWinesFragment.clearCache();
        }
        if (otherWinesFragment != null) {
            otherWinesFragment.clearCache();
        }
        super.onDestroy();
    }

    /**
     * Only events for the winery on screen are handled; events for other ids are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WineryWinesEvent syncedEvent) {
        if (syncedEvent.id == wineryId) {
            // loadWines re-queries the database, and the fresh list is then handed to every
            // fragment created so far.
            loadWines();
            if (wines != null) {
                if (redWinesFragment != null) {
                    redWinesFragment.setWines(wines);
                }
                if (whiteWinesFragment != null) {
                    whiteWinesFragment.setWines(wines);
                }
                if (otherWinesFragment != null) {
                    otherWinesFragment.setWines(wines);
                }
            }
        }
    }

    /**
     * This screen ignores these results.
     */
    @Override
    public void onJsonResult(JSONObject jobj, boolean isGoogle) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the key-down stops the default back handling, so the press is acted on once in
        // onKeyUp.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back goes through goBack so the optional slide transition is applied.
            goBack();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            goBack();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        // The tab state is reapplied only when a winery was already loaded, for example when
        // coming back to the screen.
        if (winery != null) {
            selectTab(false);
        }
        // Both loads run on every resume, so returning to the screen refetches the winery from the
        // backend.
        loadWineryFromIntent();
        loadWinery();
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is kept to onStart–onStop, so sync and price events are received only while
        // the screen is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();
        // Ends the view action started in trackWineryView; it is kept on the shared
        // RemoteConfigManager instance so start and end reach the same object.
        if (remoteConfigManager.action != null) {
            FirebaseUserActions.getInstance().end(remoteConfigManager.action);
        }
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Builds a view action from the winery's name and a web URL made from its SEO name, then
     * stores and starts it.
     */
    public final void trackWineryView(Winery winery){
        String url = "https://www.wine-app.example/wineries/" + winery.getSeo_name();
        RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();
        remoteConfigManager.action = Actions.newView(winery.getName(), url);
        FirebaseUserActions.getInstance().start(remoteConfigManager.action);
    }

    /**
     * Resets all four buttons to their inactive icon and light text, then highlights the selected
     * one. The pager is scrolled only when isOnCreate is false and an adapter exists.
     */
    public final void selectTab(boolean isOnCreate) {

        redWinesButton.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(com.soltator.views.R.drawable.winetype_red), null, null);
        whiteWinesButton.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(com.soltator.views.R.drawable.winetype_white), null, null);
        otherWinesButton.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(com.soltator.views.R.drawable.winetype_other), null, null);
        mapButton.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.drawable.ic_route_grey600_36dp), null, null);

        redWinesButton.setTextColor(getColor(R.color.light_text));
        whiteWinesButton.setTextColor(getColor(R.color.light_text));
        otherWinesButton.setTextColor(getColor(R.color.light_text));
        mapButton.setTextColor(getColor(R.color.light_text));

        // No case matches a value outside the four constants; then every button stays inactive and
        // the pager does not move.
        switch (selectedTab) {
            case WHITE_TAB:
                whiteWinesButton.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(com.soltator.views.R.drawable.winetype_white_active), null, null);
                whiteWinesButton.setTextColor(getColor(R.color.dark_text));

                if (!isOnCreate && pagerAdapter != null) {
                    pager.setCurrentItem(WHITE_TAB, true);
                }

                break;
            case OTHER_TAB:
                otherWinesButton.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(com.soltator.views.R.drawable.winetype_other_active), null, null);
                otherWinesButton.setTextColor(getColor(R.color.dark_text));

                if (!isOnCreate && pagerAdapter != null) {
                    pager.setCurrentItem(OTHER_TAB, true);
                }


                break;
            case MAP_TAB:
                mapButton.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.drawable.ic_route_black_36dp), null, null);
                mapButton.setTextColor(getColor(R.color.dark_text));

                if (!isOnCreate && pagerAdapter != null) {
                    pager.setCurrentItem(MAP_TAB, true);
                }
                break;
            case RED_TAB:

                redWinesButton.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(com.soltator.views.R.drawable.winetype_red_active), null, null);
                redWinesButton.setTextColor(getColor(R.color.dark_text));

                if (!isOnCreate && pagerAdapter != null) {
                    pager.setCurrentItem(RED_TAB, true);
                }
                break;
        }
    }

    /**
     * Reads this winery's wines from the local database, moves each wine's first year-less vintage
     * out of its list into the three list fragments, and then fills the header views. When the
     * query returns no wines and no winery is loaded yet it returns before any header view is
     * touched, so the header keeps whatever it showed before.
     */
    public void loadWines() {
        // Reads straight from the local database, so it shows whatever the latest save or sync job
        // stored.
        QueryBuilder<Wine> queryBuilder = WineDatabaseHelper.getWineDao().queryBuilder();
        queryBuilder.where(WineDao.Properties.Winery_id.eq(wineryId));

        wines = queryBuilder.list();
        if (wines.isEmpty() && winery == null) {
            return;
        }

        for (Wine wine : wines) {
            // Resetting drops the entity's cached vintage list, so the next getVintageList reads
            // the current rows.
            wine.resetVintageList();

            // Find the first vintage without a known year
            int vintageToBeRemoved = -1;
            List<Vintage> vintageList = wine.getVintageList();
            // Only the first match is taken: with years "2015", "", "U.V." the entry at index 1 is
            // removed and the later one stays in the list.
            for (int i = 0; i < vintageList.size(); i++) {
                Vintage vintage = vintageList.get(i);
                if (TextUtils.isEmpty(vintage.getYear()) || "U.V.".equalsIgnoreCase(vintage.getYear())) {
                    vintageToBeRemoved = i;
                    break;
                }
            }

            if (vintageToBeRemoved != -1) {
                final long wineId = wine.getId();
                // The vintage is removed from the wine's list and passed to each list fragment
                // that exists at this point. Fragments created later do not receive it.
                final Vintage vintage = vintageList.remove(vintageToBeRemoved);
                // Pass to RED_TAB and WHITE_TAB and OTHER_TAB fragments
                if (redWinesFragment != null)
                    redWinesFragment.addUVVintage(wineId, vintage);
                if (whiteWinesFragment != null)
                    whiteWinesFragment.addUVVintage(wineId, vintage);
                if (otherWinesFragment != null)
                    otherWinesFragment.addUVVintage(wineId, vintage);
            }
        }

        // Update winery
        final Winery winery = this.winery;
        // The content child is shown before the header is filled.
        viewFlipper.setDisplayedChild(1);
        wineryNameText.setText(winery.getName());

        String regionName = null;
        if (winery.getLocal_region() != null) {
            regionName = winery.getLocal_region().getName();
        }

        String countryName = null;
        if (winery.getLocal_region() != null) {
            countryName = winery.getLocal_region().getCountry();
        }
        // The address country is used only when the local region gives no country.
        if (TextUtils.isEmpty(countryName) && winery.getAddress() != null && !TextUtils.isEmpty(winery.getAddress().country)) {
            countryName = winery.getAddress().country;
        }
        if (countryName != null) {
            // The country code becomes a display name; with region "Napa" and code "us" in an
            // English locale the text becomes "Napa, United States", and with no region it is just
            // the country name.
            String transaltedCountry = new Locale(CoreApplication.defaultLocale.getLanguage(), countryName).getDisplayCountry();
            if (!TextUtils.isEmpty(regionName)) {
                if (!TextUtils.isEmpty(transaltedCountry)) {
                    regionName = regionName + ", " + transaltedCountry;
                }
            } else {
                regionName = transaltedCountry;
            }
        }
        // The flag follows the raw country value, so it can show even when no display name was
        // produced.
        if (TextUtils.isEmpty(countryName)) {
            countryIcon.setVisibility(View.GONE);
        } else {
            countryIcon.setVisibility(View.VISIBLE);
            countryIcon.setImageDrawable(ViewUtils.getCountryFlagDrawable(getApplicationContext(), countryName));
        }
        if (!TextUtils.isEmpty(regionName)) {
            regionCountryText.setVisibility(View.VISIBLE);
            regionCountryText.setText(regionName);
        } else {
            regionCountryText.setVisibility(View.GONE);
        }
        // Hiding the winemaker line would leave a gap, so the wine count is re-anchored below the
        // region row.
        if (TextUtils.isEmpty(winery.getWinemaker()) || winery.getWinemaker().startsWith("null")) {
            wineMakerText.setVisibility(View.GONE);

            RelativeLayout.LayoutParams paramsTxt = (RelativeLayout.LayoutParams) wineCountText.getLayoutParams();
            paramsTxt.addRule(RelativeLayout.BELOW, R.id.llForRegionCountry);
            wineCountText.setLayoutParams(paramsTxt);
        } else {
            wineMakerText.setText(String.format(getString(R.string.winemaker_space), winery.getWinemaker()));
        }

        // A count of 12 gives the plural string for 12 with 12 filled in; zero or missing
        // statistics give empty text.
        if (winery.getWineryStatistics() != null && winery.getWineryStatistics().getWines_count() > 0) {
            wineCountText.setText(getResources().getQuantityString(R.plurals.wine_plural,
                    winery.getWineryStatistics().getWines_count(),
                    winery.getWineryStatistics().getWines_count()));
        } else {
            wineCountText.setText("");
        }

        // An average of exactly 0 is treated as no rating and shows nothing.
        if (winery.getWineryStatistics() != null && winery.getWineryStatistics().getRatings_average() != 0) {
            float avgRating = winery.getWineryStatistics().getRatings_average();
            avgRatingText.setText(String.valueOf(avgRating));
        } else {
            avgRatingText.setText("");
        }

        if (winery.getWineryStatistics() != null && winery.getWineryStatistics().getRatings_count() != 0) {
            // A count of 1 is passed as the text "1". Larger counts are formatted with English
            // grouping, so 12345 shows as "12,345".
            if ("1".equalsIgnoreCase(String.valueOf(winery.getWineryStatistics().getRatings_count()))) {
                totalRatingText.setText(getResources().getQuantityString(R.plurals.ratings_plural,
                        Integer.parseInt(String.valueOf(winery.getWineryStatistics().getRatings_count())),
                        String.valueOf(winery.getWineryStatistics().getRatings_count())));
            } else {
                DecimalFormat countFormat = (DecimalFormat) NumberFormat.getInstance(Locale.ENGLISH);
                countFormat.getDecimalFormatSymbols().setGroupingSeparator(',');
                totalRatingText.setText(getResources().getQuantityString(R.plurals.ratings_plural,
                        Integer.parseInt(String.valueOf(winery.getWineryStatistics().getRatings_count())),
                        countFormat.format(Integer.parseInt(String.valueOf(winery.getWineryStatistics().getRatings_count())))));
            }
        } else {
            totalRatingText.setText("");
        }

        // Same rule as getCount: both coordinates present and not both zero. This keeps the map
        // button and the fourth page in step.
        if (winery.getLatitude() != null && winery.getLongitude() != null &&
                (winery.getLatitude() != 0 || winery.getLongitude() != 0)) {
            mapButton.setVisibility(View.VISIBLE);
        } else {
            mapButton.setVisibility(View.GONE);
        }
    }

    /**
     * Every startActivity from this screen checks the current user id. With no user (id 0 or less)
     * this screen closes and the splash screen opens in place of the requested intent.
     */
    @Override
    public void startActivity(Intent intent) {
        CoreApplication.getCurrentUserId();
        if (CoreApplication.getCurrentUserId() <= 0) {
            finish();
            super.startActivity(new Intent(this, SplashActivity.class));
        } else {
            super.startActivity(intent);
        }
    }

    // Price and availability
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PriceAvailabilityHolder priceAvailabilityHolder) {
        // Events for names not in pendingSeoNames are dropped without touching merchantPrices.
        if (pendingSeoNames.contains(priceAvailabilityHolder.name)) {
            merchantPrices.putAll(priceAvailabilityHolder.vintagesById);
            // Only adapters of fragments that exist and have an adapter are refreshed; the map
            // page is not touched.
            if (redWinesFragment != null && redWinesFragment.adapter != null) {
                redWinesFragment.adapter.notifyDataSetChanged();
            }
            if (whiteWinesFragment != null && whiteWinesFragment.adapter != null) {
                whiteWinesFragment.adapter.notifyDataSetChanged();
            }
            if (otherWinesFragment != null && otherWinesFragment.adapter != null) {
                otherWinesFragment.adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * FragmentPagerAdapter keeps fragments it already added, so getItem builds each page at most
     * once per field and then returns the stored instance.
     */
    public class WineryPagerAdapter extends FragmentPagerAdapter {

        public WineryPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case WHITE_TAB:
                    if (whiteWinesFragment == null) {
                        // Each list page passes a different first argument to newInstance; white
                        // uses 2, red 1 and other 0. A fragment built before loadWines has run
                        // gets no wines until a later setWines.
                        whiteWinesFragment = WineryListFragment.newInstance(2, winery);
                        if (wines != null) {
                            whiteWinesFragment.setWines(wines);
                        }
                    }
                    return whiteWinesFragment;

                case RED_TAB:
                    if (redWinesFragment == null) {
                        redWinesFragment = WineryListFragment.newInstance(1, winery);
                        if (wines != null) {
                            redWinesFragment.setWines(wines);
                        }
                    }
                    return redWinesFragment;
                case OTHER_TAB:
                    if (otherWinesFragment == null) {
                        otherWinesFragment = WineryListFragment.newInstance(0, winery);
                        if (wines != null) {
                            otherWinesFragment.setWines(wines);
                        }
                    }
                    return otherWinesFragment;

                case MAP_TAB:
                    if (mapFragment == null) {
                        mapFragment = new GoogleMapFragment();
                    }
                    // The map page is given a fresh Place with the winery's current coordinates
                    // each time getItem is called for it.
                    Place place = new Place();
                    place.setLat(winery.getLatitude());
                    place.setLng(winery.getLongitude());
                    mapFragment.place = place;
                    return mapFragment;
                // Positions outside the four constants fall back to the red page.
                default:
                    if (redWinesFragment == null) {
                        redWinesFragment = WineryListFragment.newInstance(1, winery);
                        if (wines != null) {
                            redWinesFragment.setWines(wines);
                        }
                    }
                    return redWinesFragment;
            }
        }

        @Override
        public int getCount() {
            // No pages exist until a winery is loaded, which is why loadWineryFromIntent and
            // loadWinery call notifyDataSetChanged.
            if (winery == null) {
                return 0;
            }

            if (winery.getLatitude() != null && winery.getLongitude() != null &&
                    (winery.getLatitude() != 0 || winery.getLongitude() != 0)) {
                // Coordinates of 0.0, 0.0 count as missing, so such a winery gets 3 pages and no
                // map page.
                return 4;
            }
            return 3;
        }
    }


}
