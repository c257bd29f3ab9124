/*
 * Shows the results of a wine-list menu scan: the launching intent supplies a high-resolution
 * photo file and a list of scan matches, which are loaded into an adapter on a WineListView drawn
 * over that photo and stepped through with next and previous buttons. One batch request fetches
 * the best reviews for every matched vintage, and an optional location is attached to the scan on
 * the server. For the selected match the user can open the edit-wine screen or a vintage-year
 * picker; their results return through onActivityResult, which starts createNewVintage calls whose
 * callbacks receive this activity. selectedMatch is only read here, so the edit, change-year and
 * updateMatch paths need it set first, and updateMatch also needs menuScanId from the intent or
 * the demo scan.
 */
package com.soltator.activities;

import app.checkout.util.CheckoutUtils;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.dialogfragments.ChangeWineOrYearDialogFragment;
import com.soltator.fragments.HomeFeedFragment;
import com.soltator.requestbodies.CreateNewVintageBody;
import com.soltator.restmanager.jsonModels.MenuScanFull;
import com.soltator.restmanager.jsonModels.MenuScanMatch;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.views.ExpandablePanel;
import com.soltator.views.ViewUtils;
import com.soltator.views.WineListView;

import app.vintage.VintageDetailsIntentBuilder;
import app.vintage.VintageHelper;
import app.vintage.TopListHelper;
import app.vintage.TrackingSource;
import app.listeners.WineListMenuScanCallback;
import app.listeners.WineListItemClickListener;
import app.listeners.ClickOuterButtonRunnable;
import app.listeners.WineListBackgroundRunnable;
import app.listeners.WineListReviewsCallback;
import app.listeners.WineListVintageCallback;
import app.listeners.WineListShowTask;
import app.listeners.WineListVintageCallback2;
import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import camera.model.RankBadge;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import org.json.JSONObject;

import soltator.web.app.R;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * Screen state lives in public fields so the listener, callback and runnable classes constructed
 * with this activity can read and change it.
 */
