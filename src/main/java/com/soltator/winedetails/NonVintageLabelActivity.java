/*
 * Shows a wine label scan that has no vintage match yet, in a RecyclerView driven by
 * NonVintageLabelAdapter, and keeps it in step with the local greenDAO database, the REST backend
 * and EventBus events. onCreate loads the LabelScan and an optional UserVintage from the intent
 * extras, builds the toolbar, list and header image, then fetches the server copy of the user
 * vintage and merges it into the local row. Results from child screens and scan status events
 * reload the user vintage, rebuild or refresh the adapter, or hand off to the vintage details page
 * and finish when the scan's match status has ordinal 0. The fields labelScan, userVintage and
 * userVintageId are shared by most callbacks, and the adapter keeps its own userVintage reference
 * that this class sets by hand whenever it changes.
 */
package com.soltator.winedetails;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.checkout.util.CheckoutUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.MyApplication;
import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.CompareWinesActivity;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.DrinkingWindow;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.databasemanager.vivinomodels.QuickCompareDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.dialogfragments.DrinkingWindowDialogFragment;
import com.soltator.dialogfragments.QuestionDialogFragment;
import com.soltator.dialogfragments.QuestionDialogFragmentSupport;
import com.soltator.jsonModels.PlaceBackend;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.LabelScanBackend;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.views.ViewUtils;
import app.analytics2.EventTracker;
import app.api.ApiClient;
import d.v.callbacks.PriceRangeListener;
import d.v.callbacks.UserVintageListener;
import app.database.WineDatabaseHelper;
import app.jobs.DeleteVintageLocallyJob;
import app.jobs.EditLabelJob;
import app.jobs.ScanRefreshJob;
import app.jobs.events.IdFlagHolder;
import app.jobs.events.IdHolder5;
import app.jobs.events.LabelScanListHolder2;
import app.jobs.events.UploadFailedEvent;
import app.jobs.events.QuickCompareHolder;
import app.jobs.events.UserVintageCreatedEvent;
import app.labelscan.NonVintageAppBarListener;
import app.labelscan.NonVintageLabelAdapter;
import app.ui.wine.ActivityLauncher;
import app.ui.wine.VintageSaver;
import app.vintage.details.BuyItemAdapter;
import app.vintage.TrackingSource;
import app.vintage.UserVintageUtils;
import app.vintage.VintageDetailsIntentBuilder;
import app.vintage.VintageHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soltator.web.app.R;

import jp.wasabeef.blurry.Blurry;
public class NonVintageLabelActivity extends BaseFragmentActivity implements QuestionDialogFragmentSupport.QuestionCallbacks, QuestionDialogFragment.QuestionCallbacks, PriceRangeListener, BuyItemAdapter.BuyItemHost, UserVintageListener, DrinkingWindowDialogFragment.DrinkingWindowCallbacks {
    /**
     * Log tag, used when a DaoException is caught while linking the user vintage to its label.
     */
    public static final String TAG = NonVintageLabelActivity.class.getSimpleName();
    public ViewGroup rootView;
    public AppBarLayout appBar;
    public Toolbar toolbar;
    public RecyclerView recyclerView;
    /**
     * Scrolling is switched back on through its scrollEnabled flag after the 3001 result has been
     * handled.
     */
    public ScrollLockableLinearLayoutManager layoutManager;
    /**
     * Local key of the label scan, read from the "local_label_id" extra (0 when absent); used as
     * the label link when a new UserVintage is created in onWindowSelected.
     */
    public long localLabelId;
    /**
     * Null until the user has a record for this label; nearly every path checks for null before
     * using it.
     */
    public UserVintage userVintage;
    /**
     * Boxed so that null can mean no "LOCAL_USER_VINTAGE_ID" extra was passed; onCreate loads the
     * row only when this is non-null.
     */
    public Long userVintageId;
    public LabelScan labelScan;
    /**
     * Kept so onDestroy can cancel the request if the screen goes away first.
     */
    public Call<UserVintageBackend> userVintageCall;

    /**
     * Optional image from the intent; when set, loadWineImage uses it in place of the scan's own
     * image.
     */
    public WineImage wineImage;

    /**
     * False until the header image has been requested once; later loads then keep the current
     * drawable as the placeholder.
     */
    public boolean imageShown;
    public boolean toolbarTitleShown;
    /**
     * Restored from "app_bar_collapsed" in onCreate, applied again in every onResume and saved
     * inverted in onSaveInstanceState.
     */
    public boolean appBarExpanded = true;

    /**
     * The host methods from here on return null, zero or false, or do nothing, because this screen
     * has no tracking source, timer, vintage, sellers or price selection of its own.
     */
    @Override
    public TrackingSource getFromScreen() {
        return null;
    }

    @Override
    public AppCompatActivity getActivity2() {
        return this;
    }

    @Override
    public CountDownTimer getTimer() {
        return null;
    }

