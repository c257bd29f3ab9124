/*
 * Shows the places stored in the local database as a list sorted by name, with a footer row, and
 * lets the user narrow it by name through a search view that keeps submitted queries as history
 * suggestions. onCreate wires the views and loads the vintage, user vintage and label scan named
 * by intent extras into public fields. When fine location permission is granted, it also starts a
 * LocationHelper whose fixes fill latitude and longitude. The inner PlaceAdapter reads those
 * coordinates while binding each row to show its distance, so each location update rebinds the
 * rows. Tapping a row hands the holder and its place to PlaceSaveClickListener.
 */
package com.soltator.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.lapism.searchview.SearchView;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.PlaceDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.views.SpannableTextView;
import com.soltator.views.ViewUtils;

import app.util.AppUtils;
import app.database.WineDatabaseHelper;
import app.listeners.PlaceSaveClickListener;
import app.venues.SearchHistoryAdapter;
import app.vintage.LocationHelper;
import app.vintage.MapEventListener;
import app.vintage.UserUtils;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import soltator.web.app.R;

public class ScannedAtOfflineActivity extends BaseFragmentActivity {

    public static final int NO_VALUE = 0;
    public UserVintage userVintage;
    public Vintage vintage;

    public String source;
    public SearchHistoryAdapter suggestionAdapter;
    public ViewFlipper viewFlipper;
    public SearchView searchView;
    public RecyclerView recyclerView;
    public PlaceAdapter placeAdapter;

