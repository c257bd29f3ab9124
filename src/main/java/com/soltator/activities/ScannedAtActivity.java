/*
 * Lets the user choose the place where a wine was scanned: it obtains the device position, gathers
 * candidate places, and hands the chosen one back to the caller. The MapEventListener callbacks
 * (the LocationHelper is built with this activity as listener) store the coordinates. They then
 * start either the full nearby load or, if a search was submitted before any position existed, a
 * text search. Both run in AsyncTasks that query the app backend and Foursquare, save backend
 * places locally and sort everything by distance. The ViewFlipper switches between the loading
 * screen (child 0), the result list (1) and the error screen (2). Activity results either forward
 * the chosen location to an AddPriceActivity caller or save it on a UserVintage, queue sync jobs
 * and finish.
 */
package com.soltator.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lapism.searchview.SearchView;
import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.PlaceDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.CompactVenue;
import com.soltator.jsonModels.CompactVenuesResponse;
import com.soltator.jsonModels.PlaceBackend;
import com.soltator.retrofit.FourSquareAdapter;
import com.soltator.views.ViewUtils;

import app.analytics.Analytics;
import app.analytics2.EventTracker;
import app.checkout.util.CheckoutUtils;
import app.database.WineDatabaseHelper;
import app.jobs.EditLabelJob;
import app.jobs.SaveUserVintageJob2;
import app.jobs.events.IdHolder2;
import app.listeners.ScannedAtItemClickListener;
import app.util.AppUtils;
import app.vintage.MapEventListener;
import app.vintage.LocationHelper;
import app.venues.NearbyPlacesAdapter;
import app.venues.NearbyPlacesSection;
import app.venues.PlaceSeparatorAdapter;
import app.venues.PlacesAdapter;
import app.venues.ScannedAtAdapter;
import app.venues.ScannedAtPlacesAdapter;
import app.venues.SearchHistoryAdapter;
import app.venues.ShowAllSection;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;

import soltator.web.app.R;

import retrofit2.Response;

/**
 * All state lives in public fields shared by the lifecycle methods, the location callbacks and the
 * two background tasks; the tasks read latitude, longitude and the loaded records while they run.
 */
public class ScannedAtActivity extends BaseFragmentActivity implements View.OnClickListener, MapEventListener {

    /**
     * Tag for the Foursquare error logs written by both background tasks.
     */
    public final String logTag = ScannedAtActivity.class.getSimpleName();
    public RecyclerView locationListView;
    public LocationHelper locationHelper;
    public TextView errorMessageView, loadingMessageView, tryAgainView;
    /**
     * Both start at 0.0, and every check here treats a position as known only when both are
     * non-zero, so a fix exactly on the equator or prime meridian counts as no position.
     */
    public double latitude, longitude;
    public ViewFlipper viewFlipper;
    public Button retryButton;
    /**
     * Its result array holds at index 0 the nearby pairs (despite the declared element type), at 1
     * locally stored online places and at 2 offline places; set to null after onPostExecute or in
     * onDestroy.
     */
    public AsyncTask<Void, Void, List<Place>[]> placesTask;
    public AsyncTask<String, Void, List<Pair<Place, CompactVenue>>> venuesTask;
    /**
     * Stays null when the intent has no LABEL_ID extra; passed unchanged to both list adapters.
     */
    public Long labelId;
    public LabelScan labelScan;
    public UserVintage userVintage;
    public Vintage vintage;
    /**
     * Compared with AddPriceActivity's simple name to pick the result handling and the flag given
     * to the list adapters.
     */
    public String fromActivityName;
    public SearchView searchView;
    /**
     * Last submitted query, kept so a location callback can run it later when the search was
     * deferred.
     */
    public String searchQuery;
    public SearchHistoryAdapter searchAdapter;
    /**
     * Set true only through showLocatingMessage(true) when a search is submitted without a
     * position; onLocationChanged clears it and runs that search instead of the nearby load.
     */
    public boolean pendingSearch = false;
    /**
     * Guards loadNearbyPlaces against overlapping runs, since refreshLocation and both coordinate
     * callbacks can request a load; cleared only in the task's onPostExecute.
     */
    public boolean loadingPlaces;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the shared static Foursquare client on every creation; both background tasks
        // read FourSquareAdapter.instance, so it must be set before any load starts.
        FourSquareAdapter.instance = new FourSquareAdapter(false, this);
        setContentView(R.layout.scanned_at_layout);
        Intent i = getIntent();
        fromActivityName = i.getStringExtra("from");

        if (getIntent().hasExtra("LABEL_ID")) {
            // The default 0 is never used because hasExtra is checked first.
            labelId = getIntent().getLongExtra("LABEL_ID", 0);
        }