    @Override
    public int getVintageCount() {
        return 0;
    }

    @Override
    public void setTimer(CountDownTimer timer) {
    }

    /**
     * Reports the user as logged in and not Pro, whatever the actual account state is.
     */
    @Override
    public boolean isLoggedIn() {
        return true;
    }

    @Override
    public boolean isPro() {
        return false;
    }

    /**
     * Returns this activity, so rating callbacks come back to the UserVintageListener methods
     * below.
     */
    @Override
    public UserVintageListener getRatingHandler() {
        return this;
    }

    @Override
    public void trackTalleLiaView() {
    }

    @Override
    public void prepareCountdown() {
    }

    @Override
    public boolean canShowLoading() {
        return false;
    }

    @Override
    public void onJsonLoaded(JSONObject response, boolean fromCache) {
    }

    @Override
    public int getOtherSellersCount() {
        return 0;
    }

    @Override
    public Vintage getVintage() {
        return null;
    }

    @Override
    public void selectPrice(CheckoutPriceBackend checkoutPrice) {
    }

    @Override
    public boolean hasAdditionalOffers() {
        return false;
    }

    @Override
    public boolean hasTemperatureControl() {
        return false;
    }

    @Override
    public String getUserLanguage() {
        return null;
    }

    /**
     * Opens the wine actions bottom sheet for the scan, passing the user vintage's local id or
     * null when there is none, stores the "where_did_you_get_it_shown" preference as true, then
     * tells the adapter.
     */
    @Override
    public void onCancel() {
        UserVintage userVintage = this.userVintage;
        WineActionsFragment.newInstance(userVintage != null ? userVintage.getLocal_id() : null, null, labelScan, false, true)
                .show(getSupportFragmentManager(), "bottomSheet");
        AppUtils.putBooleanPreference(CoreApplication.instance, "where_did_you_get_it_shown", true);
        ((NonVintageLabelAdapter)recyclerView.getAdapter()).onLearnMoreClick();
    }

    /**
     * The adapter is rebuilt rather than updated because createAdapter captures labelScan and
     * userVintage when it is constructed.
     */
    @Override
    public void onUserVintageSelected(UserVintage userVintage) {
        this.userVintage = userVintage;
        recyclerView.setAdapter(createAdapter());
    }

    /**
     * Reloads the user vintage, then fixes the price row in the review section from which bounds
     * are set. For example, min "10" with empty max only removes the row; min "10" and max "20"
     * remove and add it again; empty min with max "20" only adds it; both empty leave it
     * untouched.
     */
    @Override
    public void onPriceRangeChanged(String min, String max, long vintageId) {
        NonVintageLabelAdapter adapter = (NonVintageLabelAdapter) recyclerView.getAdapter();

        // An existing record is refreshed in place; otherwise vintageId is used as the user
        // vintage's local key, and the loaded row is shared with the adapter.
        if (userVintage != null){
            userVintage.refresh();
        }else {
            userVintage = WineDatabaseHelper.getUserVintageDao().load(vintageId);
            userVintageId = vintageId;
            adapter.userVintage = userVintage;
        }
        // With no record in the adapter there is nothing to show, so the method returns before the
        // sections are refreshed.
        if (adapter.userVintage == null)
            return;
        adapter.userVintage.refresh();

        if (!TextUtils.isEmpty(min) && TextUtils.isEmpty(max)){
            adapter.reviewSection.removePriceItem();
        } else if (!TextUtils.isEmpty(min) && !TextUtils.isEmpty(max)) {
            adapter.reviewSection.removePriceItem();
            adapter.reviewSection.addPriceItem(adapter.userVintage);
        } else if (!TextUtils.isEmpty(min) || !TextUtils.isEmpty(max)) {
            adapter.reviewSection.addPriceItem(adapter.userVintage);
        }

        adapter.refreshSections();

    }

    /**
     * Only question id 3 is handled: it queues a local delete job when a user vintage exists, then
     * closes the screen even when none does.
     */
    @Override
    public void onYesClicked(int p) {
        if(p == 3){
            if (userVintage!=null)
                MainApplication.sessionManager.addJob(new DeleteVintageLocallyJob(userVintage));

            supportFinishAfterTransition();
        }
    }
    @Override
    public void onNoClicked(int p) {
    }