    /**
     * Boxed so that null means there is no location fix yet; rows bind a distance of 0 until
     * onLocationChanged has set both.
     */
    public Double latitude;
    public Double longitude;
    public LabelScan labelScan;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.offline_scanned_at_layout);
        // The flipper must be found before PlaceAdapter is constructed below, because the
        // constructor switches the flipper when the database holds no places.
        viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);
        recyclerView = (RecyclerView) findViewById(R.id.locationListView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        placeAdapter = new PlaceAdapter();
        recyclerView.setAdapter(placeAdapter);
        searchView = (SearchView) findViewById(R.id.searchView);
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeButtonEnabled(true);
            ViewUtils.setActionBarTypeface(this);
        }

        searchView.setVoice(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String newText) {
                // Empty text is ignored here, so clearing the box keeps the last filtered list;
                // onBackPressed restores the full list. Returning false leaves the event
                // unconsumed.
                if (!TextUtils.isEmpty(newText)) {
                    placeAdapter.filterPlaces(newText);
                }

                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Stores the term in the history adapter, then filters and closes the search
                // panel.
                ScannedAtOfflineActivity.this.saveSuggestion(query);
                ScannedAtOfflineActivity.this.placeAdapter.filterPlaces(query);
                ScannedAtOfflineActivity.this.searchView.close(true);
                return true;
            }
        });

        searchView.setOnMenuClickListener(new SearchView.OnMenuClickListener() {
            @Override
            public void onMenuClick() {
                if (ScannedAtOfflineActivity.this.searchView.isSearchOpen()) {
                    ScannedAtOfflineActivity.this.searchView.close(true);
                }

            }
        });

        suggestionAdapter = new SearchHistoryAdapter(this);
        searchView.setAdapter(suggestionAdapter);
        searchView.setVersion(1001);
        searchView.findViewById(R.id.editText_input).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.open(true);
            }
        });

        suggestionAdapter.itemClickListener = new app.lists.ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Copies the tapped history entry's text back into the search box.
                String searchQuery = ((TextView) view.findViewById(R.id.textView_item_text)).getText().toString();
                ScannedAtOfflineActivity.this.searchView.setQuery(searchQuery);
            }
        };

        // The launching intent must carry an extras bundle, because getExtras() returns null
        // without one and this call would then throw.
        source = getIntent().getExtras().getString("from");

        long localLocationId;
        if(getIntent().hasExtra("LABEL_ID"))
            localLocationId = getIntent().getLongExtra("LABEL_ID", 0);
        if(getIntent().hasExtra("VINTAGE_ID"))
            vintage = WineDatabaseHelper.getVintageDao().load(getIntent().getLongExtra("VINTAGE_ID", 0));
        if(getIntent().hasExtra("LOCAL_USER_VINTAGE_ID")) {
            long localUserVintageID = getIntent().getLongExtra("LOCAL_USER_VINTAGE_ID", 0);
            userVintage = WineDatabaseHelper.getUserVintageDao().load(localUserVintageID);
        }

        // A label scan id takes precedence: when the scan exists, the user vintage found for it
        // replaces any loaded from LOCAL_USER_VINTAGE_ID, even with null. greenDAO's unique()
        // returns null when no row matches and throws when several do.
        if(getIntent().hasExtra("local_label_id")) {
            long labelId = getIntent().getLongExtra("local_label_id", 0);
            labelScan = WineDatabaseHelper.getLabelScanDao().load(labelId);
            if(labelScan!= null) {
                QueryBuilder<UserVintage> queryBuilder = WineDatabaseHelper.getUserVintageDao().queryBuilder();
                WhereCondition userCondition = AppUtils.resolveApplication(UserVintageDao.Properties.User_id);
                queryBuilder.where(userCondition,
                        UserVintageDao.Properties.Local_label_id.eq(labelScan.getLocal_id()));
                userVintage = queryBuilder.unique();
            }
        }

        // Without this permission no LocationHelper is created, latitude and longitude stay null,
        // and every row shows a distance of 0.
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationHelper locationHelper = new LocationHelper(this, new MapEventListener() {
                @Override
                public void onShow() {

                }

                @Override
                public void onHide() {

                }

                @Override
                public void onRefresh() {

                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onRetry() {

                }

                @Override
                public void onClear() {

                }

                @Override
                public void onLocationChanged(Location location) {
                    // Stores the fix and rebinds every row, footer included, so distances are
                    // recomputed from the new position; nothing is notified while the list is
                    // empty.
                    ScannedAtOfflineActivity.this.latitude = location.getLatitude();
                    ScannedAtOfflineActivity.this.longitude = location.getLongitude();
                    if(placeAdapter != null && placeAdapter.getItemCount()>0)
                        placeAdapter.notifyItemRangeChanged(0, placeAdapter.getItemCount());
                }

                @Override
                public void onError2() {

                }

                @Override
                public void onCoordinatesChanged(double lat, double lng) {

                }
            });

        }

    }

    private void saveSuggestion(String searchQuery) {
        suggestionAdapter.addSearchTerm(searchQuery);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search and resets the list to all places, since
        // filterPlaces(null) takes the empty-query branch; a second back leaves the activity.
        if (ScannedAtOfflineActivity.this.searchView.isSearchOpen()) {
            ScannedAtOfflineActivity.this.searchView.close(true);
            placeAdapter.filterPlaces(null);
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.near_by, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The search menu item only closes the search view and consumes the click; other items go
        // to the base class.
        if (id != R.id.action_search) {
            return super.onOptionsItemSelected(item);
        } else {
            this.searchView.close(true);
            return true;
        }
    }

    @Override
    public void onJsonResponse(JSONObject responseObject, boolean callWasSuccessful) {
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(ViewGroup parent) {
            super(AppUtils.inflateLayout(parent, R.layout.powered_by_four_square_footer, parent, false));
        }
    }

    public class PlaceViewHolder extends RecyclerView.ViewHolder {

        public final TextView nameView;
        public final TextView categoryView;
        public final TextView winesCountView;
        public final TextView winesLabelView;
        public final SpannableTextView distanceView;

        public PlaceViewHolder(ViewGroup parent) {
            super(AppUtils.inflateLayout(parent, R.layout.nearby_list_item, parent, false));
            nameView = (TextView) itemView.findViewById(R.id.txtLocationName);
            categoryView = (TextView) itemView.findViewById(R.id.txtLocationCategory);
            winesCountView = (TextView) itemView.findViewById(R.id.txtNoOfWines);
            winesLabelView = (TextView) itemView.findViewById(R.id.txtWines);
            distanceView = (SpannableTextView) itemView.findViewById(R.id.txtDistanceToAddress);
        }
    }

    public class PlaceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Place rows use the superclass's default view type 0, so 1 marks only the footer.
         */
        private static final int VIEW_TYPE_FOOTER = 1;

        public List<Place> places = Collections.emptyList();

        /**
         * Loads every stored place sorted by name. An empty result shows the flipper's second
         * child, and filterPlaces does not repeat this check.
         */
        public PlaceAdapter() {
            QueryBuilder<Place> queryBuilder = WineDatabaseHelper.getPlaceDao().queryBuilder();
            queryBuilder.orderAsc(PlaceDao.Properties.Name);
            places = queryBuilder.list();
            if(places.isEmpty())
                viewFlipper.setDisplayedChild(1);
        }

        public void filterPlaces(String query) {
            if (TextUtils.isEmpty(query)) {
                QueryBuilder<Place> queryBuilder = WineDatabaseHelper.getPlaceDao().queryBuilder();
                queryBuilder.orderAsc(PlaceDao.Properties.Name);
                places = queryBuilder.list();
            } else {
                // A non-empty query runs a raw SQL suffix that matches the name column with LIKE
                // or GLOB and orders by name. The user text travels as the two bound arguments
                // built by joinThree and is never written into the SQL string. In SQLite, LIKE
                // ignores ASCII case while GLOB does not.
                places = WineDatabaseHelper.getPlaceDao().queryRaw(AppUtils.newBuilderWith(" where ")
                                .append(PlaceDao.Properties.Name.columnName).append(" like ? OR  ")
                                .append(PlaceDao.Properties.Name.columnName).append(" glob ? ORDER BY ")
                                .append(PlaceDao.Properties.Name.columnName).toString(),
                        AppUtils.joinThree("%", query, "%"),
                        AppUtils.joinThree("*", query, "*"));
            }

            // A full refresh is needed because the list object is replaced rather than edited.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // Adds one position for the footer, but only when places exist. For example, 3 places
            // give 4 items: positions 0 to 2 are places and 3 is the footer. 0 places give 0
            // items, so no footer is shown.
            return places.size()!=0? places.size()+1 :0;
        }

        @Override
        public int getItemViewType(int position) {
            // The footer sits right after the last place, at index places.size().
            if (position == places.size()) {
                return VIEW_TYPE_FOOTER;
            }

            return super.getItemViewType(position);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The footer has nothing to bind; this is the same position getItemViewType marks,
            // since getItemCount is places.size() + 1 whenever rows exist.
            if (position == getItemCount() - 1) {
                return;
            }

            PlaceViewHolder viewHolder = (PlaceViewHolder) holder;
            Place place = places.get(position);
            viewHolder.nameView.setText(place.getName());

            // Both branches set visibility because holders are recycled; otherwise a category
            // hidden for an earlier place would stay hidden.
            if (TextUtils.isEmpty(place.getCategory())) {
                viewHolder.categoryView.setVisibility(View.GONE);
            } else {
                viewHolder.categoryView.setVisibility(View.VISIBLE);
                viewHolder.categoryView.setText(place.getCategory());
            }

            viewHolder.categoryView.setText(place.getCategory());
            long distance = 0;
            // Distance is computed only when both the place and the device have coordinates.
            // distanceBetween writes metres into results[0], and the cast drops the fraction, so
            // 1234.8 becomes 1234.
            if (place.getLat() != null && place.getLng() != null && ScannedAtOfflineActivity.this.latitude != null && ScannedAtOfflineActivity.this.longitude != null) {
                float[] results = new float[1];
                Location.distanceBetween(latitude, longitude, place.getLat(), place.getLng(), results);
                distance = ((long) results[0]);
            }

            String street = "";
            if (place.getAddress() != null) {
                street = place.getAddress().street;
            }

            // The last flag is true when the stored country preference is "us", and also when it
            // was never set, since "us" is the default.
            UserUtils.showDistance(viewHolder.distanceView, distance, street, "us".equals(CoreApplication.instance.getWineListPreferences().getString("pref_key_country", "us")));
            viewHolder.itemView.setOnClickListener(new PlaceSaveClickListener(viewHolder, place));
            // The plural label is set first and replaced by the singular when the count is exactly
            // 1. Counts of 0 or below blank both views so a recycled row does not keep an old
            // count.
            if (place.getBought_vintages_count() > 0) {
                viewHolder.winesLabelView.setText(R.string.wines);
                viewHolder.winesCountView.setText(String.valueOf(place.getBought_vintages_count()));
                if (place.getBought_vintages_count() == 1) {
                    viewHolder.winesLabelView.setText(R.string.wine);
                }

            } else {
                viewHolder.winesCountView.setText("");
                viewHolder.winesLabelView.setText("");
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType != VIEW_TYPE_FOOTER) {
                return new PlaceViewHolder(parent);
            }

            return new FooterViewHolder(parent);
        }
    }

}
