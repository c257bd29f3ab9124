/*
 * Lets the user replace the wine linked to a label scan or user vintage. It loads those records
 * from the local database, lists other wines from the same winery, and offers a search box that
 * queries the server. Picking a list row goes through VintagePickListener, and the choice comes
 * back in onActivityResult. There it either rewrites the local records and, for the camera flow,
 * creates the vintage on the server, or hands the chosen ids back to the caller. A footer row
 * opens AddWineActivity, whose OK result is passed straight back.
 */
package com.soltator.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;

import app.analytics.Analytics;
import app.database.WineDatabaseHelper;
import app.jobs.ChangeUserVintageJob;
import app.listeners.ChangeWineLoadCallback;
import app.listeners.ChangeWineVintagesCallback;
import app.listeners.VintagePickListener;
import app.listeners.WineImageClickListener;
import app.analytics2.EventTracker;
import app.ui.adapters.SectionedListAdapter;
import app.ui.adapters.WineSearchAdapter2;
import app.vintage.TrackingSource;
import app.vintage.UserUtils;
import app.vintage.VintageDetailsIntentBuilder;
import app.vintage.VintageHelper;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;
import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.requestbodies.CreateNewVintageBody;
import com.soltator.restmanager.jsonModels.SearchWines;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ViewUtils;

import core.util.Utils;
import data.query.QueryConditions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soltator.web.app.R;

/**
 * Needs at least one of a label scan or a user vintage and closes in onCreate when both are
 * missing. Its fields are public, and listener and callback objects are handed this activity.
 */
public class WineListForChangeWine extends BaseFragmentActivity implements View.OnClickListener {