    /**
     * A reversed range, such as 2030 to 2025, is ignored completely. Otherwise a user vintage is
     * created first when none exists, tied to the current user and this label, and inserted so
     * that it gets a local id before anything links to it.
     */
    @Override
    public void onWindowSelected(int fromYear, int toYear) {
        if (fromYear <= toYear) {
            boolean newUserVintage = false;
            if (this.userVintage == null) {
                this.userVintage = new UserVintage();
                this.userVintage.setUser_id(CoreApplication.getCurrentUserId());
                this.userVintage.setLocal_label_id(this.localLabelId);
                this.userVintage.setCreated_at(new Date());
                WineDatabaseHelper.getUserVintageDao().insert(userVintage);
                this.userVintageId = this.userVintage.getLocal_id();
                newUserVintage = true;
                ((NonVintageLabelAdapter)this.recyclerView.getAdapter()).userVintage = userVintage;
            }

            // The drinking window row is inserted before it is attached, so it has its own key
            // when the user vintage's link to it is updated.
            DrinkingWindow drinkingWindow = new DrinkingWindow();
            drinkingWindow.setStart_year(fromYear);
            drinkingWindow.setEnd_year(toYear);
            WineDatabaseHelper.getDrinkingWindowDao().insert(drinkingWindow);
            this.userVintage.setDrinkingWindow(drinkingWindow);
            this.userVintage.update();

            // Only a record created just now is queued for EditLabelJob and announced with
            // UserVintageCreatedEvent; an existing record is only updated locally.
            if (newUserVintage) {
                EditLabelJob updateJob = new EditLabelJob(this.userVintage, true, true);
                MainApplication.sessionManager.addJob(updateJob);
                EventBus.getDefault().post(new UserVintageCreatedEvent(this.userVintage.getLocal_id()));
            }

            // Re-reads the row from the database so the adapter's refreshVintage sees the new
            // drinking window.
            this.userVintage.refresh();

            if (recyclerView != null && recyclerView.getAdapter() != null) {
                ((NonVintageLabelAdapter)recyclerView.getAdapter()).refreshVintage();
            }
        }
    }

    /**
     * Opens the review screen for a result with the chosen bottle price. The vintage is null when
     * there is no user vintage, and both label ids are null when there is no scan.
     */
    @Override
    public void onVcPriceChanged(Float pricePerBottle, boolean badgeUsed) {

        Long localLabelId = null, labelId = null;
        Vintage vintage = userVintage != null ? userVintage.getLocal_vintage(): null;

        if (labelScan != null) {
            localLabelId = labelScan.getLocal_id();
            labelId = labelScan.getId();
        }

        ActivityLauncher.openReviewForResult(this, userVintage, vintage, pricePerBottle, localLabelId, labelId);
    }

    /**
     * Captures the current labelScan and userVintage; callers build a new adapter after either of
     * them is replaced.
     */
    public final NonVintageLabelAdapter createAdapter(){
        return new NonVintageLabelAdapter(this, labelScan, userVintage);
    }

