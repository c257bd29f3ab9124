/*
 * Lets the user correct which wine and which vintage year one of their saved vintages points to.
 * onCreate loads the local user vintage named by the LOCAL_USER_VINTAGE_ID extra and closes at
 * once if it or its required links are missing. It then fills the header views and the year
 * picker, and fetches winery details over the network when the local winery has no review status.
 * checkWineryReview then decides whether to fill a list of other wines from the same winery
 * through onEventMainThread. Choosing a year goes to onCountChanged, and choosing a listed wine
 * goes to onWineSelected; both paths end with setResult extras or another screen. onDestroy
 * cancels every request still running, and EventBus delivers events only between onStart and
 * onStop.
 */
package com.soltator.ralvatix.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.othermodels.WineryReviewStatus;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.databasemanager.vivinomodels.WineStatisticsDao;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.requestbodies.CreateNewVintageBody;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineryBackend;
import com.soltator.ralvatix.R;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ViewUtils;

import app.analytics.Analytics;
import app.api.ApiClient;
import app.checkout.util.CheckoutUtils;
import app.ixvidor.adapter.VintageAdapter;
import app.ixvidor.adapter.IxviDorAdapter;
import app.wine.data.CountListener;
import app.wine.data.WineSummary;
import app.search.results.WineSearcher;
import app.ralvatix.ui.ConfirmSendToExpertsListener;
import app.ralvatix.ui.EditWineClickListener;
import app.database.WineDatabaseHelper;
import app.jobs.ChangeUserVintageJob;
import app.jobs.SyncWineryWinesJob;
import app.jobs.events.WineryWinesEvent;
import app.vintage.UserVintageUtils;
import app.vintage.VintageHelper;
import app.vintage.WineDataSaver;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the click listener for the suggested-wine adapter and as the count listener for the
 * year picker, so adapter callbacks land in onWineSelected and onCountChanged.
 */
public class EditWineActivity extends BaseActivity implements IxviDorAdapter.ClickListener, CountListener {
    /**
     * Intent extra key carrying the local database id of the user vintage; the same key is reused
     * when launching the follow-up screens.
     */
    public static final String LOCAL_USER_VINTAGE_ID = "LOCAL_USER_VINTAGE_ID";
    /**
     * Request code checked in onActivityResult; startAddWineActivity passes the literal 1, which
     * equals this value.
     */
    static final int ADD_WINE_CODE = 1;
    public static final String ARG_ADD_WINE = "arg_add_wine";
    public static final String ARG_WINE_CHANGED = "arg_wine_changed";
    public static final String ARG_YEAR_CHANGED = "arg_year_changed";
    /**
     * Second request code accepted by onActivityResult; a RESULT_OK under it closes this screen
     * with ARG_WINE_CHANGED like an added wine does.
     */
    static final int CHANGE_WINE_FOR_LIGHT_WINERY_CODE = 2;
    /**
     * When an incoming intent carries this flag as true, onNewIntent closes the screen and returns
     * that intent as the result.
     */
    public static final String ARG_CLOSE = "arg_close";
    /**
     * Loaded in onCreate and read by every later callback, which all rely on its local vintage and
     * wine links being present.
     */
    public UserVintage userVintage;
    public RecyclerView winesRecyclerView;
    public View progressBar;
    /**
     * Request for winery details; set to null in onResponse so that onDestroy only cancels a
     * request that is still in flight.
     */
    public Call<WineryBackend> wineryCall;
    public ProgressDialog progressDialog;
    /**
     * Request that creates the vintage for a newly picked year; cancelled in onDestroy if it is
     * still set.
     */
    public Call<VintageBackend> createVintageCall;
    public View sentToExpertsView;
    /**
     * Cancelled and cleared in onDestroy whenever something has set it.
     */
    public Call<Void> pendingCall;
    /**
     * Set only once checkWineryReview finds a Completed winery; onEventMainThread uses it to fade
     * out the spinner even when no wines were found.
     */
    public boolean wineryReviewed;