public class WineListResultActivity extends BaseFragmentActivity implements View.OnClickListener,
        ChangeWineOrYearDialogFragment.WineOrYearCallback {

    public static final String    LOG_TAG     = WineListResultActivity.class.getSimpleName();

    /**
     * Starts as an empty list so the isEmpty check in onCreate works when the intent carries no
     * MenuScanMatches extra.
     */
    public ArrayList<MenuScanMatch<? extends Vintage>> matches = new ArrayList<>();

    public WineListView           wineListView;
    public ArrayAdapter<RankBadge> adapter;
    /**
     * Points to the same list as matches once onCreate finds it non-empty, and stays null
     * otherwise.
     */
    public ArrayList<MenuScanMatch<? extends Vintage>> matchList;

    public RelativeLayout         wineDetailLayout, wineDetailNotAvailableLayout;
    public ImageView              wineThumbImage;
    public TextView               wineNameText, wineryNameText, matchNameText, countryRegionText, averageRatingsText, ratingCountText,
            editTextButton, nextButton, previousButton, findWineButton;
    public RatingBar              averageRatingBar;
    public ExpandablePanel        reviewExpandablePanel;
    public LinearLayout           reviewTable, reviewHandleLayout;
    public RelativeLayout         reviewLayout;

    /**
     * Adapter index of the selected match; updateMatch passes it back to wineListView.setSelection
     * after the data changes.
     */
    public int                    selectedPosition;
    public MenuScanMatch<Vintage> selectedMatch;

    /**
     * Stays -1 when the intent has no "MenuScanFull" int extra; in demo mode it is replaced by the
     * id from the bundled scan JSON.
     */
    public int                    menuScanId;
    public long                   appLaunchTime;
    /**
     * One decimal digit with an optional integer part, so 3.46 formats as "3.5" and 0.5 as ".5".
     */
    public final DecimalFormat    ratingFormat          = new DecimalFormat("#.0");
    public Place                  place;
    public TopListHelper          matchLoader;
    public File                   highResImage;
    /**
     * Set in onPause so onResume redraws the background only after a real pause, not on the first
     * resume after onCreate.
     */
    public boolean                paused                = false;

    /**
     * Map from vintage id to that vintage's reviews; this class only creates it empty.
     */
    public Map<Long, List<ReviewBackend>> reviewsByVintage = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wine_list_result_activity);

        final ImageView wineListScan = (ImageView) findViewById(R.id.wine_list_scan);
        Bundle extras = getIntent().getExtras();

        // The photo is required: without it there is nothing for the list view to draw on, so the
        // activity closes.
        if (extras != null && extras.containsKey("high_res_image")) {
            highResImage = (File) extras.getSerializable("high_res_image");
        }
        if (highResImage == null) {
            supportFinishAfterTransition();
            return;
        }
        appLaunchTime = CoreApplication.getCurrentUserId();
        menuScanId = getIntent().getIntExtra("MenuScanFull", -1);

        if (getIntent().hasExtra("MenuScanMatches")) {
            matches = getIntent().getParcelableArrayListExtra("MenuScanMatches");
        }

        // The extra is a local database id; the loaded Place's server id is what editMenuScan
        // sends, together with an empty map.
        if (getIntent().hasExtra("location")) {
            place = WineDatabaseHelper.getPlaceDao().load(getIntent().getLongExtra("location", 0));
            ApiClient.getInstance().getService().editMenuScan(menuScanId, new HashMap<>(), place.getId()).enqueue(new WineListMenuScanCallback(this));
        }

        matchLoader = new TopListHelper();

        wineListView = (WineListView) findViewById(R.id.surfaceImageView);
        adapter = new ArrayAdapter<>(this, 0);
        wineListView.setAdapter(adapter);
        wineListView.setBackgroundFile(highResImage);
        nextButton = (TextView) findViewById(R.id.next);
        previousButton = (TextView) findViewById(R.id.previous);
        // Both navigation buttons start disabled with no listener; they are turned on later, after
        // the list is shown.
        setNextButtonEnabled(false);
        previousButton.setEnabled(false);
        previousButton.setOnClickListener(null);
        wineDetailLayout = (RelativeLayout) findViewById(R.id.wine_detail_layout);
        wineThumbImage = (ImageView) findViewById(R.id.wine_thumb_image);
        wineNameText = (TextView) findViewById(R.id.wine_name_text);
        wineryNameText = (TextView) findViewById(R.id.winery_name_text);
        countryRegionText = (TextView) findViewById(R.id.country_region_text);
        averageRatingsText = (TextView) findViewById(R.id.txtAverageRatings);
        averageRatingBar = (RatingBar) findViewById(R.id.rbarAverageRatings);
        ratingCountText = (TextView) findViewById(R.id.total_ratingCount_text);
        editTextButton = (TextView) findViewById(R.id.edit_text);
        editTextButton.setOnClickListener(this);
        reviewLayout = (RelativeLayout) findViewById(R.id.review_layout);
        reviewLayout.setBackgroundResource(R.drawable.winetips_comment_layout_bg_with_rounded_corners);
        reviewExpandablePanel = (ExpandablePanel) findViewById(R.id.review_expandablePanel);
        reviewTable = (LinearLayout) findViewById(R.id.reviewExpandable_Table);
        reviewHandleLayout = (LinearLayout) findViewById(R.id.llForReviewExpandHandle);
        wineDetailNotAvailableLayout = (RelativeLayout) findViewById(R.id.wine_detail_not_avialable_layout);
        findWineButton = (TextView) findViewById(R.id.find_wine);
        matchNameText = (TextView) findViewById(R.id.txtMatchName);
        // Both detail panels stay hidden until a match is selected.
        wineDetailNotAvailableLayout.setVisibility(View.GONE);
        wineDetailLayout.setVisibility(View.GONE);

        editTextButton.setVisibility(View.GONE);
        if (!matches.isEmpty()) {
            matches.size();
            adapter.addAll(matches);
            matchList = matches;
            WineListReviewsCallback reviewsCallback = new WineListReviewsCallback(this);
            if (matchList != null) {
                // Comma-separated vintage ids of all matches
                StringBuilder sb = new StringBuilder(40);
                for (MenuScanMatch<? extends Vintage> match : matchList) {
                    // Null matches and matches without a vintage are skipped, so the id list can
                    // be shorter than the match list.
                    if (match != null && match.getVintage() != null) {
                        sb.append(match.getVintage().getId());
                        sb.append(",");
                    }
                }
                // Drops the trailing comma, so ids 12 and 34 give "12,34," and then "12,34"; if no
                // match has a vintage the builder is empty and no review request is sent.
                if (sb.length() > 0) {
                    sb.setLength(sb.length() - 1);
                    ApiClient.getInstance().getService().getBestReviewsForVintages(sb.toString(), 1).enqueue(reviewsCallback);
                }
            }
            wineListView.setBackgroundFile(highResImage);
            // Shows the list 750 ms later through WineListShowTask, after the view has had time to
            // lay out the background.
            wineListView.postDelayed(new WineListShowTask(this), 750);
        }
        wineListView.setOnItemClickListener(new WineListItemClickListener(this));

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            if (place != null) {
                actionBar.setSubtitle(place.getName());
            }
            ViewUtils.setActionBarTypeface(this);
        }

        // extras cannot be null here, because highResImage could only be set from it and onCreate
        // already returned when it was missing.
        if (extras.containsKey("demo")) {
            InputStream is = getResources().openRawResource(R.raw.demo_winelist);
            BufferedReader bufReader = new BufferedReader(new InputStreamReader(is));
            StringBuilder jsStr = new StringBuilder();
            String line = null;
            try {
                // Lines are joined without newlines, which is harmless for JSON; a read error
                // leaves whatever text was read so far.
                while ((line = bufReader.readLine()) != null) {
                    jsStr.append(line);
                }
            } catch (Exception e) {

            }
            MenuScanFull menuScan = ApiClient.gson.fromJson(jsStr.toString(), MenuScanFull.class);
            // Each vintage in the bundled scan is saved locally before its match is added, and
            // matches without a vintage are still added.
            for (MenuScanMatch<VintageBackend> match : menuScan.getMatches()) {
                if (match.getVintage() != null) {
                    VintageHelper.saveVintage(match.getVintage(), false);
                }
                matches.add(match);

            }
            menuScanId = menuScan.getId();
            matches.size();
            adapter.addAll(matches);
            wineListView.setBackgroundFile(highResImage);
            wineDetailLayout.setVisibility(View.VISIBLE);
            // After one second the list becomes visible and Next is enabled; half a second later
            // ClickOuterButtonRunnable runs on the Next button.
            wineListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    wineListView.setVisibility(View.VISIBLE);
                    setNextButtonEnabled(true);
                    nextButton.postDelayed(new ClickOuterButtonRunnable(WineListResultActivity.this), 500);
                }
            }, 1000);
        }
    }

    /**
     * Attaches or removes the click listener along with the enabled flag, so a disabled Next
     * button also ignores clicks.
     */
    public final void setNextButtonEnabled(boolean enabled) {
        nextButton.setEnabled(enabled);
        if (enabled) {
            nextButton.setOnClickListener(this);
        } else {
            nextButton.setOnClickListener(null);
        }
    }

    /**
     * Same pattern as setNextButtonEnabled for the Previous button, written as a static method
     * that takes the activity.
     */
    public static void setPreviousButtonEnabled(WineListResultActivity wineListResultActivity, boolean enabled) {
        wineListResultActivity.previousButton.setEnabled(enabled);
        if (enabled) {
            wineListResultActivity.previousButton.setOnClickListener(wineListResultActivity);
        } else {
            wineListResultActivity.previousButton.setOnClickListener(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        this.paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.paused) {
            this.paused = false;
            if (wineListView != null) {
                wineListView.post(new WineListBackgroundRunnable(this));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next:
                if (wineListView != null) {
                    wineListView.next();
                }
                break;
            case R.id.previous:
                // Unlike the Next case, this does not check wineListView for null.
                wineListView.previous();
                break;
            case R.id.find_wine:
                openEditWineActivity(true);
                break;
            case R.id.edit_text:
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                // Removes any dialog already shown under the same tag before showing a new one, so
                // repeated taps do not stack dialogs.
                Fragment prev = getSupportFragmentManager().findFragmentByTag("ChangeWineOrYearDialog");
                if (prev != null) {
                    transaction.remove(prev);
                }
                transaction.addToBackStack(null);
                new ChangeWineOrYearDialogFragment().show(transaction, "ChangeWineOrYearDialog");
                break;
            case R.id.wine_detail_layout:
                // The detail layout's tag must hold the Vintage on display; its thumbnail view is
                // passed on as the shared element for the transition.
                final Vintage vintage = ((Vintage) v.getTag());
                final View sharedView = v.findViewById(R.id.wine_thumb_image);
                VintageDetailsIntentBuilder vintageDetailsIntentBuilder = new VintageDetailsIntentBuilder(this);
                vintageDetailsIntentBuilder.setVintageId(vintage.getId());
                vintageDetailsIntentBuilder.sharedView = sharedView;
                vintageDetailsIntentBuilder.fromScreen = TrackingSource.SCAN_WLS;
                vintageDetailsIntentBuilder.launch();

                break;

        }
    }

    @Override
    public void onResponseReceived(JSONObject response, boolean success) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 2:
                if (data != null) {
                    String year = data.getStringExtra("vintage_year");
                    long wineId = data.getLongExtra("wine_id", 0);
                    // The search text defaults to the selected match's text, or "" with no
                    // selection, and is replaced by a non-empty "finalSearchString" from the
                    // result.
                    String finalSearchString = selectedMatch != null ? selectedMatch.getText() : "";
                    if (!TextUtils.isEmpty(data.getStringExtra("finalSearchString"))) {
                        finalSearchString = data.getStringExtra("finalSearchString");
                    }
                    // A vintage is created only when both a wine id (default 0 means none) and a
                    // year came back.
                    if (wineId != 0 && !TextUtils.isEmpty(year)) {
                        api().createNewVintage(
                                wineId,
                                year,
                                new CreateNewVintageBody()
                        ).enqueue(new WineListVintageCallback(this, finalSearchString));
                    }
                }
                break;
            case 1:
                if (data != null) {
                    String year = data.getStringExtra("vintage_year");
                    if (!TextUtils.isEmpty(year)) {
                        // The new year is applied to the selected match's local wine, so nothing
                        // is sent without a selected match that has a vintage and a wine.
                        if (selectedMatch != null && selectedMatch.getVintage() != null && selectedMatch.getVintage().getLocal_wine() != null) {
                            api().createNewVintage(
                                selectedMatch.getVintage().getLocal_wine().getId(),
                                year,
                                new CreateNewVintageBody()
                            ).enqueue(new WineListVintageCallback2(this));
                        }
                    }
                }
                break;
        }
    }

    public final void openEditWineActivity(boolean isForFindWine) {
        // Does nothing without a selected match; otherwise it sends the match's text, the photo
        // and a one-element match list to EditWineForWineListActivity.
        if (selectedMatch != null) {
            Intent intent = new Intent(WineListResultActivity.this, EditWineForWineListActivity.class);
            intent.putExtra("from", HomeFeedFragment.class.getSimpleName());
            intent.putExtra("search_for", selectedMatch.getText());
            intent.putExtra("image", highResImage);
            ArrayList<MenuScanMatch<? extends Vintage>> selectedMatchList = new ArrayList<>();
            selectedMatchList.add(selectedMatch);
            intent.putParcelableArrayListExtra("MenuScanFull", selectedMatchList);
            if (place != null) {
                // Sends the place's local id, the same kind of id onCreate reads from the
                // "location" extra.
                intent.putExtra("location", place.getLocal_id());
            }
            if (isForFindWine) {
                intent.putExtra("find_wine", true);
            }
            // Request code 2 routes the result to the wine-and-year branch of onActivityResult.
            startActivityForResult(intent, 2);
        }
    }

    @Override
    public void onChangeWine(long vintageId) {
        openEditWineActivity(false);
    }

    @Override
    public void onChangeYear(long vintageId) {
        Intent intent = new Intent(WineListResultActivity.this, SelectVintageActivity.class);
        intent.putExtra(
            "from",
            "Analyzing"
        );
        if (selectedMatch != null && selectedMatch.getVintage() != null) {
            String selectedYearString = selectedMatch.getVintage().getYear();
            if (!TextUtils.isEmpty(selectedYearString)) {
                intent.putExtra("vintage_name", selectedYearString);
            }
        }
        intent.putExtra("with_animation", true);
        startActivityForResult(intent, 1);
    }

    /**
     * Sends the new vintage and year for the selected match of this scan, then copies the server's
     * match into selectedMatch so the adapter's entry changes in place.
     */
    public void updateMatch(long vintageId, String year) {
        api()
                .updateWineMenuScanMatch(menuScanId, selectedMatch.getId(), vintageId, year, new HashMap<>()).enqueue(new Callback<MenuScanMatch<VintageBackend>>() {
                    @Override
                    public void onResponse(Call<MenuScanMatch<VintageBackend>> call, Response<MenuScanMatch<VintageBackend>> r) {
                        if (r.isSuccessful()) {
                            final MenuScanMatch<VintageBackend> match = r.body();
                            if (match != null) {
                                // The returned vintage is saved locally before the adapter
                                // redraws, and the list is then reselected at selectedPosition.
                                VintageHelper.saveVintage(match.getVintage(), false);
                                selectedMatch.setId(match.getId());
                                selectedMatch.setBoundingArea(match.getBoundingArea());
                                selectedMatch.setLine(match.getLine());
                                selectedMatch.setText(match.getText());
                                selectedMatch.setVintage(match.getVintage());
                                adapter.notifyDataSetChanged();
                                wineListView.setSelection(selectedPosition);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<MenuScanMatch<VintageBackend>> call, Throwable t) {
                    }
                });
    }

    /** Shows the error text (a string resource) in a snackbar. */
    public void showError(int messageRes) {
        CheckoutUtils.showSnackbarResId(this, messageRes);
    }
}