        if (getIntent().hasExtra("VINTAGE_ID")) {
            long vintageId = getIntent().getLongExtra("VINTAGE_ID", 0);
            // A missing row leaves vintage null; the save path below checks vintage before
            // querying by it.
            vintage = WineDatabaseHelper.getVintageDao().load(vintageId);
        }
        if (getIntent().hasExtra("LOCAL_USER_VINTAGE_ID")){
            long user_vintage_id = getIntent().getLongExtra("LOCAL_USER_VINTAGE_ID",0);
            userVintage = WineDatabaseHelper.getUserVintageDao().load(user_vintage_id);
        }
        if (getIntent().hasExtra("local_label_id")){
            long local_label_id = getIntent().getLongExtra("local_label_id", 0);
            // Handled after LOCAL_USER_VINTAGE_ID, so when this scan is found the query result
            // replaces any userVintage loaded above, and it becomes null if no row matches the
            // scan.
            labelScan = WineDatabaseHelper.getLabelScanDao().load(local_label_id);
            if (labelScan != null){
                QueryBuilder<UserVintage> queryBuilder = WineDatabaseHelper.getUserVintageDao().queryBuilder();
                // Combines the condition AppUtils builds from the User_id property with a match on
                // this scan's local id; unique() expects at most one matching row.
                queryBuilder.where(AppUtils.resolveApplication(UserVintageDao.Properties.User_id),
                        UserVintageDao.Properties.Local_label_id.eq(labelScan.getLocal_id()));
                userVintage = queryBuilder.unique();
            }
        }
        // Views are looked up before refreshLocation, which switches the flipper and needs them.
        errorMessageView = findViewById(R.id.txtErrorMessage);
        tryAgainView = findViewById(R.id.txtTryAgain);
        viewFlipper = findViewById(R.id.viewFlipper);
        retryButton = findViewById(R.id.btnRetry);
        retryButton.setOnClickListener(this);
        locationListView = findViewById(R.id.locationListView);
        locationListView.setLayoutManager(new LinearLayoutManager(this));
        loadingMessageView = findViewById(R.id.txtLoadingMessage);
        // Default loading text until a load replaces it with the loading-places message.
        loadingMessageView.setText(getString(R.string.locating_your_position));
        searchView = findViewById(R.id.searchView);
        // Runs before any location callback, so both coordinates are still 0: online it shows the
        // loading screen with the locating text, offline it shows the error screen.
        refreshLocation();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            ViewUtils.setActionBarTypeface(this);
        }

        // With permission already granted the helper starts now; otherwise the answer to request
        // code 1 arrives in onRequestPermissionsResult, which builds the helper there.
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {
            locationHelper = new LocationHelper(this, this);
            locationHelper.checkLocationState();
        } else {
            androidx.core.app.ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    1);
        }

        searchView.setVoice(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Saved even when no search runs, so a later location callback can still use it.
                searchQuery = query;
                // Recorded in history before the online and empty checks, so offline or empty
                // submissions are kept too.
                searchAdapter.addSearchTerm(query);
                if (CheckoutUtils.isOnline() && !TextUtils.isEmpty(searchQuery)) {
                    // Runs at once only with a known position, e.g. after a fix at 48.85, 2.35;
                    // with either value still 0 the search is deferred.
                    if (latitude != 0 && longitude != 0) {
                        searchNearbyPlaces(latitude, longitude, searchQuery);
                    } else {
                        // No position yet: search once a location arrives
                        viewFlipper.setDisplayedChild(0);
                        // Passing true sets pendingSearch, so the next onLocationChanged runs this
                        // query instead of the default nearby load.
                        showLocatingMessage(true);
                    }
                }
                // The panel closes in every case, including offline or empty submissions.
                searchView.close(true);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves text changes to the view; nothing is searched while
                // typing.
                return false;
            }
        });
        searchView.setOnMenuClickListener(new SearchView.OnMenuClickListener() {
            @Override
            public void onMenuClick() {
                // The menu icon only ever closes an open search panel.
                if (searchView.isSearchOpen()) {
                    searchView.close(true);
                }
            }
        });
        // The submit listener above dereferences searchAdapter, which is assigned here before
        // onCreate returns and any submit can occur.
        searchAdapter = new SearchHistoryAdapter(this);
        searchView.setAdapter(searchAdapter);
        searchView.setVersion(1001);
        // Tapping the input field opens the search panel.
        View v = searchView.findViewById(R.id.editText_input);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchView.open(true);
            }
        });
        // Clicks on history entries go to a listener that receives this activity.
        searchAdapter.itemClickListener = new ScannedAtItemClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.near_by, menu);

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling with interrupt stops the tasks where possible; a cancelled AsyncTask skips
        // onPostExecute, so no adapter is set on the destroyed activity.
        if (placesTask != null) {
            placesTask.cancel(true);
            placesTask = null;
        }
        if (venuesTask != null) {
            venuesTask.cancel(true);
            venuesTask = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The search action only closes the search view while it is enabled; it never opens it.
        if (id == R.id.action_search) {
            if (searchView.isEnabled()) {
                searchView.close(true);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            // Matches the request code passed to requestPermissions in onCreate.
            case 1:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // The permission is checked again before the helper is built, then the helper
                    // checks the location state so position updates can start.
                    if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                            PackageManager.PERMISSION_GRANTED) {
                        locationHelper = new LocationHelper(this, this);
                    }

                    locationHelper.checkLocationState();

                    // Re-enables search that onRefresh disabled after an earlier denial.
                    if (!searchView.isEnabled()) {
                        searchView.setEnabled(true);
                    }
                } else {
                    // A denial shows the consent screen, whose button (labelled Settings) leads
                    // through handleLocationOption(0) to this app's details settings.
                    this.onRefresh();
                }
                break;
        }
    }

    @Override
    public void onShow() {
        // Reuses the no-internet error screen.
        showNoInternet();
    }

    @Override
    public void onRefresh() {
        // Turns the retry button into a settings button and disables search, since no position can
        // be obtained without consent.
        viewFlipper.setDisplayedChild(2);
        tryAgainView.setText("");
        retryButton.setText(getString(R.string.settings));
        errorMessageView.setText(getString(R.string.location_consent_disagreed));
        searchView.setEnabled(false);
        if (searchView.isSearchOpen()) {
            searchView.close(true);
        }
    }

    @Override
    public void onHide() {
        // Error screen with an empty retry hint; the search view is left as it is.
        viewFlipper.setDisplayedChild(2);
        tryAgainView.setText("");
        errorMessageView.setText(getString(R.string.location_not_found));
    }

    @Override
    public void onRetry() {
        // onRetry and onCancel only toggle whether search is allowed.
        searchView.setEnabled(false);
    }

    @Override
    public void onCancel() {
        searchView.setEnabled(true);
    }

    @Override
    public void onError2() {
        // Error screen showing the location permission message.
        viewFlipper.setDisplayedChild(2);
        tryAgainView.setText("");
        errorMessageView.setText(getString(R.string.location_permission));
    }

    @Override
    public void onClear() {
        // Error screen showing that the location service is not supported.
        viewFlipper.setDisplayedChild(2);
        tryAgainView.setText("");
        errorMessageView.setText(getString(R.string.location_service_not_supported));
    }

    @Override
    public void onLocationChanged(Location location) {
        // Read before the null check, so a null location leaves the flag and both coordinates
        // untouched.
        boolean pending = pendingSearch;
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            // A deferred search is consumed once and takes priority; otherwise the nearby load
            // runs, which returns early if one is already in progress.
            if (pending) {
                pendingSearch = false;
                searchNearbyPlaces(latitude, longitude, searchQuery);
            } else {
                loadNearbyPlaces();
            }
        }
    }

    @Override
    public void onJsonResult(JSONObject json, boolean initialSearch) {

    }

    @Override
    public void onCoordinatesChanged(double lat, double lng) {
        // Stores the coordinates without a null check; while pendingSearch is set, each call runs
        // searchNearbyPlaces with the saved query, because this path does not clear the flag.
        latitude = lat;
        longitude = lng;
        if (pendingSearch) {
            searchNearbyPlaces(lat, lng, searchQuery);
        } else {
            loadNearbyPlaces();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the retry button registers this listener, in onCreate.
        switch (v.getId()) {
            case R.id.btnRetry:
                handleLocationOption(0);
                break;
        }
    }

    public final void refreshLocation() {
        // Online it shows the loading screen and starts a load only when a position is known.
        if (CheckoutUtils.isOnline()) {
            viewFlipper.setDisplayedChild(0);

            if (latitude != 0 && longitude != 0) {
                loadNearbyPlaces();
            }

            // Passing false clears pendingSearch, so a refresh drops any deferred search.
            showLocatingMessage(false);

        } else {

            // Offline with a known position a load still runs; network failures inside the task
            // are caught, so the list can still show places already stored locally.
            viewFlipper.setDisplayedChild(0);
            if (latitude != 0 && longitude != 0) {
                loadNearbyPlaces();
            } else {
                // Showing info text if no GPS and no internet connectivity
                viewFlipper.setDisplayedChild(2);
            }

        }
    }

    public final void loadNearbyPlaces() {

        // The early return prevents a second task while one runs; the flag is reset in
        // onPostExecute.
        if (loadingPlaces) {
            return;
        }

        loadingPlaces = true;

        // Replaces the locating text while the task works.
        loadingMessageView.setText(getString(R.string.loading_places));

        placesTask = new AsyncTask<Void, Void, List<Place>[]>() {

            @Override
            protected List<Place>[] doInBackground(Void... strings) {

                // Maps the server id to the local id of every stored place, built once before any
                // network call so each backend place saved below carries the local id of its
                // existing row.
                HashMap<Long, Long> idMap = new HashMap<>();
                List<Place> places = WineDatabaseHelper.getPlaceDao().loadAll();
                if (places != null) {
                    for (Place place : places) {
                        if (place.getId() != null && place.getLocal_id() != null) {
                            idMap.put(place.getId(), place.getLocal_id());
                        }
                    }
                }

                // Collects the Foursquare ids already represented, so duplicate venues from the
                // Foursquare batches are dropped.
                HashSet<String> temp = new HashSet<String>();
                ArrayList<Pair<Place, CompactVenue>> result = new ArrayList<Pair<Place, CompactVenue>>();

                // An IOException from this request is swallowed, and the load continues with
                // Foursquare.
                try {
                    // %s prints each double in its Double.toString form, e.g. "48.8566,2.3522";
                    // the null second argument sends no text query.
                    Response<List<PlaceBackend>> response = getApiService()
                            .getNearByPlaces(String.format(Locale.US, "%s,%s", latitude, longitude), null).execute();
                    if (response.isSuccessful()) {
                        // All saves for this response share one transaction; endTransaction in
                        // finally commits only if setTransactionSuccessful was reached, so an
                        // exception mid-loop commits none of them.
                        WineDatabaseHelper.beginTransaction();
                        try {
                            for (PlaceBackend place : response.body()) {
                                if (idMap.containsKey(place.getId())) {
                                    // The known local id is reused so the save targets the
                                    // existing row.
                                    place.setLocal_id(idMap.get(place.getId()));
                                }
                                // Nearby and offline places pass false; only the user-online list
                                // below passes true, and the online section is later queried by
                                // the Online property.
                                CheckoutUtils.savePlaceBackend(place, false);
                                if (place.references != null && place.references.foursquare != null) {
                                    temp.add(place.references.foursquare);
                                }
                                // Backend places are added first with a null venue, so at equal
                                // distance the stable sort keeps them ahead of Foursquare venues.
                                result.add(new Pair<>(place, null));
                            }
                            WineDatabaseHelper.database.setTransactionSuccessful();
                        } finally {
                            WineDatabaseHelper.database.endTransaction();
                        }
                    }
                } catch (IOException ignored) {
                }

                // Query Foursquare with the category ids in batches of 100, skipping venues already known.
                for (int i = 0; i < FourSquareAdapter.categoryIds.length; i += 100) {
                    // For example, 250 category ids give batches starting at 0, 100 and 200; the
                    // last one stops at index 250, where the array access throws and the loop
                    // breaks.
                    StringBuilder categoryIdsBuilder = new StringBuilder();
                    for (int j = 0; j < 100; j++) {
                        try {
                            categoryIdsBuilder.append(FourSquareAdapter.categoryIds[j + i]).append(",");
                        } catch (ArrayIndexOutOfBoundsException ignored) {
                            break;
                        }
                    }
                    // Drops the trailing comma; a batch always holds at least one id because i is
                    // below the array length, so the builder is never empty here.
                    categoryIdsBuilder.setLength(categoryIdsBuilder.length() - 1);
                    try {
                        // Reads the static client set in onCreate; if it is null an
                        // UnsupportedOperationException is thrown, which the IOException handler
                        // below does not catch.
                        FourSquareAdapter fourSquare = FourSquareAdapter.instance;
                        if (fourSquare == null) {
                            throw new UnsupportedOperationException("not initialized");
                        }
                        Response<CompactVenuesResponse> response = fourSquare.service.getVenues(
                                String.format(Locale.US, "%s,%s", latitude, longitude), null, categoryIdsBuilder.toString()).execute();
                        if (response.isSuccessful()) {
                            CompactVenuesResponse venues = response.body();
                            if (venues != null && venues.response != null && venues.response.venues != null) {
                                for (CompactVenue place : venues.response.venues) {
                                    // Skips venues already linked from a backend place or returned
                                    // by an earlier batch, then records the id so later batches
                                    // skip it too.
                                    if (!temp.contains(place.id)) {
                                        result.add(new Pair<Place, CompactVenue>(null, place));
                                        temp.add(place.id);
                                    }
                                }
                            }
                        }
                    } catch (IOException ex) {
                        // A failed batch is logged, and the remaining batches still run.
                        Log.e(logTag, "FourSquare error", ex);
                    }
                }

                // Orders by straight-line distance from the current coordinates; entries without
                // coordinates go last.
                Collections.sort(result, new DistanceComparator(latitude, longitude));

                // Holds the backend response objects themselves, not reloaded rows, for the
                // offline section.
                ArrayList<Place> offlinePlaces = new ArrayList<>();
                try {
                    // Fetched for the current user; each place is saved locally before being
                    // listed, and a failure leaves the list empty.
                    Response<List<PlaceBackend>> response = getApiService()
                            .getUserOfflinePlaces(CoreApplication.getCurrentUserId()).execute();
                    if (response.isSuccessful()) {
                        WineDatabaseHelper.beginTransaction();
                        try {
                            for (PlaceBackend place : response.body()) {
                                if (idMap.containsKey(place.getId())) {
                                    place.setLocal_id(idMap.get(place.getId()));
                                }
                                CheckoutUtils.savePlaceBackend(place, false);
                                offlinePlaces.add(place);
                            }
                            WineDatabaseHelper.database.setTransactionSuccessful();
                        } finally {
                            WineDatabaseHelper.database.endTransaction();
                        }
                    }
                } catch (IOException ignored) {
                }

                try {
                    Response<List<PlaceBackend>> response = getApiService()
                            .getUserOnlinePlaces(CoreApplication.getCurrentUserId()).execute();
                    if (response.isSuccessful()) {
                        WineDatabaseHelper.beginTransaction();
                        try {
                            for (PlaceBackend place : response.body()) {
                                if (idMap.containsKey(place.getId())) {
                                    place.setLocal_id(idMap.get(place.getId()));
                                }
                                // These are saved with true and are not kept in memory; the online
                                // section is read back from the database below.
                                CheckoutUtils.savePlaceBackend(place, true);
                            }
                            WineDatabaseHelper.database.setTransactionSuccessful();
                        } finally {
                            WineDatabaseHelper.database.endTransaction();
                        }
                    }
                } catch (IOException ignored) {
                }

                // The online section comes from the local database, so it includes rows stored by
                // earlier runs even when the request above failed.
                QueryBuilder<Place> onlineQuery = WineDatabaseHelper.getPlaceDao().queryBuilder();
                onlineQuery.where(PlaceDao.Properties.Online.eq(Boolean.TRUE));
                // A raw array is used because generic arrays cannot be created; element 0 is the
                // pair list, carried under the List<Place> element type and cast back in
                // onPostExecute.
                return new List[]{
                        result,
                        onlineQuery.build().list(),
                        offlinePlaces
                };
            }

            @Override
            protected void onPostExecute(List<Place>[] places) {
                // The boolean says whether the caller was AddPriceActivity; the coordinates are
                // read from the fields when the task completes, not when it started.
                ScannedAtPlacesAdapter mGlueAdapter = new ScannedAtPlacesAdapter(ScannedAtActivity.this,
                        AddPriceActivity.class.getSimpleName().equals(fromActivityName),
                        latitude, longitude,
                        userVintage,
                        labelScan,
                        vintage,
                        labelId);
                // Sections are fetched by key and cast to their expected adapter types; a mismatch
                // would throw ClassCastException.
                PlacesAdapter onlinePlaces = (PlacesAdapter) mGlueAdapter.sections.get(ScannedAtAdapter.Section.ONLINE);
                onlinePlaces.places.addAll(places[1]);
                // For example, 3 online places leave showAll true and add no title, while 5 set it
                // false and add a show-all title at position 1.
                onlinePlaces.showAll = onlinePlaces.places.size() <= 3;
                onlinePlaces.refresh();
                if (!((PlacesAdapter) mGlueAdapter.sections.get(ScannedAtAdapter.Section.ONLINE)).showAll) {
                    ((ShowAllSection) mGlueAdapter.sections.get(ScannedAtAdapter.Section.SHOW_ALL))
                            .addTitle(1, R.string.show_all);
                }
                NearbyPlacesSection offlinePlaces =
                        (NearbyPlacesSection) mGlueAdapter.sections.get(ScannedAtAdapter.Section.OFFLINE);
                offlinePlaces.places.addAll(places[2]);
                // Offline places use the same threshold, with the title at position 0: more than 3
                // leaves collapsed false and adds the show-all title.
                offlinePlaces.collapsed = offlinePlaces.places.size() <= 3;
                offlinePlaces.refresh();
                if (!((NearbyPlacesSection) mGlueAdapter.sections.get(ScannedAtAdapter.Section.OFFLINE)).collapsed) {
                    ((ShowAllSection) mGlueAdapter.sections.get(ScannedAtAdapter.Section.SHOW_ALL))
                            .addTitle(0, R.string.show_all);
                }

                // The header about places where wine was scanned appears only when the offline
                // list is non-empty.
                if (!places[2].isEmpty()) {
                    ((PlaceSeparatorAdapter) mGlueAdapter.sections.get(ScannedAtAdapter.Section.HEADER)).insertItem(
                            0,
                            R.string.places_where_you_have_scanned_wine
                    );
                }
                NearbyPlacesAdapter nearbyPlaces =
                        (NearbyPlacesAdapter) mGlueAdapter.sections.get(ScannedAtAdapter.Section.NEARBY);
                // The raw cast is needed because element 0 holds Place/CompactVenue pairs rather
                // than places.
                nearbyPlaces.items.addAll((List) places[0]);
                nearbyPlaces.refresh();
                locationListView.setAdapter(mGlueAdapter);
                // Shows the list only after the adapter is set, then clears the task and the guard
                // so a new load can start.
                viewFlipper.setDisplayedChild(1);
                placesTask = null;
                loadingPlaces = false;
            }

        }.execute();
    }

    /**
     * Selection 0 comes from the retry button and from request 3 in the AddPriceActivity branch;
     * selection 1 only resets the locating message.
     */
    public void handleLocationOption(int selection) {
        switch (selection) {
            case 0:
                // With permission denied it opens this app's details screen using "package:" plus
                // the package name; the result returns with request code 2001.
                if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                        PackageManager.PERMISSION_DENIED) {

                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.parse(AppUtils.newBuilderWith("package:").append(this.getPackageName()).toString());
                    intent.setData(uri);
                    startActivityForResult(intent, 2001);

                } else {

                    // The grouping is (no network provider and no GPS) or location mode off;
                    // either case opens the system location settings under request code 1. With no
                    // helper yet this branch is skipped.
                    if (locationHelper != null &&
                            (!locationHelper.isNetworkEnabled() &&
                            !locationHelper.isGpsEnabled() ||
                            !locationHelper.isLocationModeOn(this))) {
                        startActivityForResult(new Intent(
                                android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1);
                    } else {
                        // Otherwise it shows the loading screen with the locating message, or the
                        // no-internet screen when offline.
                        viewFlipper.setDisplayedChild(0);
                        if (CheckoutUtils.isOnline()) {
                            showLocatingMessage(false);
                        } else {
                            showNoInternet();
                        }
                    }
                }
                break;

            case 1:
                // Clears any deferred search and restores the locating text without changing
                // screens.
                showLocatingMessage(false);
                break;

        }

    }

    /**
     * The parameters shadow the coordinate fields, so the background work uses the values passed
     * in, while onPostExecute reads the fields explicitly.
     */
    public final void searchNearbyPlaces(final double latitude, final double longitude, final String query) {
        // Shows the loading child without changing its text, so the last loading message stays
        // visible.
        searchView.close(true);
        viewFlipper.setDisplayedChild(0);
        // No overlap flag is used here; each call assigns a new task to venuesTask.
        venuesTask = new AsyncTask<String, Void, List<Pair<Place, CompactVenue>>>() {

            @Override
            protected List<Pair<Place, CompactVenue>> doInBackground(String... strings) {
                // Deduplicates by Foursquare id as loadNearbyPlaces does, but backend places are
                // saved without the local-id mapping.
                HashSet<String> temp = new HashSet<String>();
                ArrayList<Pair<Place, CompactVenue>> result = new ArrayList<Pair<Place, CompactVenue>>();

                try {
                    // The query is passed to the backend here and to Foursquare below.
                    Response<List<PlaceBackend>> response = getApiService().getNearByPlaces(
                            String.format(Locale.US, "%s,%s", latitude, longitude), query).execute();
                    if (response.isSuccessful()) {
                        WineDatabaseHelper.beginTransaction();
                        try {
                            for (PlaceBackend place : response.body()) {
                                CheckoutUtils.savePlaceBackend(place, false);
                                if (place.references != null && place.references.foursquare != null) {
                                    temp.add(place.references.foursquare);
                                }
                                result.add(new Pair<>(place, null));
                            }
                            WineDatabaseHelper.database.setTransactionSuccessful();
                        } finally {
                            WineDatabaseHelper.database.endTransaction();
                        }
                    }
                } catch (IOException ignored) {
                }

                // Query Foursquare with the category ids in batches of 100, skipping venues already known.
                for (int i = 0; i < FourSquareAdapter.categoryIds.length; i += 100) {
                    StringBuilder categoryIdsBuilder = new StringBuilder();
                    for (int j = 0; j < 100; j++) {
                        try {
                            categoryIdsBuilder.append(FourSquareAdapter.categoryIds[j + i]).append(",");
                        } catch (ArrayIndexOutOfBoundsException ignored) {
                            break;
                        }
                    }
                    categoryIdsBuilder.setLength(categoryIdsBuilder.length() - 1);
                    try {
                        FourSquareAdapter fourSquare = FourSquareAdapter.instance;
                        if (fourSquare == null) {
                            throw new UnsupportedOperationException("not initialized");
                        }
                        Response<CompactVenuesResponse> response = fourSquare.service.getVenues(
                                String.format(Locale.US, "%s,%s", latitude, longitude), query, categoryIdsBuilder.toString()).execute();
                        if (response.isSuccessful()) {
                            CompactVenuesResponse venues = response.body();
                            if (venues != null && venues.response != null && venues.response.venues != null) {
                                for (CompactVenue place : venues.response.venues) {
                                    if (!temp.contains(place.id)) {
                                        result.add(new Pair<Place, CompactVenue>(null, place));
                                        temp.add(place.id);
                                    }
                                }
                            }
                        }
                    } catch (IOException ex) {
                        Log.e(logTag, "FourSquare error", ex);
                    }
                }

                // Sorted by distance from the passed coordinates, with entries lacking coordinates
                // last.
                Collections.sort(result, new DistanceComparator(latitude, longitude));

                return result;
            }

            @Override
            protected void onPostExecute(List<Pair<Place, CompactVenue>> places) {
                // Built with a trailing true argument, and only its nearby section is filled; no
                // online, offline, header or show-all entries are added here.
                ScannedAtAdapter mGlueAdapter = new ScannedAtAdapter(ScannedAtActivity.this,
                        AddPriceActivity.class.getSimpleName().equals(fromActivityName),
                        ScannedAtActivity.this.latitude, ScannedAtActivity.this.longitude,
                        userVintage,
                        labelScan,
                        vintage,
                        labelId,
                        true);

                NearbyPlacesAdapter nearbyPlaces = (NearbyPlacesAdapter) mGlueAdapter.sections.get(
                        ScannedAtAdapter.Section.NEARBY
                );
                nearbyPlaces.items.addAll(places);
                nearbyPlaces.refresh();
                locationListView.setAdapter(mGlueAdapter);
                viewFlipper.setDisplayedChild(1);
                // Only venuesTask is cleared; this path never touches loadingPlaces.
                venuesTask = null;
            }

        }.execute(query);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 2001 is the app details screen; once permission is granted and the device is
        // online, the location flow restarts with a new helper.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2001
                && androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && CheckoutUtils.isOnline()) {
            // refreshLocation shows the loading screen before the new helper starts delivering
            // coordinates.
            refreshLocation();
            locationHelper = new LocationHelper(this, this);
            locationHelper.checkLocationState();
        }
        // When the caller was AddPriceActivity, the chosen location is passed back instead of
        // being saved here, and nothing happens unless the result is RESULT_OK.
        if (AddPriceActivity.class.getSimpleName().equalsIgnoreCase(fromActivityName)) {
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case 3:
                        handleLocationOption(0);
                        break;
                    case 2:
                    case 1:
                        if (data != null) {
                            // Sets an empty location name and copies location_id into
                            // localLocationId, defaulting to 0 when missing.
                            data.putExtra("location_name", "");
                            data.putExtra("localLocationId", data.getLongExtra("location_id", 0L));
                            setResult(RESULT_OK, data);
                        } else {
                            // With no data no location was chosen, so the caller gets a
                            // cancellation.
                            setResult(RESULT_CANCELED);
                        }
                        finish();
                        break;
                    case 2000:
                        // Result 2000 is forwarded to the caller unchanged.
                        setResult(RESULT_OK, data);
                        finish();
                        break;
                }
            }
        } else {
            switch (requestCode) {
                case 1:
                case 2:
                    // Without data nothing happens and the activity stays open.
                    if (data != null) {
                        if (resultCode == RESULT_OK) {
                            long locationId = data.getLongExtra("location_id", 0);
                            // Recorded before userVintage is replaced below, so the label edit job
                            // is queued only for a record created here.
                            boolean isNewUserVintage = userVintage == null;
                            if (userVintage == null) {
                                userVintage = new UserVintage();
                                userVintage.setUser_id(CoreApplication.getCurrentUserId());
                                // Picks the label scan the new record points to: one created for
                                // the vintage, or the result of getOrCreateLabelScan for the known
                                // scan's local id.
                                if (labelScan == null) {
                                    labelScan = CheckoutUtils.createLabelScanForVintage(vintage);
                                } else {
                                    labelScan = CheckoutUtils.getOrCreateLabelScan(labelScan.getLocal_id());
                                }
                                userVintage.setLocal_label_id(labelScan.getLocal_id());
                                userVintage.setLocal_vintage(vintage);
                                userVintage.setCreated_at(new Date());
                                // The wishlist and cellar copies need a vintage; without one the
                                // record is inserted with only user, label, vintage field and
                                // creation date.
                                if (vintage != null) {
                                    userVintage.setLocal_vintage(vintage);
                                    QueryBuilder<UserVintage> builder = WineDatabaseHelper.getUserVintageDao()
                                            .queryBuilder();
                                    // Matches this user's records for the same vintage that have a
                                    // wishlist date; the count check keeps unique() from running
                                    // when none exists, and limit(1) keeps it to one row.
                                    builder.where(AppUtils.resolveApplication(UserVintageDao.Properties.User_id),
                                            AppUtils.resolveVintage(vintage, UserVintageDao.Properties.Vintage_id),
                                            UserVintageDao.Properties.Wishlisted_at.isNotNull());
                                    if (builder.count() > 0) {
                                        builder.limit(1);
                                        userVintage.setWishlisted_at(builder.unique().getWishlisted_at());
                                    }
                                    // Copy the cellar count from an existing entry for this vintage.
                                    builder = WineDatabaseHelper.getUserVintageDao()
                                            .queryBuilder();
                                    builder.where(AppUtils.resolveApplication(UserVintageDao.Properties.User_id),
                                            AppUtils.resolveVintage(vintage, UserVintageDao.Properties.Vintage_id),
                                            UserVintageDao.Properties.Cellar_count.notEq(0));
                                    // The builder, the " DESC" suffix, the Cellar_count property
                                    // and 1 go to AppUtils.callWithArgs; when its result is not
                                    // null, that record's cellar count is copied.
                                    UserVintage oldRating = (UserVintage) AppUtils.callWithArgs(
                                            builder, " DESC", new Property[]{UserVintageDao.Properties.Cellar_count}, 1);
                                    if (oldRating != null) {
                                        userVintage.setCellar_count(oldRating.getCellar_count());
                                    }
                                }
                                // Inserted first so the record has a local id and a row before the
                                // location is set and update() runs; the same update path serves
                                // records loaded in onCreate.
                                WineDatabaseHelper.getUserVintageDao().insert(userVintage);
                            }
                            userVintage.setScan_location_id(locationId);
                            userVintage.update();
                            // Posted after the update, so receivers see the saved scan location.
                            EventBus.getDefault().post(new IdHolder2(userVintage.getLocal_id()));

                            // A newly created record with no server vintage id also gets a label
                            // edit job.
                            if (isNewUserVintage && userVintage.getVintage_id() == null) {
                                MainApplication.sessionManager.addJob(new EditLabelJob(userVintage, Boolean.TRUE, Boolean.TRUE));
                            }

                            // The sync job is queued for every saved location, whether the record
                            // is new or existing.
                            SaveUserVintageJob2 job = new SaveUserVintageJob2(userVintage);
                            MainApplication.sessionManager.addJob(job);
                            Analytics.Event event = Analytics.Event.WINE_ACTIVATION_ADDED_PLACE;
                            // The payload alternates keys and values, and the occurrence count
                            // comes from incrementing this event's counter.
                            Serializable[] payload = {"selection", "added new", "name", "locationName",
                                    "eventOccurences", EventTracker.incrementEventCount(event)};
                            CoreApplication.instance.logEventWithPayload(event, payload);
                            // The result carries the local record id, an empty location name and
                            // localLocationId copied from location_id, defaulting to 0.
                            data.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
                            data.putExtra("location_name", "");
                            data.putExtra("localLocationId", data.getLongExtra("location_id", 0L));
                            setResult(RESULT_OK, data);
                            finish();
                        }
                    }
                	break;
                case 3:
                	// The result code of request 3 is passed straight through and the activity
                	// closes.
                	setResult(resultCode);
                	finish();
                	break;
                case 4:
                    // Returns to the loading screen with the locating text, or to the no-internet
                    // screen when offline.
                    viewFlipper.setDisplayedChild(0);
                    if (CheckoutUtils.isOnline()) {
                        showLocatingMessage(false);
                    } else {
                        showNoInternet();
                    }
                    break;
            }
        }
    }

    /**
     * Only the search submit passes true; every other caller passes false and so drops a deferred
     * search.
     */
    public final void showLocatingMessage(boolean pending) {
        loadingMessageView.setText(getString(R.string.locating_your_position));
        pendingSearch = pending;
    }

    /**
     * Error screen with a try-again hint, used by onShow and the offline branches.
     */
    public final void showNoInternet() {
        viewFlipper.setDisplayedChild(2);
        errorMessageView.setText(getString(R.string.no_internet_connection));
        tryAgainView.setText(getString(R.string.try_again_when_you_are_online));
    }

    /**
     * Orders place/venue pairs by whole-meter distance from a fixed reference point given at
     * construction.
     */
    public static class DistanceComparator
            implements Comparator<Pair<Place, CompactVenue>> {

        public final double latitude;
        public final double longitude;

        public DistanceComparator(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        @Override
        public int compare(Pair<Place, CompactVenue> l, Pair<Place, CompactVenue> r) {
            // A stored place wins over a venue when both are set; a venue without a location
            // leaves the coordinates null.
            Double l_latitude = null;
            Double l_longitude = null;
            if (l.first != null) {
                l_latitude = l.first.getLat();
                l_longitude = l.first.getLng();
            } else if (l.second != null && l.second.location != null) {
                l_latitude = l.second.location.lat;
                l_longitude = l.second.location.lng;
            }
            // Missing coordinates give Long.MAX_VALUE, so the entry sorts after every measured
            // one; two such entries compare equal.
            long l_delta = Long.MAX_VALUE;
            if (l_latitude != null && l_longitude != null) {
                float[] delta = new float[1];
                Location.distanceBetween(this.latitude, this.longitude, l_latitude, l_longitude, delta);
                // distanceBetween writes meters into delta[0], and the cast truncates, so 12.9 m
                // and 12.1 m both become 12 and compare equal.
                l_delta = (long) delta[0];
            }

            Double r_latitude = null;
            Double r_longitude = null;
            if (r.first != null) {
                r_latitude = r.first.getLat();
                r_longitude = r.first.getLng();
            } else if (r.second != null && r.second.location != null) {
                r_latitude = r.second.location.lat;
                r_longitude = r.second.location.lng;
            }
            long r_delta = Long.MAX_VALUE;
            if (r_latitude != null && r_longitude != null) {
                float[] delta = new float[1];
                Location.distanceBetween(this.latitude, this.longitude, r_latitude, r_longitude, delta);
                r_delta = (long) delta[0];
            }

            // Comparing the longs directly avoids the overflow a subtraction could hit with
            // Long.MAX_VALUE.
            return ((Long) l_delta).compareTo(r_delta);
        }
    }
}