    @Override
    public void onCreate( final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        ViewUtils.setActionBarTypeface(this);

        // A missing extra reads as 0, and the null checks below then close the screen.
        final long local_user_vintage_id = getIntent().getLongExtra(LOCAL_USER_VINTAGE_ID, 0);
        userVintage = WineDatabaseHelper.getUserVintageDao().load(local_user_vintage_id);
        // The vintage id and the label scan must both exist; onOptionsItemSelected later reads
        // getLabelScan().getId() without checking for null.
        if (userVintage == null || userVintage.getVintage_id() == null || userVintage.getLabelScan() == null) {
            CoreApplication.instance.logPairEvent("user vintage null", userVintage == null ? "true" : "false");
            CoreApplication.instance.reportError(new Throwable("Unable to start EditWineActivity"));
            finish();
            return;
        }
        final Vintage vintage = userVintage.getLocal_vintage();
        if (vintage == null) {
            finish();
            return;
        }
        // Reloads both entities from the database, so the views below show stored values rather
        // than whatever the cached objects held.
        userVintage.refresh();

        vintage.refresh();

        setContentView(R.layout.activity_edit_wine);

        progressBar = findViewById(R.id.winesProgressBar);
        // A known winery id and the fallback case both open the search screen; only a wine with a
        // light winery and no winery id opens the light-winery change screen.
        findViewById(R.id.pick_another_wine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                //redirect to correct wine search Activity

                if (vintage.getLocal_wine() != null && vintage.getLocal_wine().getWinery_id() != null) {
                    final Intent intent = new Intent(EditWineActivity.this, EditWineSearchActivity.class);
                    intent.putExtra(EditWineActivity.LOCAL_USER_VINTAGE_ID, userVintage.getLocal_id());
                    startActivity(intent);
                } else if (vintage.getLocal_wine() != null && vintage.getLocal_wine().getLightWinery() != null) {
                    final Intent intent = new Intent(EditWineActivity.this, ChangeWineForLightWineActivity.class);
                    intent.putExtra(EditWineActivity.LOCAL_USER_VINTAGE_ID, userVintage.getLocal_id());
                    startActivity(intent);
                } else {

                    final Intent intent = new Intent(EditWineActivity.this, EditWineSearchActivity.class);
                    intent.putExtra(EditWineActivity.LOCAL_USER_VINTAGE_ID, userVintage.getLocal_id());
                    startActivity(intent);
                }
            }
        });

        final View foundMistakeContainer = findViewById(R.id.found_a_mistake_container);
        final View reportIncorrectDataView = findViewById(R.id.report_incorrect_data);

        final TextView reportIncorrectDataTextView = (TextView) findViewById(R.id.report_incorrect_data_text_view);

        // A vintage counts as scanned when it has a scan time, and only scanned vintages show the
        // found-a-mistake container.
        boolean isScan = userVintage.getScanned_at() != null;

        foundMistakeContainer.setVisibility(isScan ? View.VISIBLE : View.GONE);

        reportIncorrectDataTextView.setText(R.string.add_a_new_wine);
        // Whatever the reference text says, this view reads "add a new wine", and its click is
        // handled by EditWineClickListener.
        reportIncorrectDataView.setOnClickListener(new EditWineClickListener(this));

        // When no image URI exists, the image view keeps its layout default and no request is
        // made.
        final Uri image_thumb_large_url = UserVintageUtils.getImageUri(userVintage);
        if (image_thumb_large_url != null) {
            final Picasso imageLoader = Picasso.get();
            final RequestCreator builder = imageLoader.load(image_thumb_large_url);
            builder.placeholder(R.drawable.thumbnail_placeholder);
            builder.centerCrop();
            builder.fit();
            // fit() scales the image to the measured size of the view, centerCrop() fills that
            // size, and the shared transform rounds the corners.
            builder.transform(PicassoHelper.transformationCornerRadiusFive);
            builder.into((ImageView) findViewById(R.id.wineImage), null);
        }

        String winery_text = null;

        // The winery name comes from the first source present: the user's own correction, then the
        // wine's full winery, then its light winery. An empty correction falls through to the next
        // source.
        if ((userVintage.getLocal_corrections() != null) &&
                !TextUtils.isEmpty(userVintage.getLocal_corrections().getWinery_name())) {
            winery_text = userVintage.getLocal_corrections().getWinery_name();

        } else if ((vintage.getLocal_wine() != null)
                && (vintage.getLocal_wine().getLocal_winery() != null)) {
            winery_text = vintage.getLocal_wine().getLocal_winery().getName();
        } else if ((vintage.getLocal_wine() != null)
                && (vintage.getLocal_wine().getLightWinery() != null)) {
            winery_text = vintage.getLocal_wine().getLightWinery().getName();
        }

        if (!TextUtils.isEmpty(winery_text)) {
            ((TextView) findViewById(R.id.winery_name_textView)).setText(winery_text);
        }

        // The wine name follows the same priority, with the user's correction first and the stored
        // wine name second.
        String vintage_year = vintage.getYear();
        String wine_text = null;

        if ((userVintage.getLocal_corrections() != null)
                && !TextUtils.isEmpty(userVintage.getLocal_corrections().getWine_name())) {
            wine_text = userVintage.getLocal_corrections().getWine_name();

        } else if ((vintage.getLocal_wine() != null)) {
            wine_text = vintage.getLocal_wine().getName();
        }
        // "U.V." leaves the name without a year, and "N.V." appends the localized n_v string. Any
        // other year is appended as it is, so a name with "2015" displays as the name followed by
        // " 2015".
        if ("U.V.".equalsIgnoreCase(vintage_year)) {
        } else if ("N.V.".equalsIgnoreCase(vintage_year)) {
            wine_text = wine_text + " " + getString(R.string.n_v);
        } else {
            wine_text = wine_text + " " + vintage_year;
        }

        ((TextView) findViewById(R.id.wine_name_textView)).setText(wine_text);

        // With both a region and a country code, the text becomes the region plus ", " plus the
        // country's display name in the current app locale. With only a code it is the country
        // name alone, and with neither it is null. The country row is filled only when a code
        // exists.
        String regionName = UserVintageUtils.getRegionName(userVintage);
        final String country_code = UserVintageUtils.getCountry3(userVintage);
        if (!TextUtils.isEmpty(regionName)) {
            if (!TextUtils.isEmpty(country_code)) {
                regionName = regionName + ", " + new Locale("", country_code).getDisplayCountry(MainApplication.currentLocale);
            }
        } else if (!TextUtils.isEmpty(country_code)) {
            regionName = new Locale("", country_code).getDisplayCountry(MainApplication.currentLocale);
        } else {
            regionName = null;
        }

        if (!TextUtils.isEmpty(country_code)) {
            final TextView country_textView = (TextView) findViewById(R.id.country);
            country_textView.setCompoundDrawablesWithIntrinsicBounds(ViewUtils.getCountryFlagDrawable(this, country_code), null, null, null);
            country_textView.setText(regionName);
        }


        final RecyclerView yearsRecyclerView = (RecyclerView) findViewById(R.id.years_recyclerview);
        yearsRecyclerView.setHasFixedSize(true);
        // The adapter is built from the current year and the mask that CheckoutUtils derives for
        // this vintage; when it yields no items, the whole year picker is hidden.
        final VintageAdapter adapter = new VintageAdapter(this, vintage.getYear(), CheckoutUtils.getVintageMask(vintage), vintage);
        if (adapter.getItemCount() > 0) {
            yearsRecyclerView.setAdapter(adapter);
            // Posted so that it runs after layout, when getMeasuredWidth() returns the real width
            // and the scroll offset can be computed.
            yearsRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    // position of the currently selected year, if any
                    Integer year = null;
                    // A selectedValue of 0 means no year is selected, so the loop is skipped and
                    // no scrolling happens.
                    if (adapter.selectedValue != 0) {
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            if (adapter.values.get(i).intValue() == adapter.selectedValue) {
                                year = i;
                                break;
                            }
                        }
                    }
                    if (year != null) {
                        final int box_width = getResources().getDimensionPixelSize(R.dimen.year_box_width);

                        final LinearLayoutManager layoutManager = (LinearLayoutManager) yearsRecyclerView.getLayoutManager();
                        // The offset puts the selected box in the middle of the list. For a width
                        // of 1080 and a box width of 200 the offset is 540 - 100 = 440, so the box
                        // spans 440 to 640 and its center sits at 540.
                        layoutManager.scrollToPositionWithOffset(year, (int) ((double) yearsRecyclerView.getMeasuredWidth() / 2d - (double) box_width / 2d));
                    }
                }
            });
        } else {
            findViewById(R.id.year_picker_view).setVisibility(View.GONE);
        }

        winesRecyclerView = (RecyclerView) findViewById(R.id.wines_recyclerview);
        // Details are fetched only when the wine has a winery id but the local winery is missing
        // or has no review status; otherwise the local data is enough to call checkWineryReview
        // straight away.
        if (vintage.getLocal_wine() != null && vintage.getLocal_wine().getWinery_id() != null
                && (vintage.getLocal_wine().getLocal_winery() == null || vintage.getLocal_wine().getLocal_winery().getReview_status() == null)) {
            progressBar.setVisibility(View.VISIBLE);
            wineryCall = ApiClient.getInstance().getApi().getWineryDetails(userVintage.getLocal_vintage().getLocal_wine().getWinery_id());
            wineryCall.enqueue(new Callback<WineryBackend>() {
                @Override
                public void onFailure(final Call<WineryBackend> call, final Throwable throwable) {
                    progressBar.setVisibility(View.GONE);
                    // A failed fetch closes the whole screen rather than showing it without winery
                    // data.
                    supportFinishAfterTransition();
                }

                @Override
                public void onResponse(final Call<WineryBackend> call, final Response<WineryBackend> apiResponse) {
                    progressBar.setVisibility(View.GONE);
                    wineryCall = null;
                    if (apiResponse.isSuccessful()) {
                        // The save runs inside a database transaction, and it is marked successful
                        // only when saveWinery returns. If saveWinery throws, endTransaction in
                        // the finally block leaves nothing committed.
                        WineDatabaseHelper.beginTransaction();
                        try {
                            final WineryBackend winery = apiResponse.body();
                            WineDataSaver.saveWinery(winery);
                            WineDatabaseHelper.database.setTransactionSuccessful();
                        } finally {
                            WineDatabaseHelper.database.endTransaction();
                        }
                    }

                    // Refreshing the cached winery lets checkWineryReview see the review status
                    // that was just saved. A winery without an id is skipped because it has no row
                    // to reload.
                    final Winery winery = vintage.getLocal_wine().getLocal_winery();
                    if (winery != null && winery.getId() != null) {
                        winery.refresh();
                    }
                    progressBar.setVisibility(View.GONE);
                    checkWineryReview();
                }
            });
        } else {
            checkWineryReview();
        }
        this.sentToExpertsView = findViewById(R.id.sentToExperts);
        // The experts view is shown only for a scanned vintage whose label scan already has a
        // server id; the click listener is attached in every case.
        if (userVintage.getLabelScan() != null && userVintage.getLabelScan().getId() != null && userVintage.getScanned_at() != null) {
            this.sentToExpertsView.setVisibility(View.VISIBLE);
        }
        this.sentToExpertsView.setOnClickListener(new ConfirmSendToExpertsListener(this));

    }

    /**
     * Reads the winery from the wine relation and falls back to loading it by winery id when the
     * relation is unresolved or has no id. A Completed review status fills the suggestion list
     * right away from local data and queues a background sync for the winery's wines. Any other
     * status, a missing winery or a missing wine hides both the list and the spinner.
     */
    public final void checkWineryReview() {
        if (userVintage.getLocal_vintage().getLocal_wine() != null) {
            Winery winery = userVintage.getLocal_vintage().getLocal_wine().getLocal_winery();
            if ((winery == null || winery.getId() == null) && userVintage.getLocal_vintage().getLocal_wine().getWinery_id() != null) {
                winery = WineDatabaseHelper.getWineryDao().load(userVintage.getLocal_vintage().getLocal_wine().getWinery_id());
            }
            if (winery != null && WineryReviewStatus.Completed.equals(winery.getReview_status())) {
                // This direct call runs before wineryReviewed is set below, so here the spinner
                // fades out only when local wines were found; a later WineryWinesEvent sees the
                // flag as true.
                onEventMainThread(new WineryWinesEvent(userVintage.getLocal_vintage().getLocal_wine().getWinery_id()));
                MainApplication.sessionManager.addJobInBackground(new SyncWineryWinesJob(userVintage.getLocal_vintage().getLocal_wine().getWinery_id(), false));
                wineryReviewed = true;
                return;
            }
        }
        winesRecyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

    }

    public final void startAddWineActivity() {
        final Intent intent = new Intent();
        // The target is named by a class-name string, so a build without that activity throws
        // ActivityNotFoundException, which is swallowed here and leaves the screen as it is.
        intent.setClassName(this, "com.soltator.activities.AddWineActivity");
        intent.putExtra("local_wine_id", userVintage.getLocal_id());
        try {
            startActivityForResult(intent, 1);
        } catch (final ActivityNotFoundException ex) {
            // the add wine screen is not available in this build
        }

    }

    @Override
    public void onAddClicked() {

    }

    @Override
    public void onWineSelected(final WineSummary wine, final int rank) {
        final VintageDao vintageDao = WineDatabaseHelper.getVintageDao();
        // Looks up this wine's vintage for the user's current year, at most one row. The result
        // feeds only the analytics payload below, falling back to the wine id when no such vintage
        // exists locally.
        QueryBuilder<Vintage> where = vintageDao.queryBuilder().where(VintageDao.Properties.Wine_id.eq(wine.getId()), VintageDao.Properties.Year.eq(userVintage.getLocal_vintage().getYear())).limit(1);

        final Vintage vintage = where.unique();

        CoreApplication.instance.logEventWithPayload(Analytics.Event.WINE_EDIT_CHOSEN_WINE, new Serializable[]{"From", "Suggested list", "Previous vintage id", userVintage.getVintage_id(), "New Vintage id", vintage != null ? vintage.getId() : wine.getId(), "List length", rank});
        final Intent intent = new Intent(this, ChangeWineConfirmationActivity.class);
        intent.putExtra(LOCAL_USER_VINTAGE_ID, userVintage.getLocal_id());
        // The confirmation screen receives the chosen wine's id under arg_new_vintage_id, together
        // with the user vintage's local id.
        intent.putExtra("arg_new_vintage_id", wine.getId());
        startActivity(intent);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // A result other than RESULT_OK under either request code leaves this screen open; the
        // super call still runs for every code.
        if (requestCode == ADD_WINE_CODE) {
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent();
                intent.putExtra(ARG_WINE_CHANGED, true);
                setResult(RESULT_OK, intent);
                supportFinishAfterTransition();
            }
        } else if (requestCode == CHANGE_WINE_FOR_LIGHT_WINERY_CODE && resultCode == RESULT_OK) {
            Intent intent = new Intent();
            intent.putExtra(ARG_WINE_CHANGED, true);
            setResult(RESULT_OK, intent);
            supportFinishAfterTransition();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // ARG_CLOSE is checked first, so an intent carrying both flags closes the screen and never
        // starts the add-wine screen.
        if (intent.getBooleanExtra(ARG_CLOSE, false)) {
            setResult(RESULT_OK, intent);
            finish();
        } else if (intent.getBooleanExtra(ARG_ADD_WINE, false)) {
            startAddWineActivity();
        }
    }

    /**
     * Called with the year chosen in the picker. It first drops any local corrections, then asks
     * the server to create or return a vintage for that year of the same wine, and shows a
     * blocking progress dialog until the reply.
     */
    @Override
    public void onCountChanged(final int selectedYear) {
        if (userVintage != null) {
            if (userVintage.getLocal_corrections() != null) {
                // The local id read before the delete is written back before update(), so the user
                // vintage row stays addressed by the same id.
                final Long user_vintage_id = userVintage.getLocal_id();
                userVintage.getLocal_corrections().delete();
                userVintage.setLocal_id(user_vintage_id);
                userVintage.update();
            }
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.show();

        // 8888 stands for a non-vintage wine, 9999 for an unknown vintage
        String year = selectedYear == 8888 ? "N.V." : selectedYear == 9999 ? "U.V." : String.valueOf(selectedYear);
        // A year of 2015 is sent as "2015", and the two special values are sent as the labels
        // given above.
        createVintageCall = ApiClient.getInstance().getApi().createNewVintage(userVintage.getLocal_vintage().getWine_id(), year, new CreateNewVintageBody());

        createVintageCall.enqueue(new Callback<VintageBackend>() {
            @Override
            public void onFailure(final Call<VintageBackend> call, final Throwable throwable) {

                // Once the screen is finishing, the callbacks do nothing; otherwise the dialog is
                // dismissed and the user stays on the screen with no message.
                if (isFinishing()) {
                    return;
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                progressDialog = null;
            }

            @Override
            public void onResponse(final Call<VintageBackend> call, final Response<VintageBackend> apiResponse) {
                if (isFinishing()) {
                    return;
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                progressDialog = null;

                if (apiResponse.isSuccessful()) {
                    final VintageBackend saved_vintage = apiResponse.body();
                    // A successful reply with no body is dropped, leaving the screen open with the
                    // dialog already gone.
                    if (saved_vintage != null) {
                        VintageHelper.saveVintage(saved_vintage,false);

                        // When the response carries no wine, the saved vintage is linked to the
                        // user's current wine so the relation is not left empty.
                        if (saved_vintage.wine == null) {
                            saved_vintage.setLocal_wine(userVintage.getLocal_vintage().getLocal_wine());
                            saved_vintage.update();
                        }

                        CoreApplication.instance.logEventWithPayload(Analytics.Event.WINE_EDIT_YEAR_EDITED, new Serializable[]{"Previous vintage id", userVintage.getVintage_id(), "New Vintage id", saved_vintage.getId()});

                        // A light winery is copied onto the new vintage's wine, so the link to it
                        // survives the year change.
                        if (userVintage.getLocal_vintage().getLocal_wine().getLightWinery() != null) {
                            saved_vintage.getLocal_wine().setLightWinery(userVintage.getLocal_vintage().getLocal_wine().getLightWinery());
                            saved_vintage.getLocal_wine().update();
                        }

                        // A wishlist date found for the new vintage replaces the old one; when
                        // none is found, the existing wishlisted_at stays unchanged.
                        Date wishlistedDate = UserVintageUtils.getWishlistedDate(saved_vintage);
                        if (wishlistedDate != null) {
                            userVintage.setWishlisted_at(wishlistedDate);
                        }
                        // The user vintage is pointed at the new vintage and saved locally first.
                        // The background job then sends the change to the server, and the caller
                        // is told through ARG_YEAR_CHANGED.
                        userVintage.setLocal_vintage(saved_vintage);
                        userVintage.update();
                        MainApplication.sessionManager.addJobInBackground(new ChangeUserVintageJob(userVintage));

                        final Intent intent = new Intent();
                        intent.putExtra(ARG_YEAR_CHANGED, true);
                        setResult(RESULT_OK, intent);

                        supportFinishAfterTransition();
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Each outstanding request is cancelled and cleared so that no late callback runs against
        // this destroyed screen; the dialog is dismissed so it does not outlive it.
        super.onDestroy();

        if (wineryCall != null) {
            wineryCall.cancel();
            wineryCall = null;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (createVintageCall != null) {
            createVintageCall.cancel();
            createVintageCall = null;
        }

        if (pendingCall != null) {
            pendingCall.cancel();
            pendingCall = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The label scan id can be read without a null check because onCreate finishes the
                // screen whenever the label scan is missing.
                CoreApplication.instance.logEventWithPayload(Analytics.Event.WINE_EDIT_CANCEL, new Serializable[]{"Vintage id", userVintage != null ? userVintage.getId() : null, "Label id", userVintage != null ? userVintage.getLabelScan().getId() : null});
                supportFinishAfterTransition();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Delivered by EventBus on the main thread, and also called directly from checkWineryReview.
     * It requires the user vintage to have a local wine with a non-null winery id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final WineryWinesEvent event) {
        // Events for any other winery are ignored.
        if (event.id != userVintage.getLocal_vintage().getLocal_wine().getWinery_id().longValue()) {
            return;
        }
        final ArrayList<Vintage> list = new ArrayList<Vintage>(10);
        final List<Vintage> resultList = list;

        // The three values bind, in order, to the three ? placeholders below: the current wine id
        // to exclude, the winery id to match, and the wine type, with WineType.UNKNOWN used when
        // the wine has no type.
        final ArrayList<Object> arguments = new ArrayList<Object>();
        arguments.add(userVintage.getLocal_vintage().getWine_id());
        arguments.add(userVintage.getLocal_vintage().getLocal_wine().getWinery_id());

        if (userVintage.getLocal_vintage().getLocal_wine().getType_id() != null) {
            arguments.add(userVintage.getLocal_vintage().getLocal_wine().getType_id().number());
        } else {
            arguments.add(WineType.UNKNOWN.number());
        }

        // Builds the clause that greenDAO appends to its own select on the wine table, whose alias
        // is T. It joins each wine's statistics row and returns at most 10 other wines from the
        // same winery and of the same type, ordered by ratings count with the most rated first.
        String sql = new StringBuilder(" JOIN ")
                .append("WINE_STATISTICS").append(" WS ON WS.")
                .append(WineStatisticsDao.Properties.Id.columnName).append(" = T.")
                .append(WineDao.Properties.Id.columnName)
                .append(" WHERE T.")
                .append(WineDao.Properties.Id.columnName)
                .append(" <> ? ")
                .append(" AND T.")
                .append(WineDao.Properties.Winery_id.columnName)
                .append(" = ? ")
                .append(" AND T.")
                .append(WineDao.Properties.Type_id.columnName)
                .append(" = ? ")
                .append(" ORDER BY WS.")
                .append(WineStatisticsDao.Properties.Ratings_count.columnName)
                .append(" DESC LIMIT 10").toString();

        final List<Wine> wines = WineDatabaseHelper.getWineDao().queryRawCreateListArgs(sql, arguments).list();
        for (final Wine wine : wines) {
            VintageDao vintageDao = WineDatabaseHelper.getVintageDao();
            // Prefers the vintage matching the user's current year, falls back to any vintage of
            // that wine, and drops a wine that has no local vintage at all, so the list holds
            // between 0 and 10 entries.
            QueryBuilder<Vintage> where = vintageDao.queryBuilder().where(VintageDao.Properties.Wine_id.eq(wine.getId()), VintageDao.Properties.Year.eq(userVintage.getLocal_vintage().getYear())).limit(1);

            Vintage vintage = where.unique();

            if (vintage == null) {
                where = WineDatabaseHelper.getVintageDao().queryBuilder().where(VintageDao.Properties.Wine_id.eq(wine.getId())).limit(1);
                vintage = where.unique();
            }

            if (vintage != null) {
                list.add(vintage);
            }
        }

        // The spinner fades out when there is something to show or the winery is known to be
        // reviewed; otherwise it stays visible while more data may still arrive.
        if (!list.isEmpty() || wineryReviewed) {
            progressBar.animate().alpha(0.0f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(final Animator animator) {
                    progressBar.setVisibility(View.GONE);
                    // After the fade, an empty result also hides the wines list.
                    if (resultList.isEmpty()) {
                        winesRecyclerView.setVisibility(View.GONE);
                    }
                }
            });
        }
        // The adapter is replaced only when there are wines, so an empty reply never clears a list
        // that is already shown.
        if (!list.isEmpty()) {
            winesRecyclerView.setHasFixedSize(true);
            winesRecyclerView.setAdapter(new IxviDorAdapter(this, WineSearcher.toResultItems(list)));
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means bus events arriving while the screen
        // is stopped are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