    /**
     * Dispatches results from child screens. Request 3001 gets its own block whatever the result
     * code; the switch further down runs only for RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 3333 && resultCode == RESULT_OK){
            supportFinishAfterTransition();
        }

        NonVintageLabelAdapter adapter = (NonVintageLabelAdapter) recyclerView.getAdapter();
        // Returning from request 3001: re-reads the user vintage and scan, then either moves to
        // the vintage details page or refreshes this screen.
        if (requestCode == 3001){

            // Because requestCode is 3001 here, this branch is taken for any result other than
            // RESULT_OK and re-reads the label's record from the database, which can leave
            // userVintage null.
            if (resultCode != Activity.RESULT_OK && requestCode != 3002) {
                // greenDAO's unique() returns null when no row matches and throws when more than
                // one matches.
                QueryBuilder queryBuilder = WineDatabaseHelper.getUserVintageDao().queryBuilder().where(AppUtils.resolveApplication(UserVintageDao.Properties.User_id), UserVintageDao.Properties.Local_label_id.eq(labelScan.getLocal_id()));
                userVintage = (UserVintage) queryBuilder.unique();
            } else if (data != null && data.hasExtra("LOCAL_USER_VINTAGE_ID")) {
                if(userVintage == null){
                    userVintage = WineDatabaseHelper.getUserVintageDao().load(data.getLongExtra("LOCAL_USER_VINTAGE_ID",0));
                    userVintageId = userVintage.getLocal_id();
                }
                else
                    userVintage.refresh();

                CoreApplication.instance.getPreferences().edit().putBoolean("howdoyoulike_text_shown", true).apply();


                // A quick-compare entry for this label that still has no user vintage is linked to
                // the returned record; the local variable below shadows the field.
                QueryBuilder queryBuilder = WineDatabaseHelper.getQuickCompareDao().queryBuilder().where(QuickCompareDao.Properties.Label_id.eq(labelScan.getLocal_id()));
                QuickCompare quickCompare = (QuickCompare) queryBuilder.unique();
                if (quickCompare != null && quickCompare.getUserVintage() == null) {
                    long user_vintage_id = data.getLongExtra("LOCAL_USER_VINTAGE_ID", 0);
                    UserVintage userVintage = WineDatabaseHelper.getUserVintageDao().load(user_vintage_id);

                    if (userVintage != null) {
                        quickCompare.setUserVintage(userVintage);
                        quickCompare.update();
                    }
                }
            }

            // Keeps the id field and the adapter in step with whatever record the branches above
            // ended with.
            if (userVintage != null) {
                userVintageId = userVintage.getLocal_id();
                adapter.userVintage = userVintage;
            }

            // Refreshes the scan to read its newest match status; a null status counts as None.
            labelScan.refresh();
            MatchStatus status = labelScan.getMatch_status() != null ? labelScan.getMatch_status() : MatchStatus.None;

            if (userVintage != null) {
                userVintage.refresh();
            }

            // Match status ordinal 0 opens the vintage page; ordinals 2, 3, 4 and 7 keep the current adapter.
            int ordinal = status.ordinal();
            if (ordinal == 0) {
                VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(this);
                builder.setUserVintage(userVintage);
                builder.fromScreen = TrackingSource.SCAN;
                builder.launch();

                supportFinishAfterTransition();
                return;
            }
            // Other statuses rebuild the adapter, while the local adapter variable below still
            // holds the previous instance.
            if (ordinal != 7 && ordinal != 2 && ordinal != 3 && ordinal != 4) {
                recyclerView.setAdapter(createAdapter());
            }
            loadWineImage();
            adapter.updateReviewSection(true);
            // Lets the list scroll again.
            layoutManager.scrollEnabled = true;
        }

        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                // These request codes share one path: take the returned user vintage if none is
                // held, then rebuild the price row (removed, and added back only when a price id
                // exists) and the personal note row.
                case 2010:
                case 7000:
                case 14634:
                case 2012:
                case 2013:
                    if (data != null && data.hasExtra("LOCAL_USER_VINTAGE_ID") && userVintage == null) {
                        userVintage = WineDatabaseHelper.getUserVintageDao().load(data.getLongExtra("LOCAL_USER_VINTAGE_ID", 0));
                        userVintageId = userVintage.getLocal_id();
                        adapter.userVintage = userVintage;
                    }
                    if (userVintage != null) {
                        // Any exception while refreshing closes the screen instead of leaving the
                        // sections half rebuilt.
                        try {
                            userVintage.refresh();

                            if (adapter.userVintage != null) {
                                adapter.userVintage.refresh();
                                adapter.reviewSection.removePriceItem();
                                if (adapter.userVintage.getPrice_id() != null) {
                                    adapter.reviewSection.addPriceItem(adapter.userVintage);
                                }
                                adapter.refreshSections();
                            }

                            if (adapter.userVintage != null) {
                                adapter.userVintage.refresh();
                                adapter.reviewSection.removePersonalNoteItem();

                                if (adapter.userVintage != null) {
                                    adapter.reviewSection.addPersonalNoteItem(adapter.userVintage);
                                }
                                adapter.refreshSections();
                            }
                        } catch (Exception e) {
                            supportFinishAfterTransition();
                            return;
                        }
                    }
                    loadWineImage();
                    break;
                // Deferred with post so it runs on a later turn of the main thread's message loop.
                // When no user vintage is held, the label's record is looked up and, if found, its
                // scan is marked Matched and given the record's vintage.
                case 5:
                    if (data != null) {
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (userVintage == null) {
                                    QueryBuilder queryBuilder = WineDatabaseHelper.getUserVintageDao().queryBuilder().where(AppUtils.resolveApplication(UserVintageDao.Properties.User_id), UserVintageDao.Properties.Local_label_id.eq(labelScan.getLocal_id()));
                                    userVintage = (UserVintage) queryBuilder.unique();
                                    if (userVintage != null) {
                                        // This local labelScan shadows the field and is the scan
                                        // reached through the user vintage.
                                        LabelScan labelScan = userVintage.getLabelScan();
                                        labelScan.setMatch_status(MatchStatus.Matched);
                                        labelScan.setVintage(userVintage.getLocal_vintage());
                                        labelScan.update();
                                    }
                                }
                                // Extras fall back to false for "light_wine" and -1 for "wine_id";
                                // "vintage_year" is null when absent.
                                VintageSaver.saveVintage(NonVintageLabelActivity.this, data.getBooleanExtra("light_wine", false), userVintage, labelScan, data.getStringExtra("vintage_year"), data.getLongExtra("wine_id", -1L));
                            }
                        });
                    }
                    break;
                // Result of request 2001: a "deleted" flag closes the screen at once; otherwise
                // the scan's fresh match status decides between the details page and this screen.
                case 2001: {
                    if (data != null && data.getBooleanExtra("deleted", false)) {
                        supportFinishAfterTransition();
                        return;
                    }

                    labelScan.refresh();
                    MatchStatus matchStatus = labelScan.getMatch_status() != null ? labelScan.getMatch_status() : MatchStatus.None;
                    int ordinal = matchStatus.ordinal();
                    if (ordinal == 0) {
                        if (data != null && data.hasExtra("LOCAL_USER_VINTAGE_ID") && userVintage == null) {
                            userVintage = WineDatabaseHelper.getUserVintageDao().load(data.getLongExtra("LOCAL_USER_VINTAGE_ID", 0));
                        }
                        VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(this);
                        builder.setUserVintage(userVintage);
                        builder.fromScreen = TrackingSource.SCAN;
                        builder.launch();

                        supportFinishAfterTransition();
                        return;
                    }
                    // Here the rebuilt adapter is also stored in the local variable, so the
                    // updates below go to the new instance.
                    if (ordinal != 7 && ordinal != 2 && ordinal != 3 && ordinal != 4) {
                        if (data != null && data.hasExtra("LOCAL_USER_VINTAGE_ID") && userVintage == null) {
                            userVintage = WineDatabaseHelper.getUserVintageDao().load(data.getLongExtra("LOCAL_USER_VINTAGE_ID", 0));
                        }
                        adapter = createAdapter();
                        recyclerView.setAdapter(adapter);
                    }
                    // Without a returned id, the label's record is looked up in the database
                    // instead, and it is shared only when one is found.
                    if (data != null && data.hasExtra("LOCAL_USER_VINTAGE_ID")) {
                        if (userVintage == null) {
                            userVintage = WineDatabaseHelper.getUserVintageDao().load(data.getLongExtra("LOCAL_USER_VINTAGE_ID", 0));
                            userVintageId = userVintage.getLocal_id();
                            adapter.userVintage = userVintage;
                        }
                    } else {
                        QueryBuilder queryBuilder = WineDatabaseHelper.getUserVintageDao().queryBuilder().where(AppUtils.resolveApplication(UserVintageDao.Properties.User_id), UserVintageDao.Properties.Local_label_id.eq(labelScan.getLocal_id()));
                        userVintage = (UserVintage) queryBuilder.unique();
                        if (userVintage != null) {
                            userVintageId = userVintage.getLocal_id();
                            adapter.userVintage = userVintage;
                        }
                    }

                    if (userVintage != null) {
                        userVintage.refresh();
                    }
                    // Refreshes the header image, the adapter's vintage data and the toolbar title
                    // from the refreshed scan.
                    loadWineImage();
                    adapter.refreshVintage();
                    updateTitle();

                    break;
                }
            }
        }

        // Always called last, including for request codes this class ignores.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Extras may be absent, in which case labelScan stays null and the screen closes below.
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            // A missing key yields 0, and load then returns null unless a row has that key.
            localLabelId = bundle.getLong("local_label_id", 0);
            labelScan = WineDatabaseHelper.getLabelScanDao().load(localLabelId);
            wineImage = (WineImage) bundle.getSerializable("wineImage");
            if (bundle.containsKey("LOCAL_USER_VINTAGE_ID")) {
                userVintageId = bundle.getLong("LOCAL_USER_VINTAGE_ID", 0);
            }
        }

        // An id that points to no row closes the screen; when only a user vintage was passed, its
        // own scan is used.
        if (userVintageId != null){
            userVintage = WineDatabaseHelper.getUserVintageDao().load(userVintageId);
            if(userVintage == null){
                supportFinishAfterTransition();
                return;
            }

            if(labelScan == null)
                labelScan = userVintage.getLabelScan();
        }

        // Nothing can be shown without a scan, so the screen closes before any view is built.
        if (labelScan == null){
            supportFinishAfterTransition();
            return;
        }

        setContentView(R.layout.activity_base_wine);
        // Kept so onResume can remove any Blurry overlay from the whole window.
        rootView = (ViewGroup) findViewById(android.R.id.content).getRootView();
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // Setting a title creates the toolbar's title TextView, so the loop below can find it and
        // ellipsize long titles in the middle.
        updateTitle();

        for (int j = 0; j < toolbar.getChildCount(); j++) {
            View v = toolbar.getChildAt(j);
            if (v instanceof TextView) {
                TextView toolbarChild = (TextView) v;
                toolbarChild.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            }
        }
        View fab = findViewById(R.id.fab);
        // Names the floating button "FAB" for shared element transitions.
        ViewCompat.setTransitionName(fab, "FAB");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        supportPostponeEnterTransition();

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The list uses a layout manager whose scrolling can be switched on and off.
        layoutManager = new ScrollLockableLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(createAdapter());
        loadWineImage();

        appBar = (AppBarLayout) findViewById(R.id.app_bar);
        // The listener gets the activity itself, so it can reach the fields and views above.
        appBar.addOnOffsetChangedListener(new NonVintageAppBarListener(this));

        // Restores the collapsed app bar after a configuration change.
        if (savedInstanceState != null && savedInstanceState.getBoolean("app_bar_collapsed")) {
            appBarExpanded = false;
            appBar.setExpanded(false);
        }

        // On tablets the list is kept to a centred column 566 dp wide. Example: densityDpi 320
        // gives 320 / 160 * 566 = 1132 px; with widthPixels 2048 each side margin is (2048 - 1132)
        // / 2 = 458 px.
        if (ViewUtils.isTablet(this)) {
            View leftMargin = findViewById(R.id.margin_left);
            View rightMargin = findViewById(R.id.margin_right);
            ViewGroup.LayoutParams leftParams = leftMargin.getLayoutParams();
            ViewGroup.LayoutParams rightParams = rightMargin.getLayoutParams();
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            float originalPixelMax = metrics.densityDpi / 160f * 566f;
            float adjustedPixel = (metrics.widthPixels - originalPixelMax) / 2;
            leftParams.width = rightParams.width = (int) adjustedPixel;
            CoordinatorLayout.LayoutParams cParams = (CoordinatorLayout.LayoutParams) recyclerView.getLayoutParams();
            cParams.setMargins((int) adjustedPixel, 0, (int) adjustedPixel, 0);
        }

        // The server copy can be fetched only when the record already has a server id; otherwise
        // no call is made and userVintageCall stays null.
        if (userVintage != null) {
            userVintageCall = userVintage.getId() != null ? ApiClient.getInstance().getService().getUserVintage(userVintage.getId(), true): null;
            if (userVintageCall != null)
                userVintageCall.enqueue(new Callback<UserVintageBackend>() {
                    @Override
                    public void onResponse(Call<UserVintageBackend> call, Response<UserVintageBackend> response) {
                        if (response.isSuccessful()) {

                            final UserVintageBackend backend = response.body();

                            // When the scan also has a server id, the label is fetched first. Any
                            // failure, an unsuccessful response or a 204 reply falls back to
                            // applyBackendVintage with the user vintage alone.
                            if (labelScan != null && labelScan.getId() != null) {
                                getApiService().getLabel(labelScan.getId()).enqueue(new Callback<LabelScanBackend>() {
                                    @Override
                                    public void onFailure(Call<LabelScanBackend> call, Throwable throwable) {
                                        applyBackendVintage(NonVintageLabelActivity.this, backend);
                                    }

                                    @Override
                                    public void onResponse(Call<LabelScanBackend> call, Response<LabelScanBackend> labelResponse) {
                                        if (labelResponse.isSuccessful()) {
                                            if (labelResponse.raw().code() == 204) {
                                                new Throwable("");
                                                applyBackendVintage(NonVintageLabelActivity.this, backend);
                                            } else {
                                                // The server label is saved against the existing
                                                // local row when one exists, so that row is reused.
                                                LabelScanBackend labelScanBackend = labelResponse.body();
                                                LabelScan dblabelScan = WineDatabaseHelper.getLabelScanDao().load(labelScan.getLocal_id());
                                                if (dblabelScan != null)
                                                    labelScanBackend.setLocal_id(dblabelScan.getLocal_id());
                                                CheckoutUtils.saveLabelScan(labelScanBackend);

                                                // Local values fill the server fields that are null,
                                                // and the local place is captured before saving so
                                                // it can be restored when the server has no scan
                                                // location.
                                                copyLocalFields(backend);

                                                PlaceBackend placeBackend = backend.scan_location;
                                                Place labelPlace = userVintage.getPlace();

                                                UserVintageUtils.saveForCurrentUserWithFlag(backend, true);

                                                // Reloads by the local id that copyLocalFields wrote
                                                // into the backend object.
                                                userVintage = WineDatabaseHelper.getUserVintageDao().load(backend.getLocal_id());

                                                if (placeBackend == null)
                                                    userVintage.setPlace(labelPlace);

                                                // A failure to relink the label is logged and
                                                // reported but does not stop the adapter update.
                                                try {
                                                    userVintage.setLocal_label_id(labelScanBackend.getLocal_id());
                                                    userVintage.update();
                                                } catch (Exception e) {
                                                    Log.e(TAG, "DaoException: " + e);
                                                    FirebaseCrashlytics.getInstance().recordException(e);
                                                }

                                                NonVintageLabelAdapter adapter = (NonVintageLabelAdapter) recyclerView.getAdapter();
                                                adapter.userVintage = userVintage;
                                                adapter.notifyDataSetChanged();
                                            }
                                        } else {
                                            new Throwable("");
                                            applyBackendVintage(NonVintageLabelActivity.this, backend);
                                        }
                                    }
                                });
                            } else {
                                applyBackendVintage(NonVintageLabelActivity.this, response.body());
                            }

                        }
                    }

                    // A failed request is ignored, and the screen keeps showing local data.
                    @Override
                    public void onFailure(Call<UserVintageBackend> call, Throwable throwable) {

                    }
                });
        }

        // The varargs call is true when the scan's status appears in any of the lists, and the
        // page view event is tracked only then.
        boolean analyse = (hasMatchStatus(
                defaultMatchStatuses(),
                Arrays.asList(MatchStatus.NotFound),
                Arrays.asList(MatchStatus.Failed),
                Arrays.asList(MatchStatus.None, MatchStatus.Unusable, MatchStatus.UnusableBlurry, MatchStatus.UnusableDark)
        ));
        if(analyse)
            EventTracker.trackEvent("Android - Wine Page");

        // A scan still pending (InProgress, Created, Offline or no status) that has a server id
        // gets a refresh job for just that scan.
        if(hasMatchStatus(defaultMatchStatuses())){
            if (labelScan != null && labelScan.getId() != null) {
                ArrayList<LabelScan> labelScans = new ArrayList<>(1);
                labelScans.add(labelScan);
                MainApplication.sessionManager.addJob(new ScanRefreshJob(labelScans,null));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only the user vintage request is cancelled here.
        if (userVintageCall != null)
            userVintageCall.cancel();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscribed only between onStart and onStop, so events posted while the screen is stopped
        // never reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Retries the quick-compare upload on a background thread, as the BACKGROUND thread mode asks.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(QuickCompareHolder quickCompareHolder) {
        CompareWinesActivity.retryFailedUpload(quickCompareHolder);
    }

    /**
     * Finds the refreshed scan whose server id matches ours; a scan without a server id never
     * matches. Ordinals outside 0 and 2 to 11 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LabelScanListHolder2 event) {
        if (event.scans.isEmpty()) {
            return;
        }
        LabelScan relevantScan = null;
        for (LabelScan scan : event.scans) {
            if (labelScan.getId() != null && labelScan.getId().equals(scan.getId())) {
                relevantScan = scan;
                break;
            }
        }

        if (relevantScan != null) {
            // Ordinal 0 opens the vintage page; ordinals 2 to 11 reload this screen.
            int ordinal = relevantScan.getMatch_status().ordinal();
            if (ordinal == 0) {
                VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(this);
                builder.setUserVintage(userVintage);
                builder.fromScreen = TrackingSource.SCAN;
                builder.launch();

                supportFinishAfterTransition();
            } else if (ordinal >= 2 && ordinal <= 11) {
                // The refreshed object replaces the field before the adapter and title are rebuilt
                // from it.
                labelScan = relevantScan;
                recyclerView.setAdapter(createAdapter());
                updateTitle();
            }
        }
    }

    /**
     * Refreshes the review section, applies the saved app bar state again and removes any Blurry
     * overlay left on the window.
     */
    @Override
    public void onResume() {
        super.onResume();
        NonVintageLabelAdapter adapter = (NonVintageLabelAdapter) recyclerView.getAdapter();

        adapter.updateReviewSection(true);

        appBar.setExpanded(appBarExpanded);

        if (rootView != null){
            Blurry.delete(rootView);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saved inverted, so a missing key on restore means expanded.
        outState.putBoolean("app_bar_collapsed", !appBarExpanded);
    }

    /**
     * Prefers the intent's image over the scan's image; when neither gives a URI the header is
     * left alone.
     */
    public void loadWineImage() {
        Uri uri = null;
        if (wineImage == null) {
            if (labelScan != null && labelScan.getWineImage() != null)
                uri = VintageHelper.getLocalImageUri(labelScan.getWineImage());
        } else
            uri = VintageHelper.getLocalImageUri(wineImage);

        if (uri != null) {
            ImageView toolbarImage = (ImageView) findViewById(R.id.wineImage);
            RequestCreator request = Picasso.get().load(uri);
            request.noFade();
            // The same drawable resource id serves as the error image and as the first
            // placeholder.
            request.error(2131233145);
            request.fit();
            request.centerInside();
            // After the first load the current drawable stays as the placeholder, so the header
            // does not fall back to the default image while the new one loads.
            if (imageShown) {
                request.placeholder(toolbarImage.getDrawable());
            }else{
                request.placeholder(2131233145);
            }
            request.into(toolbarImage, null);
            imageShown = true;
        }
    }

    /**
     * Merges the server copy into the local record without the label step: fills null server
     * fields from local data, saves it, reloads the row and keeps the local place when the server
     * sent no scan location.
     */
    public static void applyBackendVintage(NonVintageLabelActivity activity, UserVintageBackend backend) {
        activity.copyLocalFields(backend);

        PlaceBackend placeBackend = backend.scan_location;
        Place labelPlace = activity.userVintage.getPlace();

        UserVintageUtils.saveForCurrentUser(backend);

        // Reloads after saving so the record and the adapter see the stored values.
        activity.userVintage.refresh();
        if (placeBackend == null)
            activity.userVintage.setPlace(labelPlace);
        activity.userVintage.update();

        NonVintageLabelAdapter adapter = (NonVintageLabelAdapter) activity.recyclerView.getAdapter();
        adapter.userVintage = activity.userVintage;
        adapter.notifyDataSetChanged();
    }


    /**
     * Gives the server object the local row's id, so saving updates that row, and copies local
     * values into any of its note, price, review or drinking window that are null. A null backend
     * does nothing; userVintage must not be null.
     */
    public final void copyLocalFields(UserVintageBackend backend) {
        if (backend != null) {
            backend.setLocal_id(userVintage.getLocal_id());
            if (backend.getPersonal_note() == null) {
                backend.setPersonal_note(userVintage.getPersonal_note());
            }
            if (backend.price == null) {
                backend.setLocal_price(userVintage.getLocal_price());
            }
            if (backend.review == null) {
                backend.setLocal_review(userVintage.getLocal_review());
            }
            if (backend.drinking_window == null) {
                backend.setDrinkingWindow(userVintage.getDrinkingWindow());
            }
        }
    }

    /**
     * Statuses treated as still in progress; the null entry makes a scan with no status count too.
     */
    public final List<MatchStatus> defaultMatchStatuses(){
        List<MatchStatus> statuses = new ArrayList();

        statuses.add(MatchStatus.InProgress);
        statuses.add(MatchStatus.Created);
        statuses.add(MatchStatus.Offline);
        statuses.add(null);

        return statuses;
    }

    /**
     * Uses contains, so a null status matches a list holding null. Called with no lists it returns
     * false; labelScan must not be null.
     */
    public final boolean hasMatchStatus(List<MatchStatus>... statusesList){
        for(List<MatchStatus> statuses : statusesList)
            if(statuses.contains(labelScan.getMatch_status())){
                return true;
            }
        return false;
    }

    /**
     * Chooses the toolbar title from the scan. A missing scan or a Failed upload gives the error
     * text, a missing match status gives the paused heading, and otherwise the status ordinal
     * picks the text.
     */
    public void updateTitle() {
        String title = null;
        try {

            if (labelScan != null && (labelScan.getUpload_status() == null || !UploadStatus.Failed.equals(labelScan.getUpload_status()))) {

                if (labelScan.getMatch_status() != null) {
                    switch (labelScan.getMatch_status().ordinal()) {
                        case 2:
                            title = getString(R.string.photo_too_blurry);
                            break;
                        case 3:
                            title = getString(R.string.photo_too_dark);
                            break;
                        case 4:
                        case 7:
                        case 11:
                            title = getString(R.string.unidentifiable_wine);
                            break;
                        // Ordinal 5 prefers the server's match message title and falls back to the
                        // awaiting manual matching text when that is missing or empty.
                        case 5:
                            if (labelScan.getMatch_message() != null && !TextUtils.isEmpty(labelScan.getMatch_message().title))
                                title = labelScan.getMatch_message().title;
                            else
                                title = getString(R.string.awaiting_manual_matching);
                            break;
                        case 6:
                            title = getString(R.string.not_wine);
                            break;
                        case 8:
                            title = getString(R.string.automatchingPaused);
                            break;
                        case 9:
                            title = getString(R.string.oops_error);
                            break;
                        case 10:
                            title = getString(R.string.uploading_photo_string);
                            break;
                        default:
                            title = getString(R.string.paused_label_heading);
                            break;
                    }
                } else
                    title = getString(R.string.paused_label_heading);

            } else
                title = getString(R.string.oops_error);

        } catch (Exception e) {
            // Any exception is reported and the screen closes, and the title is then cleared.
            FirebaseCrashlytics.getInstance().recordException(e);
            supportFinishAfterTransition();
            title = null;
        }

        toolbar.setTitle(title);
        toolbar.setSubtitle(null);
        ViewUtils.setActionBarTypeface(this, toolbar);
    }

    /**
     * Refreshes the scan first so the status checks see current values, and ignores events for
     * other scans. An enabled flag opens the details page with request code 7; a failed upload or
     * match shows a toast and redraws the list; any other case reopens the label scan screen. Both
     * openings finish this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IdFlagHolder event) {

        labelScan.refresh();

        if (event.id == labelScan.getLocal_id()) {

            if (event.enabled) {
                VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(this);
                builder.setUserVintage(labelScan.getUserVintage());
                builder.requestCode = 7;
                builder.fromScreen = TrackingSource.SCAN;
                builder.launch();

                supportFinishAfterTransition();
            } else if (labelScan.getUpload_status() == UploadStatus.Failed || labelScan.getMatch_status() == MatchStatus.Failed) {
                MyApplication.showToast(R.string.upload_failed);
                recyclerView.getAdapter().notifyDataSetChanged();
            } else {
                ActivityLauncher.openLabelScan(this, labelScan, labelScan.getUserVintage(), null, null);

                supportFinishAfterTransition();
            }
        }
    }

    /**
     * Reacts only to a failure for this scan's local id: a toast plus a redraw, so the list can
     * show the failed state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UploadFailedEvent event) {

        if (event.entityId == labelScan.getLocal_id()) {

            MyApplication.showToast(R.string.upload_failed);
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Redraws the list for every such event, with no id check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IdHolder5 event) {

        recyclerView.getAdapter().notifyDataSetChanged();
    }


}