    public static final String LOG_TAG = WineListForChangeWine.class.getSimpleName();
    public UserVintage userVintage;
    public Vintage vintage;
    public LabelScan labelScan;
    /**
     * Zero when no local_label_id extra was passed; the user-vintage lookup by label then matches
     * a label id of 0.
     */
    public long localLabelId;
    public TextView tryAgainView;
    /**
     * Null until a label scan or user vintage supplies it; while null, no winery request is made.
     */
    public Long vintageId;
    public ImageView headerImage;
    public SearchView searchView;
    public RelativeLayout offlineLayout;
    public View footerView;
    public ListView wineListView;
    public TextView noMatchText;
    public ProgressBar loadingProgress;
    public WineSearchAdapter2 searchResults;
    public TextView errorMessageView;
    /**
     * Search results grouped by wine type; countListedWines sums the group sizes.
     */
    public List<Map.Entry<WineType, List<SearchWines>>> wineGroups = new ArrayList<Map.Entry<WineType, List<SearchWines>>>();
    public SectionedListAdapter wineAdapter;
    /**
     * The "from" extra. Null means the default change-wine screen with header and footer, and
     * "CaptureCameraActivity" (any case) switches result handling to creating a vintage on the
     * server.
     */
    public String fromSource = null;
    /**
     * Zero means no wine was picked; it is checked only when vintage is null.
     */
    public long selectedWineId;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.change_winelist);
        Intent intent = getIntent();
        Bundle b = intent.getExtras();
        if (b != null) {
            if (b.containsKey("local_label_id")) {
                this.localLabelId = b.getLong("local_label_id", 0);
                this.labelScan = WineDatabaseHelper.getLabelScanDao().load(localLabelId);
                // vintageId is still unset here, so any loaded scan supplies it; a user vintage
                // loaded next replaces it.
                if (this.vintageId == null && this.labelScan != null) {
                    this.vintageId = this.labelScan.getVintage_id();
                }
            }

            if (b.containsKey("LOCAL_USER_VINTAGE_ID")) {
                long userVintageId = b.getLong("LOCAL_USER_VINTAGE_ID", 0);
                // An explicit user-vintage id takes precedence over the label; load returns null
                // for an unknown id.
                this.userVintage = WineDatabaseHelper.getUserVintageDao().load(userVintageId);
                if (this.userVintage != null) {
                    this.vintageId = this.userVintage.getVintage_id();
                }
            } else {
                // Without an explicit id, looks up the current user's user vintage tied to this
                // label; unique() returns null when none matches.
                QueryBuilder<UserVintage> qb = WineDatabaseHelper.getUserVintageDao().queryBuilder();
                WhereCondition userCondition = QueryConditions.forCurrentUser(UserVintageDao.Properties.User_id);
                qb.where(userCondition, new WhereCondition[]{UserVintageDao.Properties.Local_label_id.eq(localLabelId)});
                this.userVintage = qb.unique();
            }
        }

        // At least one record is needed to have something to change.
        if (this.userVintage == null && this.labelScan == null) {
            Log.w(LOG_TAG, "need user vintage or label");
            WineListForChangeWine.this.supportFinishAfterTransition();
            return;
        }

        fromSource = intent.getStringExtra("from");

        RelativeLayout parentLayout = (RelativeLayout) findViewById(R.id.rl_top);
        parentLayout.setBackgroundColor(getResources().getColor(R.color.transparent));

        noMatchText = (TextView) findViewById(R.id.no_wine_match_TextView);
        loadingProgress = (ProgressBar) findViewById(R.id.list_loadingProgress);
        wineListView = (ListView) findViewById(R.id.listviewWineListActivity);

        offlineLayout = (RelativeLayout) findViewById(R.id.rlOfflineScreen);
        offlineLayout.setVisibility(View.GONE);
        // The retry button is hidden, so the offline layout only informs.
        findViewById(R.id.btnRetry).setVisibility(View.GONE);

        errorMessageView = (TextView) findViewById(R.id.txtErrorMessage);
        tryAgainView = (TextView) findViewById(R.id.txtTryAgain);

        // Only the default entry, without a "from" extra, tracks the screen view and adds the
        // header photo and the add-wine footer.
        if (fromSource == null) {
            EventTracker.trackScreenView("Android - Wine Page - Change Wine");

            // The footer is added only for a user vintage with a database id, which onClick relies
            // on when it reads the local id.
            if (userVintage != null && userVintage.getId() != null) {
                LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                footerView = mInflater.inflate(R.layout.addwine_itemlayout, wineListView, false);
                footerView.setPadding(5, 5, 5, 5);
                footerView.setOnClickListener(this);
                wineListView.addFooterView(footerView);
            }

            LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = mInflater.inflate(R.layout.new_headerview, wineListView, false);
            headerImage = (ImageView) view.findViewById(R.id.user_id);
            TextView text = (TextView) view.findViewById(R.id.header_text);
            RelativeLayout parentRl = (RelativeLayout) view.findViewById(R.id.parent_rl);
            Uri url = VintageDetailsActivity.resolveImageUri(userVintage, vintage, labelScan);

            // With a URL the header shows the user's photo and a caption; otherwise it shows the
            // fallback drawable alone, with no caption. The same drawable id serves as the
            // placeholder, so the header looks the same while the image loads.
            if (url != null) {
                RequestCreator request = Picasso.get().load(url);
                request.noFade();
                request.fit();
                request.placeholder(2131233144);
                Transformation transformation = PicassoHelper.transformationCornerRadiusFive;
                request.transform(transformation);
                request.into(headerImage, null);
                text.setText(getString(R.string.your_wine_photo));

            } else {

                RequestCreator request = Picasso.get().load(2131233144);
                request.noFade();
                request.fit();
                request.placeholder(2131233144);
                Transformation transformation = PicassoHelper.transformationCornerRadiusFive;
                request.transform(transformation);
                request.into(headerImage, null);
            }
            // The listener gets the URL even when it is null.
            parentRl.setOnClickListener(new WineImageClickListener(WineListForChangeWine.this, url));

            wineListView.addHeaderView(view);
        }
        // Row taps go to VintagePickListener, which is given this activity.
        wineListView.setOnItemClickListener(new VintagePickListener(this));

        // Fetch wines from server
        if (vintageId != null) {
            if (vintageId != null) {
                // Wines are fetched only when the vintage, its local wine and the winery id are
                // all known; otherwise the list stays empty with no spinner.
                vintage = WineDatabaseHelper.getVintageDao().load(vintageId);

                if (vintage != null && vintage.getLocal_wine() != null && vintage.getLocal_wine().getWinery_id() != null) {
                    loadingProgress.setVisibility(View.VISIBLE);
                    // Offline, the spinner is hidden again and the offline layout is shown instead
                    // of making a request.
                    if (!Utils.isOnline()) {
                        loadingProgress.setVisibility(View.GONE);
                        offlineLayout.setVisibility(View.VISIBLE);
                    } else {
                        // ChangeWineLoadCallback receives the response together with this
                        // activity.
                        getApiService().getWineryWines(vintage.getLocal_wine().getWinery_id(), false, 0).enqueue(new ChangeWineLoadCallback(this));
                    }
                }
            }
        } else {
            // No vintage ID.
            if (!intent.getBooleanExtra("isAcivity_already_started", false)) {
                // Without a vintage id on a first start, the footer separator is shown and the
                // list has no adapter; a start flagged with isAcivity_already_started skips this,
                // and its saved search is replayed when the menu is built.
                if (this.footerView != null) {
                    View view = footerView.findViewById(R.id.serprator);
                    view.setVisibility(View.VISIBLE);
                }

                wineListView.setAdapter(null);
            }

        }

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeButtonEnabled(true);
            // The title is shown only on tablets.
            if (!ViewUtils.isTablet(this)) {
                ab.setDisplayShowTitleEnabled(false);
            }
            ViewUtils.setActionBarTypeface(this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.wine_list_for_change_wine, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        android.view.View v = searchItem.getActionView();
        searchView = (SearchView) v;
        // Keeps the search field expanded, with the keyboard closed until the field is tapped, and
        // lets it span the action bar width.
        searchView.setIconifiedByDefault(false);
        searchView.setIconified(false);
        searchView.clearFocus();
        searchView.setMaxWidth(Integer.MAX_VALUE);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Logged on every submit, before the query is checked.
                CoreApplication.instance.logEventWithPayload(Analytics.Event.WINE_EDIT_SEARCH, "Vintege id",
                    vintageId);
                // Empty and whitespace-only queries send nothing but are still reported as
                // handled; for example "  " trims to length 0.
                if (!TextUtils.isEmpty(query) && query.trim().length() > 0) {

                    noMatchText.setVisibility(View.GONE);
                    // Saved on this activity's intent so that, when the intent carries
                    // isAcivity_already_started, the menu setup can submit it again.
                    getIntent().putExtra("Search_query", query);
                    loadingProgress.setVisibility(View.VISIBLE);
                    ChangeWineVintagesCallback callback = new ChangeWineVintagesCallback(WineListForChangeWine.this);
                    // ChangeWineVintagesCallback handles the results; the keyboard is hidden as
                    // the request goes out.
                    getApiService().findVintages(query).enqueue(callback);
                    UserUtils.hideKeyboard(getApplicationContext());

                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Returning false leaves typing to the default behaviour; a search runs only on
                // submit.
                return false;
            }
        });

        if (getIntent().getBooleanExtra("isAcivity_already_started", false)) {
            String query = getIntent().getStringExtra("Search_query");
            // The true flag submits the query, which runs onQueryTextSubmit again and starts a new
            // search.
            searchView.setQuery(query, true);
        }

        if (fromSource != null) {
            // Entries from another screen get a different search hint.
            searchView.setQueryHint(getString(R.string.search_soltator));
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        switch (item.getItemId()) {
            case android.R.id.home: {
                try {
                    // A failure to hide the keyboard is only logged, and the screen still closes.
                    UserUtils.hideKeyboard(WineListForChangeWine.this);
                } catch (Exception e) {
                    Log.e(LOG_TAG, "Exception: ", e);
                }
                WineListForChangeWine.this.supportFinishAfterTransition();
                return true;
            }

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Sums the list sizes of all groups; for example, groups of 3 and 2 give 5, and no groups give
     * 0. The raw Map.Entry needs the cast to read the list.
     */
    public final int countListedWines() {
        int count = 0;
        for (@SuppressWarnings("rawtypes")
        Map.Entry e : this.wineGroups) {
            count += ((List<SearchWines>) e.getValue()).size();
        }
        return count;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results are ignored.
        if (resultCode == RESULT_OK) {

            // Request code 1 is the add-wine screen opened from the footer; its data is passed
            // back unchanged and this screen closes.
            if (requestCode == 1) {
                setResult(RESULT_OK, data);
                WineListForChangeWine.this.supportFinishAfterTransition();
            } else if (requestCode == 2) {
                // For request code 2, a set vintage means a concrete vintage was chosen; otherwise
                // selectedWineId is tried, and failing that the result is a cancel.
                if (vintage != null) {
                    // We have a wine ID.
                    if (userVintage != null) {
                        // Existing user-vintage.
                        Log.w(LOG_TAG, "SEARCH");
                        // The analytics event records the old and new vintage ids and how many
                        // wines were listed, so it must be logged before the user vintage is
                        // repointed.
                        final Long fromVintageId = userVintage.getVintage_id();
                        final int listCount = countListedWines();
                        CoreApplication.instance.logEventWithPayload(Analytics.Event.WINE_EDIT_CHOSEN_WINE,
                            "From",
                            "Search", "Previous vintage id",
                            fromVintageId, "New Vintage id", vintage.getId(), "List length", listCount);
                        // update() persists the new vintage link in the local database.
                        userVintage.setLocal_vintage(vintage);
                        userVintage.update();
                        if (userVintage.getLocal_corrections() != null) {
                            // The local id is read before the corrections are deleted and
                            // unlinked, then written back, so clearing the link leaves it
                            // unchanged.
                            long localId = userVintage.getLocal_id();
                            userVintage.getLocal_corrections().delete();
                            userVintage.setLocal_corrections(null);
                            userVintage.setLocal_id(localId);
                        }
                    }

                    if (labelScan != null) {
                        // Update the label scan.
                        this.labelScan.setVintage_id(vintage.getId());
                        this.labelScan.update();
                    }

                    // The camera flow asks the server to create the vintage for the chosen wine
                    // and the year from the result data, instead of returning to the caller.
                    if (!TextUtils.isEmpty(fromSource) && fromSource.equalsIgnoreCase("CaptureCameraActivity")) {

                        CreateNewVintageBody body = new CreateNewVintageBody();
                        getApiService().createNewVintage(vintage.getWine_id(), data.getStringExtra("vintage_year"), body).enqueue(new Callback<VintageBackend>() {
                            @Override
                            public void onResponse(Call<VintageBackend> call, Response<VintageBackend> response) {
                                // Only a successful response with a body is used; a failed call or
                                // an unsuccessful response leaves the screen as it is, since
                                // onFailure is empty.
                                if (response.isSuccessful()) {
                                    VintageBackend vintageFromCloud = response.body();
                                    if (vintageFromCloud != null) {
                                        VintageHelper.saveVintage(vintageFromCloud, false);
                                        // When the server response carries no wine, the chosen
                                        // vintage's local wine is attached and saved.
                                        if (vintageFromCloud.wine == null) {
                                            vintageFromCloud.setLocal_wine(vintage.getLocal_wine());
                                            vintageFromCloud.update();
                                        }

                                        if (labelScan != null) {
                                            labelScan.setVintage(vintage);
                                            labelScan.update();
                                        }

                                        // With a user vintage, it is repointed to the server
                                        // vintage, a ChangeUserVintageJob is queued through the
                                        // session manager, and its details open; without one, the
                                        // details open by vintage id. This screen is not finished
                                        // in either case.
                                        if (userVintage != null) {
                                            userVintage.setLocal_vintage(vintageFromCloud);
                                            userVintage.update();
                                            ChangeUserVintageJob job =
                                                new ChangeUserVintageJob(userVintage);
                                            MainApplication.sessionManager.addJob(job);
                                            VintageDetailsIntentBuilder builder =
                                                new VintageDetailsIntentBuilder(WineListForChangeWine.this);
                                            builder.setUserVintage(userVintage);
                                            builder.fromScreen = TrackingSource.SCAN;
                                            builder.launch();
                                        } else {
                                            VintageDetailsIntentBuilder builder =
                                                new VintageDetailsIntentBuilder(WineListForChangeWine.this);
                                            builder.setVintageId(vintageFromCloud.getId());
                                            builder.fromScreen = TrackingSource.SCAN;
                                            builder.launch();
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<VintageBackend> call, Throwable t) {

                            }
                        });
                    } else {
                        // Outside the camera flow the choice goes back to the caller. The result
                        // carries the year and vintage id, plus the wine id, name and type when
                        // the local wine is loaded, and the country and region name when a region
                        // exists.
                        Intent i = new Intent();
                        i.putExtra("vintage_year",
                            data.getStringExtra("vintage_year"));
                        i.putExtra("VINTAGE_ID", vintage.getId());

                        if (vintage.getLocal_wine() != null) {
                            i.putExtra("wine_id", vintage.getLocal_wine().getId());
                            i.putExtra("wine_name",
                                vintage.getLocal_wine().getName());
                            i.putExtra("wine_type", vintage.getLocal_wine().getType_id());
                            Region region = vintage.getLocal_wine().getLocal_region();
                            if (region != null) {
                                i.putExtra("wine_country", region.getCountry());
                                i.putExtra("region", region.getName());
                            }
                        }
                        setResult(RESULT_OK, i);
                        WineListForChangeWine.this.supportFinishAfterTransition();
                    }
                } else if (selectedWineId != 0) {
                    // We selected a wine-ID.
                    Intent i = new Intent();
                    i.putExtra("wine_id", this.selectedWineId);
                    final int listCount = countListedWines();
                    // "List Length" carries the same count that the analytics event reports.
                    i.putExtra("List Length", listCount);
                    i.putExtra("vintage_year",
                        data.getStringExtra("vintage_year"));
                    if (TextUtils.isEmpty(fromSource) || !fromSource.equalsIgnoreCase("CaptureCameraActivity")) {
                        i.putExtra("vintage_year",
                            data.getStringExtra("vintage_year"));
                        setResult(RESULT_OK, i);
                        WineListForChangeWine.this.supportFinishAfterTransition();
                    }
                } else {
                    // We don't have a wine ID ...
                    setResult(RESULT_CANCELED);
                    WineListForChangeWine.this.supportFinishAfterTransition();
                }
            }
        }
    }

    @Override
    public void onFacebookLoginResult(JSONObject gplus, boolean success) {

    }

    @Override
    public void onClick(View arg0) {

        // onClick is set only on the footer, which exists only with a saved user vintage, so
        // userVintage is non-null here. Request code 1 brings the result back through
        // onActivityResult.
        Intent intent = new Intent(WineListForChangeWine.this, AddWineActivity.class);
        intent.putExtra("local_wine_id",
            userVintage.getLocal_id());
        CoreApplication.instance.logEventWithPayload(Analytics.Event.WINE_EDIT_ADD_WINE, "Vintage id",
            vintageId);
        startActivityForResult(intent, 1);
    }
}
