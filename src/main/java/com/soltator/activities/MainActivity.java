/*
 * Runs the app's main tabbed screen. A TabLayout drives a pager of four pages: page 0 holds an
 * EvdazoFragment or a TopListsFragment, then come an explorer page, a friends feed page and a
 * profile page, plus a friends FAB, an update dialog and a badge on the feed tab. onCreate first
 * sends deep links and logout intents elsewhere, then queues background jobs, builds the pager and
 * tabs, and registers preference, broadcast and static listeners that onDestroy removes. Most
 * later work arrives as EventBus events handled on the main thread, and these handlers share and
 * reset the fields currentTab, countryOrStateChanged, cartItemCount and the net promoter flags.
 * The net promoter survey, for example, goes from maybeShowNetPromoter to a prompt job, a prompt
 * event, a score job and a score event before its dialog is shown.
 */
package com.soltator.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.dialogfragments.NetPromoterDialogFragment;
import com.soltator.fragments.CensusDialogFragment;
import com.soltator.fragments.HomeFeedFragment;
import com.soltator.fragments.ProfileFragment;
import com.soltator.fragments.TopListsFragment;
import com.soltator.jsonModels.Announcement;
import com.soltator.jsonModels.Banner;
import com.soltator.jsonModels.NetPromoterPrompt;
import com.soltator.elbevik.EvdazoFragment;
import com.soltator.models.Band;
import com.soltator.models.TakeoverBanner;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.settings.SettingsActivity;
import com.soltator.views.BottomNavigationBehavior;
import com.soltator.views.CustomViewPager;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ViewUtils;
import com.soltator.garvodex.fragments.GarvoDexFragment;

import app.checkout.util.CheckoutUtils;
import app.core.AppExecutors;
import adventure.logic.AdventureManager;
import app.analytics.Analytics;
import app.api.ApiClient;
import app.bands.MarketBandType;
import d.v.callbacks.ActionCallback;
import app.database.WineDatabaseHelper;
import d.v.ids.CountHolder;
import app.export.DemoImageCopyTask;
import app.activity.feed.TopStoriesAdapter;
import app.fragment.listeners.HomeFeedScrollToTopTask;
import app.jobs.ClearLocalDataJob;
import app.jobs.CompetitionsSyncJob;
import app.jobs.FetchNetPromoterPromptJob;
import app.jobs.FetchNetPromoterScoreJob;
import app.jobs.FetchNotificationsJob;
import app.jobs.PriceRangeJob;
import app.jobs.SyncWineCriticsJob;
import app.core.jobs.events.FeedRefreshEvent;
import app.jobs.events.IntHolder3;
import app.jobs.events.NameHolder;
import app.jobs.events.NetPromoterPromptHolder;
import app.jobs.events.NetPromoterScoreLoaded;
import app.jobs.events.SegmentConfigHolder;
import app.vintage.CustomTabLauncher;
import d.v.callbacks.RatingSource;
import app.jobs.events.StoryFeedHolder;
import app.jobs.events.StringHolder;
import app.listeners.BannerVisibilityListener;
import app.listeners.EventOnTrueListener;
import app.listeners.MainActivityRefreshCallback;
import app.listeners.MainAlphaRunnable;
import app.listeners.MainClickListener;
import app.listeners.MainRestoreCallback;
import app.listeners.MainTabResetListener;
import app.listeners.RateChallengeRunnable;
import app.market.actions.MarketSettingsManager;
import app.market.actions.SignalTypeManager;
import app.market.adapters.AddMoreCallback;
import app.market.adapters.MarketAdapter;
import app.market.adapters.UriLoadTask;
import app.market.band2.LoadBestsellersTask;
import app.market.band2.MerchantCompleteCartBand;
import d.v.m0.model.Flag;
import d.v.m0.model.Holder;
import app.settings.LanguageChangeListener;
import app.settings.LocalePreferenceListener;
import app.analytics2.EventTracker;
import app.ui.adapters.TabPagerAdapter;
import app.vintage.BadgeUtils;
import app.vintage.CartManager;
import app.vintage.FeatureFlag;
import app.vintage.PushTokenListener;
import app.vintage.RemoteConfigManager;
import app.vintage.SearchIntents;
import app.vintage.TrackingPage;
import app.vintage.TrackingSource;
import app.vintage.VintageDetailsIntentBuilder;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.Executors;

import jp.wasabeef.blurry.Blurry;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soltator.web.app.R;

public class MainActivity extends BaseShoppingCartIconFragmentActivity implements PicassoHelper.BlurCallback, RatingSource {

    /**
     * Simple class name, used as the tag for the announcement failure log and the exception logs
     * below.
     */
    public static final String TAG = MainActivity.class.getSimpleName();

    /**
     * onCreate creates it before the extras are read so that top_shop_item can be stored on it
     * before the pager first binds. It is nulled in onDestroy and onDetachedFromWindow, and
     * updateTabState checks it for null before moving the pager.
     */
    public TabPagerAdapter pagerAdapter;
    /**
     * A Flag event can turn paging off; it comes back on three seconds later or at the next
     * onResume.
     */
    public CustomViewPager viewPager;

    public ActionBar actionBar;
    /**
     * Index of the selected page as this class tracks it, 0 to 3. onPageSelected stores each new
     * page, and onResume may overwrite it from the selected_tab extra before updateTabState(false)
     * moves the pager to match.
     */
    public int currentTab;

    /**
     * Built once in onCreate with an update button. Each NameHolder event puts its name into the
     * message and shows the dialog if it is not already visible.
     */
    public AlertDialog updateDialog;
    /**
     * True from maybeShowNetPromoter until the NetPromoterPromptHolder handler runs, so only
     * prompts this screen asked for can lead to a score fetch.
     */
    public boolean netPromoterPending;
    /**
     * Stops maybeShowNetPromoter from queueing a second prompt job while one is still outstanding;
     * the prompt handler clears it again.
     */
    public boolean netPromoterRequested;
    /**
     * PreferenceChangeListener sets it when the country or state preference changes. The
     * StringHolder handler clears it after rebuilding the pages, so each change is acted on once.
     */
    public boolean countryOrStateChanged;

    /**
     * Kept in a field because SharedPreferences holds its change listeners only weakly; a listener
     * held in a local variable could be collected and stop firing.
     */
    public PreferenceChangeListener preferenceChangeListener;
    /**
     * Attached as the CoordinatorLayout behavior of fabContainer in onCreate.
     */
    public BottomNavigationBehavior bottomNavBehavior;
    public View fabContainer;
    public View addFriendsFab;

    public TabLayout tabLayout;

    public ViewGroup rootView;
    /**
     * The view of the third tab. StoryFeedHolder events put a count badge on it, and selecting
     * page 2 hides that badge again.
     */
    public View feedTab;
    /**
     * Latest value from an IntHolder3 event. Request 1008 in onActivityResult inserts the merchant
     * band one position past it.
     */
    public int cartItemCount;
    public boolean isPaused;
    public View anchorView;

    /**
     * Registered on the wine list preferences in onCreate, then unregistered and nulled in
     * onDestroy; kept in a field for the same weak-reference reason as preferenceChangeListener.
     */
    public LocalePreferenceListener sharedPrefsListener = new LocalePreferenceListener();
    /**
     * Follows the same register and unregister pairing as sharedPrefsListener, and is built with
     * this activity.
     */
    public LanguageChangeListener mainPrefsListener = new LanguageChangeListener(this);

    /**
     * Finishes this screen whenever the local broadcast goto_home_screen is sent. It is registered
     * in onCreate and unregistered in onDestroy.
     */
    public BroadcastReceiver gotoHomeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            MainActivity.this.finish();
        }
    };

    /**
     * Keys are redirectName followed by filterFrom, as passed to trackAppLaunch. A true entry
     * means this activity instance has already logged that pair, so each pair is logged at most
     * once.
     */
    public HashMap<String, Boolean> handledRedirects = new HashMap<>();

    /**
     * Starts TakeoverActivity with both banners as extras. CLEAR_TOP together with SINGLE_TOP
     * reuses a TakeoverActivity already on top of the stack instead of stacking a second one. Any
     * exception while building or starting the intent is recorded to Crashlytics and not rethrown
     * to the caller.
     */
    public static void startTakeover(MainActivity ctx, TakeoverBanner takeoverBanner, Banner banner) {
        try {
            Intent intent = new Intent(ctx, TakeoverActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtra("takeover_banner", takeoverBanner);
            intent.putExtra("server_banner", banner);
            ctx.startActivity(intent);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Picks the page type by testing the class of the adapter's item at the pager's current index.
     * The result therefore follows whichever fragment sits there rather than a fixed index, and
     * any fragment type not listed yields UNKNOWN.
     */
    @Override
    public TrackingPage getCurrentPageType() {
        Fragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem());
        if (fragment instanceof HomeFeedFragment) {
            return TrackingPage.NEWS_FEED;
        } else if (fragment instanceof EvdazoFragment) {
            return TrackingPage.MARKET;
        } else if (fragment instanceof TopListsFragment) {
            return TrackingPage.TOP_LISTS;
        } else if (fragment instanceof GarvoDexFragment) {
            return TrackingPage.WE_PAGE;
        } else if (fragment instanceof ProfileFragment) {
            return TrackingPage.MY_PROFILE;
        }
        return TrackingPage.UNKNOWN;
    }

    public final void openAddFriends() {
        // profile_modified defaults to false, so a user whose profile was never modified is logged
        // as unregistered and sent to RegisterActivity instead of FindFriendsActivity.
        if (!CoreApplication.instance.getWineListPreferences().getBoolean("profile_modified", false)) {
            CoreApplication.instance.logEventWithPayload(Analytics.Event.ADD_FRIENDS_SCREEN_SHOW, "Type", "Unregistered User");
            startActivity(new Intent(this, RegisterActivity.class));
        } else {
            CoreApplication.instance.logEventWithPayload(Analytics.Event.ADD_FRIENDS_SCREEN_SHOW, "Type", "Registered User");
            startActivity(new Intent(this, FindFriendsActivity.class));
        }
    }

    public void selectExploreTab() {
        // Page 1 is the page whose tab gets the wine_explorer_tab id. The FAB is hidden here
        // because only page 2 shows it.
        viewPager.setCurrentItem(1, true);
        setFabVisible(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each case matches a request code used when another screen was started for a result.
        // Codes not listed skip straight to the superclass call at the end.
        switch (requestCode) {
            case 6000:
                if (resultCode == RESULT_OK && data != null) {
                    // A result is only relayed when the returned screen reports a user state
                    // update. Its FROM_SCREEN label becomes the StringHolder text, which picks the
                    // page to return to if a country or state change is pending.
                    if (data.getBooleanExtra("ARG_USER_STATE_UPDATED", false)) {
                        TrackingSource from = data.hasExtra("FROM_SCREEN") ? (TrackingSource) data.getSerializableExtra("FROM_SCREEN") : null;
                        onEventMainThread(new StringHolder(from != null ? from.label : null));
                    }
                }

                break;
            case 3001:
                // If data or its extras are null, the call throws inside the try and the catch
                // drops it, so the case then does nothing.
                try {
                    long recentlyAddedWineId = data.getExtras().getLong("LOCAL_USER_VINTAGE_ID");
                    UserVintage recentlyScannedWine = WineDatabaseHelper.getUserVintageDao().load(recentlyAddedWineId);
                    if (AdventureManager.hasMultipleUserRoles()) {
                        // The rate challenge work runs on a new thread, so this result handling
                        // returns to the main thread at once.
                        new Thread(new RateChallengeRunnable(this, recentlyScannedWine)).start();
                    }
                } catch (Exception e) {

                }
                break;
            case 1008:
                // -1 is the default for a missing extra, so a result without a merchant id skips
                // the whole case.
                if (resultCode == RESULT_OK && data != null
                        && data.getLongExtra("ARG_WINE_ADDED_CART_MERCHANT", -1L) != -1L) {
                    long merchantId = data.getLongExtra("ARG_WINE_ADDED_CART_MERCHANT", -1L);

                    CartBackend cart = CartManager.getCartByMerchantId(merchantId);
                    // The band is only added when the cart ships to the current country code and
                    // either has no state or a state equal to the current state code ignoring
                    // case. For example, cart "CA" with current "ca" passes, while cart "CA" with
                    // no current state fails.
                    if (cart != null && ApiClient.getCountryCode().equals(cart.shipping_country)) {
                        if (TextUtils.isEmpty(cart.shipping_state) || (!(TextUtils.isEmpty(
                                ApiClient.getStateCode())) && TextUtils.equals(
                                ApiClient.getStateCode().toLowerCase(), cart.shipping_state.toLowerCase()))) {
                            // The band is only added when page 0 holds an EvdazoFragment, since
                            // only that fragment has the MarketAdapter used below.
                            Fragment fragment = pagerAdapter.getFragment(0);
                            if (fragment instanceof EvdazoFragment) {
                                EvdazoFragment mf = (EvdazoFragment) fragment;
                                // The new band goes right after the cart items; for example, with
                                // cartItemCount 2 the position is 3.
                                int position = cartItemCount + 1;
                                MarketAdapter marketAdapter = mf.adapter;
                                // The band lookup and the queueing of the task happen while this
                                // code holds the adapter's monitor, so they stay in step with
                                // other code that synchronizes on the same adapter.
                                synchronized (marketAdapter) {
                                    MarketBandType bandType = MarketBandType.ADD_MORE_FROM_MERCHANT;
                                    MerchantCompleteCartBand band = (MerchantCompleteCartBand) marketAdapter.binders.get(bandType);
                                    if (band != null) {
                                        AddMoreCallback callback = new AddMoreCallback(marketAdapter, position, band);
                                        // A new single-thread executor for each result loads the
                                        // merchant's bestsellers off the main thread.
                                        // AddMoreCallback is given the adapter, position and band
                                        // to receive them.
                                        Executors.newSingleThreadExecutor().execute(
                                                new LoadBestsellersTask(band, merchantId, callback));
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            case 7653:
                // Request 7653 only scrolls page 0 back to the top, and only when page 0 holds an
                // EvdazoFragment.
                Fragment fragment = pagerAdapter.getFragment(0);
                if (fragment instanceof EvdazoFragment) {
                    EvdazoFragment mf = (EvdazoFragment) fragment;
                    mf.scrollToTop();
                }
                break;
        }

        // The superclass still receives every result, including those handled above, after this
        // class has acted on it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // After a configuration change this resets the title for pages 1 to 3 and reapplies the
        // action bar typeface. Page 0 keeps whatever title it already had.
        super.onConfigurationChanged(newConfig);

        if (this.viewPager != null) {
            if (this.viewPager.getCurrentItem() == 1) {
                actionBar.setTitle(R.string.my_profile);
            } else if (this.viewPager.getCurrentItem() == 2) {
                actionBar.setTitle(R.string.top_lists);
            } else if (this.viewPager.getCurrentItem() == 3) {
                actionBar.setTitle(R.string.nearby);
            }
        }
        ViewUtils.setActionBarTypeface(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen's @Subscribe handlers (the net promoter survey, tab switches, the cart badge) hear the bus while it lives.
        EventBus.getDefault().register(this);
        // A deep link only gets the full setup path when there is a current user object. With
        // none, the link goes to SplashActivity if a user id is still stored, or to OOTB2 sign-in
        // if not, and this screen finishes before any layout is built.
        Intent intentLaunchedMe = getIntent();
        Uri deepLink = intentLaunchedMe.getData();
        if (deepLink != null) {
            if (MainApplication.getCurrentUser() == null) {
                if (CoreApplication.getCurrentUserId() != 0L) {
                    Intent splashActivity = new Intent(this, SplashActivity.class);
                    splashActivity.setData(deepLink);
                    // NEW_TASK together with CLEAR_TASK starts the forwarded screen as the only
                    // activity in a fresh task.
                    splashActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK
                            | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(splashActivity);
                } else {
                    Intent signInIntent = new Intent(this, OOTB2.class);
                    signInIntent.putExtra("start_sign_in", true);
                    signInIntent.setData(deepLink);
                    signInIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK
                            | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(signInIntent);
                }
                supportFinishAfterTransition();
                // The EventBus registration at the top runs before this return, so the
                // unconditional unregister in onDestroy still has a matching register even on this
                // early path.
                return;
            } else {
                // With a signed-in user the link is handed to RedirectActivity, but unlike the
                // branches above, this screen goes on building itself underneath it.
                Intent redirectActivity = new Intent(this, RedirectActivity.class);
                redirectActivity.setData(deepLink);
                startActivity(redirectActivity);
            }
        }

        if (getIntent().getBooleanExtra("logout", false)) {
            redirectToOotb();
            return;
        }

        if (CoreApplication.getCurrentUserId() > 0L) {
            // A new instance id is only requested when neither push_token nor push_user_id is
            // stored. If either one is stored, the three saved values are sent again, with any
            // missing one passed as null.
            if (CoreApplication.instance.getWineListPreferences().getString("push_token", null) == null
                    && CoreApplication.instance.getWineListPreferences().getString("push_user_id", null) == null) {
                FirebaseInstanceId.getInstance(FirebaseApp.getInstance()).getInstanceId()
                        .addOnSuccessListener(this, PushTokenListener.INSTANCE);
            } else {
                String token = CoreApplication.instance.getWineListPreferences().getString("push_token", null);
                String user = CoreApplication.instance.getWineListPreferences().getString("push_user_id", null);
                String channel = CoreApplication.instance.getWineListPreferences().getString("push_channel_id", null);
                ApiClient.registerPushToken(token, user, channel);
            }

            // Notifications are only fetched when a user id above 0 is stored; the three jobs
            // below are queued for every launch.
            MainApplication.sessionManager.addJob(new FetchNotificationsJob());
        }

        //Get supported price range
        MainApplication.sessionManager.addJob(new PriceRangeJob(false));

        //Start syncing professional wine ratings
        MainApplication.sessionManager.addJob(new SyncWineCriticsJob());

        MainApplication.sessionManager.addJob(new CompetitionsSyncJob());

        AlertDialog.Builder builder = new AlertDialog.Builder(this,
                R.style.MyAlertDialogStyle);

        // The dialog gets no message here; the NameHolder handler sets one before each show. The
        // OK button only dismisses, and the positive button opens the store through installUpdate.
        builder.setNegativeButton(android.R.string.ok, null);
        builder.setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                installUpdate();
            }
        });

        this.updateDialog = builder.create();

        // Created before the extras are read because top_shop_item is stored on it, and well
        // before setAdapter, so the pager's first binding already sees that item.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        Bundle extras = getIntent().getExtras();
        // Show a login screen if the user was logged out
        if (extras != null) {
            if (extras.getBoolean("logout", false)) {
                Intent signInActivity = new Intent(this, SignInActivity.class);
                signInActivity.putExtra("showSplash", false);
                startActivity(signInActivity);
                finish();
                return;
            } else if (extras.containsKey("scan_mode")) {
                Intent intent = new Intent(this, CaptureCameraActivity.class);
                // The scan_mode string must exactly match the name of a ScanMode constant, since
                // valueOf throws for any other value.
                intent.putExtra("arg_mode", app.capture.ScanMode.valueOf(extras.getString("scan_mode")));
                startActivity(intent);
            }

            if (extras.containsKey("top_shop_item")) {
                pagerAdapter.topShopItem = (EvdazoFragment.TopShopItem) extras.getSerializable
                        ("top_shop_item");
            }
        }

        // startuptime is 0 if it was never stored. This launch is logged under the empty redirect
        // key, so trackAppLaunch skips the empty-key call that onResume makes on the same
        // instance.
        long startuptime = getAppPreferences().getLong("startuptime", 0L);
        trackAppLaunch("", "", startuptime, extras != null ? extras.getString("scan_mode") : null);

        // Every findViewById below depends on this layout, so no view lookup can move above this
        // call.
        setContentView(R.layout.activity_main);
        anchorView = findViewById(R.id.anchor_view);

        rootView = (ViewGroup) findViewById(android.R.id.content).getRootView();

        fabContainer = findViewById(R.id.fab_container);
        addFriendsFab = findViewById(R.id.fab_add_friends);
        addFriendsFab.setOnClickListener(new MainClickListener(this));

        bottomNavBehavior = new BottomNavigationBehavior<>();

        // The cast only succeeds when fabContainer's parent is a CoordinatorLayout, because only
        // then are its LayoutParams of that type.
        CoordinatorLayout.LayoutParams fabParams =
                (CoordinatorLayout.LayoutParams) fabContainer.getLayoutParams();
        fabParams.setBehavior(bottomNavBehavior);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tabanim_toolbar);

        setSupportActionBar(toolbar);
        currentTab = 0;

        // Each creation stores a zero follow-stream timestamp, and onNewIntent stores it again;
        // the flags below are also reset every time the screen is created.
        getAppPreferences().edit().putLong("last_follow_stream_update_time",
                0L).apply();

        getAppPreferences().edit().putBoolean("isTabChanged", false).apply();
        getAppPreferences().edit().putBoolean("my_home",
                true).putBoolean("new_installation", false).apply();
        actionBar = getSupportActionBar();

        actionBar.setTitle("");
        actionBar.setDisplayOptions(ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_SHOW_HOME
                | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
        viewPager = (CustomViewPager) findViewById(R.id.pager);
        actionBar.setDisplayShowTitleEnabled(false);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                viewPager.getCurrentItem();
            }

            @Override
            public void onPageSelected(final int newPage) {
                // The FAB is hidden on every page change and shown again only for page 2, both
                // here and in updateTabState.
                setFabVisible(false);

                // Pages 2 and 3 also start the net promoter check, which maybeShowNetPromoter
                // limits by ask_again_at and by netPromoterRequested.
                if (newPage == 1) {
                    CoreApplication.instance.logEventWithPayload(Analytics.Event.TAB_BAR_BUTTON_EXPLORE);
                } else if (newPage == 2) {
                    maybeShowNetPromoter();
                    CoreApplication.instance.logEventWithPayload(Analytics.Event.TAB_BAR_BUTTON_HOME);
                    setFabVisible(true);
                    if (feedTab != null) {
                        // Opening page 2 clears the badge that the StoryFeedHolder handler puts on
                        // feedTab.
                        feedTab.findViewById(R.id.badge).setVisibility(View.GONE);
                    }
                } else if (newPage == 3) {
                    maybeShowNetPromoter();
                    CoreApplication.instance.logEventWithPayload(Analytics.Event.TAB_BAR_BUTTON_MY_WINES,
                            "User type",
                            CoreApplication.instance.getWineListPreferences().getBoolean("profile_modified", false)
                                    ? "Registered" : "Unregistered");
                }

                // currentTab is stored after the title update. updateTabState(true) then logs the
                // tab and sets the FAB without moving the pager, which has already moved; passing
                // false here would call setCurrentItem again from inside the page change.
                updateActionBarTitle(newPage);
                currentTab = newPage;

                updateTabState(true);
            }
        });

        viewPager.setAdapter(pagerAdapter);

        // Added to a static list that onDestroy and the StringHolder handler each clear
        // completely.
        MainTabResetListener mainTabResetListener = new MainTabResetListener(this);
        MarketSettingsManager.listeners.add(mainTabResetListener);

        // currentTab is still 0 here, so with true this only hides the FAB.
        updateTabState(true);

        LocalBroadcastManager.getInstance(this).registerReceiver(gotoHomeReceiver, new IntentFilter("goto_home_screen"));

        // Comes after setAdapter because handleShowTabExtras moves the pager.
        handleShowTabExtras(getIntent().getExtras());

        getSupportActionBar().setLogo(R.drawable.actionbar_logo_padded);

        CoreApplication.instance.getWineListPreferences().registerOnSharedPreferenceChangeListener(sharedPrefsListener);
        CoreApplication.instance.getWineListPreferences().registerOnSharedPreferenceChangeListener(mainPrefsListener);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // setupWithViewPager creates the tabs from the adapter, so setTabIcons and the tab view
        // lookups below must come after it.
        tabLayout.setupWithViewPager(viewPager);

        setTabIcons();

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting the third tab scrolls its feed to the top after 200 ms. This only
                // happens when page 2 holds a HomeFeedFragment whose recyclerView already exists.
                if (tab.getPosition() == 2) {
                    Fragment fragment = pagerAdapter.getFragment(2);

                    if (fragment instanceof HomeFeedFragment) {
                        HomeFeedFragment feedFragment = (HomeFeedFragment) fragment;
                        ViewGroup recyclerView = feedFragment.recyclerView;

                        if (recyclerView != null) {
                            recyclerView.postDelayed(new HomeFeedScrollToTopTask(feedFragment), 200L);
                        }
                    }
                }
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a tab moves the pager, and that move in turn fires onPageSelected in
                // the page change listener.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });

        // The tab views are read by index, in adapter order, from the strip that is the
        // TabLayout's first child, and each is given an id. feedTab is kept so that badges can be
        // set and cleared on it.
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        linearLayout.getChildAt(0).setId(R.id.top_list_tab);
        View garvoDexTab = linearLayout.getChildAt(1);
        if (garvoDexTab != null)
            garvoDexTab.setId(R.id.wine_explorer_tab);
        feedTab = linearLayout.getChildAt(2);
        if (feedTab != null)
            feedTab.setId(R.id.feed_tab);
        View myWinesTab = linearLayout.getChildAt(3);
        if (myWinesTab != null)
            myWinesTab.setId(R.id.my_profile_tab);

        // This listener only flags a country or state change; the pages are rebuilt later, when a
        // StringHolder event arrives.
        preferenceChangeListener = new PreferenceChangeListener();
        CoreApplication.instance.getWineListPreferences().registerOnSharedPreferenceChangeListener(preferenceChangeListener);

        getApiService().getAnnouncements().enqueue(new Callback<Announcement>() {

            // Retrofit on Android delivers this callback on the main thread, which is why it can
            // start an activity directly. An unsuccessful response, a null body or
            // showAnnouncement() returning false shows nothing.
            @Override public void onResponse(Call<Announcement> call, Response<Announcement> response) {
                if (response.isSuccessful()) {
                    Announcement announcement = response.body();
                    if (announcement == null || !announcement.showAnnouncement()) return;

                    Intent intent = new Intent(MainActivity.this, AnnouncementActivity.class);
                    intent.putExtra("ANNOUNCEMENT", announcement);
                    startActivity(intent);
                }
            }

            @Override public void onFailure(Call<Announcement> call, Throwable t) {
                Log.w(TAG, "onFailure");
            }
        });


        // The preference defaults to true, so the instruct request runs unless false has been
        // stored. The trace is started first and handed to MainRestoreCallback along with the
        // request.
        if (CoreApplication.instance.getWineListPreferences().getBoolean("kill_switch_8.19.3", true)) {
            final Trace trace = FirebasePerformance.getInstance().newTrace("kill_switch");
            trace.start();

            ApiClient.getInstance().getService().instruct().enqueue(new MainRestoreCallback(this, trace));
        }

        // Test accounts, and an application whose active flag is false, skip both the delayed
        // MainAlphaRunnable and the takeover check.
        if (!ApiClient.isTestAccount() && CoreApplication.instance.active) {
            // Delay alpha program.
            fabContainer.postDelayed(new MainAlphaRunnable(this), 2000L);

            // Only show the takeover banner when online and the takeover flag is enabled.
            if (CheckoutUtils.isOnline()
                    && RemoteConfigManager.getInstance().getLongValueFor(FeatureFlag.takeover) == 1L) {
                // The takeover needs both a connection and the takeover flag's long value equal to
                // 1. BannerVisibilityListener then receives the result of the feature flag lookup.
                RemoteConfigManager.getInstance().getFeatureFlag("takeover", new BannerVisibilityListener(MainActivity.this));
            }
        }
        // Unlike the two requests above, this one is made for every user.
        RemoteConfigManager.getInstance().getFeatureFlag("friends_top_stories", EventOnTrueListener.INSTANCE);

        // Like the market listener, this goes into a static list that onDestroy clears completely.
        SignalTypeManager.listeners.add(
            new MainActivityRefreshCallback(this)
        );
    }

    @Override
    public void onDestroy() {
        // These three preference values are reset each time the screen is destroyed, including
        // after onCreate has returned early.
        CoreApplication.instance.getWineListPreferences().edit().putString("file_downloaded", "N").apply();

        CoreApplication.instance.getWineListPreferences().edit().putString("lat", "0.0").apply();
        CoreApplication.instance.getWineListPreferences().edit().putString("lng", "0.0").apply();

        if (pagerAdapter != null) {
            pagerAdapter = null;
        }

        if (gotoHomeReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(gotoHomeReceiver);
        }
        gotoHomeReceiver = null;

        if (sharedPrefsListener != null) {
            CoreApplication.instance.getWineListPreferences().unregisterOnSharedPreferenceChangeListener(sharedPrefsListener);
            sharedPrefsListener = null;
        }

        if (mainPrefsListener != null) {
            CoreApplication.instance.getWineListPreferences().unregisterOnSharedPreferenceChangeListener(mainPrefsListener);
            mainPrefsListener = null;
        }
        // Both static lists are cleared completely, not only of the listeners this screen added.
        MarketSettingsManager.listeners.clear();
        SignalTypeManager.listeners.clear();
        // Unregistering just before super keeps the @Subscribe handlers live until the rest of the
        // cleanup is done; it pairs with the register at the top of onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {
        // When the window detaches, the adapter reference is dropped the same way onDestroy drops
        // it.
        super.onDetachedFromWindow();
        if (pagerAdapter != null) {
            pagerAdapter = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StoryFeedHolder storyFeedHolder) {
        // The badge is only considered while feedTab exists and page 2 is not the current tab,
        // since opening page 2 clears the badge anyway.
        if (feedTab != null && 2 != currentTab) {
            int newStories = TopStoriesAdapter.countNewStories(storyFeedHolder.topStories);

            CoreApplication.instance.logEventWithPayload(Analytics.Event.FEED_TOP_STORIES_CALCULATED, "count", newStories);

            // The count is always logged, but the badge needs more than two new stories. For
            // example, 3 new stories show a badge of 3, while 2 only log the count.
            if (newStories > 2)
                BadgeUtils.updateBadge(newStories, feedTab, true);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Bundle extras = intent.getExtras();
        // A missing bundle becomes an empty one, so the containsKey checks and the show_tab putInt
        // below need no null checks.
        if (extras == null) {
            extras = new Bundle();
        }

        // restart_activity finishes this instance and starts a new MainActivity, which then runs
        // onCreate from the start.
        if (extras.getBoolean("restart_activity", false)) {
            supportFinishAfterTransition();
            startActivity(new Intent(this, MainActivity.class));
            return;
        } else if (extras.getBoolean("logout", false)) {
            redirectToOotb();
            return;
        }

        if (extras.containsKey("takeover band")) {
            Band band = (Band) extras.getSerializable("takeover band");

            // A takeover band always switches to page 0 first, even when page 0 turns out not to
            // hold an EvdazoFragment.
            viewPager.setCurrentItem(0, true);
            Fragment fragment = pagerAdapter.getFragment(0);

            if (fragment instanceof EvdazoFragment) {
                if (band.explore_query != null) {
                    String state = ApiClient.getStateCode();
                    // The state is appended as a query parameter only when a state code exists.
                    // For example, query "q" with state "ca" becomes "q&state=ca", and with no
                    // state it stays "q".
                    state = state == null ? "" : "&state=" + state;
                    EvdazoFragment evdazoFragment = (EvdazoFragment) fragment;
                    Uri uri = Uri.parse(SearchIntents.toSearchUrl(band.explore_query + state));
                    MarketAdapter marketAdapter = evdazoFragment.adapter;
                    // The search URL is loaded on the market adapter's own executor, together with
                    // the band's image and description.
                    marketAdapter.executor.execute(new UriLoadTask(marketAdapter, uri, band.image, band.description));
                } else {
                    EvdazoFragment evdazoFragment = (EvdazoFragment) fragment;
                    // The mapping uses the ordinal of band.type, which depends on the order in
                    // which its enum constants are declared, so reordering that enum changes which
                    // band type is chosen. Ordinals outside 1 to 5 give a null band type.
                    int ordinal = band.type.ordinal();
                    MarketBandType bandType;
                    if (ordinal == 1) {
                        bandType = MarketBandType.COMPUTATIONAL_TOP_LISTS;
                    } else if (ordinal == 2) {
                        bandType = MarketBandType.HANDPICKED_SOLTATOR_OFFERS;
                    } else if (ordinal == 3) {
                        bandType = MarketBandType.PRICE_AGENT_TOP_LIST;
                    } else if (ordinal == 4) {
                        bandType = MarketBandType.MARKET_GUIDE;
                    } else if (ordinal == 5) {
                        bandType = MarketBandType.MIXED_CASES;
                    } else {
                        bandType = null;
                    }
                    // The fragment's adapter is replaced, not updated. The new adapter is set on
                    // the recyclerView before loadMarketConfig, so the config loads into the new
                    // adapter.
                    MarketAdapter marketAdapter = evdazoFragment.adapter =
                            new MarketAdapter(evdazoFragment.getActivity(), bandType);
                    evdazoFragment.recyclerView.setAdapter(marketAdapter);
                    evdazoFragment.loadMarketConfig();
                }
            }
        }

        // top_shop_item restarts the screen with show_tab 1, which handleShowTabExtras turns into
        // page 0, and onCreate stores the item on the new adapter.
        if (extras.containsKey("top_shop_item")) {
            // Finish and restart the activity
            finish();
            Intent restartIntent = new Intent(this, MainActivity.class);
            restartIntent.putExtra("show_tab", 1);
            restartIntent.putExtra("top_shop_item", extras.getSerializable("top_shop_item"));
            startActivity(restartIntent);
            return;
        }

        Uri uri = intent.getData();

        if (uri != null) {
            // The two substring checks are independent, so a URI containing both "market" and
            // "wine-news" both sets show_tab and opens the web view.
            if (uri.toString().contains("market")) {
                // if it's a deeplinked market send the extra show_tab
                extras.putInt("show_tab", 1);
            }

            if (uri.toString().contains("wine-news")) {
                // if it's a deeplinked wine-news open the web activity
                Intent newsIntent = new Intent(this, WebViewActivity.class);
                newsIntent.putExtra("web_url", uri.toString());
                startActivity(newsIntent);
            }
        }

        // Runs after the URI checks so that a show_tab added for a market link is applied here.
        handleShowTabExtras(extras);

        getAppPreferences().edit().putLong("last_follow_stream_update_time",
                0L).apply();

        // Refresh the feed.
        EventBus.getDefault().post(new FeedRefreshEvent(false));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Fetches remote config again on every resume, so flags such as merchandising can change
        // between visits; setTabIcons below picks that up.
        RemoteConfigManager.getInstance().fetchConfig(false);

        // Turns paging back on in case a Flag event switched it off and its three-second re-enable
        // has not run yet.
        viewPager.setPagingEnabled(true);
        this.invalidateOptionsMenu();
        getAppPreferences().edit().putInt("registration_step", 4).apply();

        try {
            AppEventsLogger.activateApp(this.getApplication(), "YOUR_FACEBOOK_APP_ID");
        } catch (Exception e) {
            Log.e(TAG, "Exception: ", e);
        }
        isPaused = false;

        String img_redirect_type = getAppPreferences().getString("REDIRECT_TYPE", "");
        // A stored REDIRECT_TYPE means a redirect is waiting. Only comment-like and
        // deeplinked_stream redirects open a screen, but every type is logged and then cleared.
        if (!TextUtils.isEmpty(img_redirect_type)) {
            // redirect to comment_activity
            String img_redirect_val = getAppPreferences().getString("REDIRECT_VAL", "");
            Long startuptime = getAppPreferences().getLong("startuptime", 0L);

            // The stored value is passed as redirectName and the type as filterFrom. For example,
            // value "123" with type "deeplinked_stream" is logged once under the key
            // "123deeplinked_stream".
            trackAppLaunch(img_redirect_val, img_redirect_type
                , startuptime, ""
            );
            if ("REDIRECT_TYPE_COMMENT_LIKE".equals(img_redirect_type) || "deeplinked_stream".equals(img_redirect_type)) {
                try {
                    // A value that is not a number throws NumberFormatException, which the catch
                    // drops, so no comment screen opens.
                    long activityId = Long.parseLong(img_redirect_val);
                    Intent intent = new Intent(this, CommentFeedActivity.class);
                    intent.putExtra("activity_id", activityId);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } catch (Exception e) {

                }
            }

            // Both keys are blanked afterwards, so each stored redirect is handled on one resume
            // only.
            getAppPreferences().edit().putString("REDIRECT_TYPE", "").apply();
            getAppPreferences().edit().putString("REDIRECT_VAL", "").apply();
        } else {
            Long startuptime = getAppPreferences().getLong("startuptime", 0L);
            // This uses the empty key that onCreate already logged, so on the same instance
            // trackAppLaunch normally skips it.
            trackAppLaunch("", "", startuptime, ""
            );
        }

        // A newly registered user starts on the profile tab.
        long newUserId = CoreApplication.getCurrentUserId();
        // The key includes the user id. For example, user 42 reads "new_user_my_wines42", moves to
        // page 3 once, and the flag is then set to false.
        if (getAppPreferences().getBoolean("new_user_my_wines" + newUserId, false)) {
            viewPager.setCurrentItem(3);
            getAppPreferences().edit().putBoolean("new_user_my_wines" + newUserId, false).apply();
        }

        // The new-user news badge flag is cleared once the user resumes on page 0.
        if (CoreApplication.instance.getWineListPreferences().getBoolean("IS_NEWS_BADGE_TO_BE_SHOWED_FOR_NEW_USER",
                false) && currentTab == 0) {
            CoreApplication.instance.getWineListPreferences().edit()
                    .putBoolean("IS_NEWS_BADGE_TO_BE_SHOWED_FOR_NEW_USER", false).apply();
        }

        updateActionBarTitle(viewPager.getCurrentItem());

        // While ProfileFragment.staticFlag is set, the pages are rebuilt and the adapter is
        // reattached. updateTabState(false) then moves the pager back to currentTab, because
        // reattaching can reset its position.
        if (ProfileFragment.staticFlag) {
            pagerAdapter.refreshPages(viewPager);
            resetAdapter();
            ProfileFragment.staticFlag = false;
            updateTabState(false);
        } else {
            if (currentTab == 0) {
                Fragment fragment = pagerAdapter.getFragment(0);
                // On page 0 the adapter is told to refresh only when the fragment there is a
                // TopListsFragment while in shop markets, or an EvdazoFragment while not.
                if (MainApplication.isInShopMarkets()) {
                    if (fragment instanceof TopListsFragment) {
                        synchronized (pagerAdapter) {
                            pagerAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    if (fragment instanceof EvdazoFragment) {
                        synchronized (pagerAdapter) {
                            pagerAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }

        // Tab icons are reapplied on each resume because the merchandising check behind the first
        // tab's icon can change.
        setTabIcons();

        // selected_tab is used once: after it is applied, the intent's value is reset to -1 so
        // later resumes skip it.
        if (getIntent().getIntExtra("selected_tab", -1) != -1) {
            currentTab = getIntent().getIntExtra("selected_tab", 0);
            updateTabState(false);
            getIntent().putExtra("selected_tab", -1);
        }

        // Removes any blur overlay that Blurry left on the root view, so returning to this screen
        // shows it unblurred.
        if (rootView != null)
            Blurry.delete(rootView);

        // A census event that arrived while fragment state was saved is still sticky, so it is
        // delivered again here once fragment transactions are allowed.
        SegmentConfigHolder pendingCensus = EventBus.getDefault().getStickyEvent(SegmentConfigHolder.class);
        if (pendingCensus != null) {
            onEventMainThread(pendingCensus);
        }
    }

    public final void handleShowTabExtras(Bundle extras) {
        // show_tab is checked first and every other key is in an else-if chain, so at most one of
        // these actions runs. A bundle with none of the keys does nothing.
        if (extras != null) {
            if (extras.containsKey("show_tab")) {
                final int tab = extras.getInt("show_tab");

                // show_tab numbers start at 1 and map to pages one lower: 1 goes to page 0, 2 to
                // the explorer page, 3 to page 2 and 4 to page 3. 1 only moves the pager when it
                // is not already on page 0.
                if (tab == 1 && viewPager.getCurrentItem() != 0) {
                    viewPager.setCurrentItem(0, true);
                } else if (tab == 2) {
                    selectExploreTab();
                } else if (tab == 3) {
                    viewPager.setCurrentItem(2, true);
                } else if (tab == 4) {
                    viewPager.setCurrentItem(3, true);
                }
            } else if (extras.containsKey("show_my_wines")) {
                startActivity(new Intent(this, MyWineListActivity.class));
            } else if (extras.containsKey("show_friends")) {
                viewPager.setCurrentItem(2, true);
            } else if (extras.containsKey("show_add_friends")) {
                openAddFriends();
            } else if (extras.containsKey("show_settings")) {
                Intent settingsIntent = new Intent(this, SettingsActivity.class);
                settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(settingsIntent);
            } else if (extras.containsKey("winelist_showcase")) {
                // The demo image is first copied into a cache file, and the scanning screen starts
                // from the callback only after the copy task finishes.
                File file = new File(getCacheDir(), "demoWinelistFull.jpg");
                DemoImageCopyTask demoImageCopyTask = new DemoImageCopyTask(this, new ActionCallback() {
                    @Override
                    public void run() {
                        Intent scanIntent = new Intent(MainActivity.this, ScanningWineListImageActivity.class);
                        scanIntent.putExtra("from", AboutWineListScannerActivity.class.getSimpleName());
                        scanIntent.putExtra("high_res_image", file);
                        MainActivity.this.startActivity(scanIntent);
                    }
                });

                demoImageCopyTask.execute(new File[]{file});
            } else if (extras.containsKey("last_scanned_vintage") || extras.containsKey("last_rated_wine")) {
                selectExploreTab();

                UserVintage vintage;
                // Both queries take the current user's newest vintage by creation time;
                // last_rated_wine also requires a review id, so it finds the newest rated one.
                if (extras.containsKey("last_scanned_vintage")) {
                    vintage = WineDatabaseHelper.getUserVintageDao()
                            .queryBuilder().where(UserVintageDao.Properties.User_id.eq(CoreApplication.getCurrentUserId()))
                            .orderDesc(UserVintageDao.Properties.Created_at).limit(1).unique();
                } else {
                    vintage = WineDatabaseHelper.getUserVintageDao()
                            .queryBuilder().where(UserVintageDao.Properties.User_id.eq(CoreApplication.getCurrentUserId()), UserVintageDao.Properties.Review_id.isNotNull())
                            .orderDesc(UserVintageDao.Properties.Created_at).limit(1).unique();
                }

                // unique() gives null when the user has no matching vintage, and then only the tab
                // switch happens.
                if (vintage != null) {
                    VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(this);
                    builder.setUserVintage(vintage);
                    builder.fromScreen = TrackingSource.DEEP_LINK;
                    builder.launch();
                }
            } else if (extras.containsKey("offer_subscription")) {
                viewPager.setCurrentItem(0, true);
                // The subscription offer is only flagged in preferences here; the screen on page 0
                // is what acts on it.
                CoreApplication.instance.getWineListPreferences().edit()
                        .putBoolean("SHOW_OFFER_SUBSCRIPTION", true).apply();
            }
        }
    }

    public final void resetAdapter() {
        // Setting the same adapter again makes the pager drop and recreate its pages; callers do
        // this after refreshPages.
        viewPager.setAdapter(pagerAdapter);
    }

    public final void setTabIcons() {
        // The first tab's icon depends on TabPagerAdapter.shouldShowMerchandising, the same check
        // that updateActionBarTitle uses for the page 0 title.
        if (TabPagerAdapter.shouldShowMerchandising()) {
            TabLayout.Tab firstTab = tabLayout.getTabAt(0);
            if (firstTab != null) {
                firstTab.setIcon(R.drawable.ic_foryou_24dp);
            }
        } else {
            TabLayout.Tab firstTab = tabLayout.getTabAt(0);
            if (firstTab != null) {
                firstTab.setIcon(R.drawable.tab_icon_toplists_new);
            }
        }
        TabLayout.Tab explorerTab = tabLayout.getTabAt(1);
        if (explorerTab != null) {
            explorerTab.setIcon(R.drawable.tab_icon_wine_explorer_new);
        }
        TabLayout.Tab friendsTab = tabLayout.getTabAt(2);
        // The badge layout is set only when the tab has no custom view yet, so calling this
        // repeatedly keeps the existing badge view and its count.
        if (friendsTab != null && friendsTab.getCustomView() == null) {
            friendsTab.setCustomView(R.layout.friends_tab_with_badge);
        }
        TabLayout.Tab profileTab = tabLayout.getTabAt(3);
        if (profileTab != null) {
            profileTab.setIcon(R.drawable.ic_profile_icon);
        }
    }

    public final void updateActionBarTitle(int currentItem) {
        // Page 0's title depends on merchandising; pages 1 to 3 are search, friends and
        // my_profile. Any index outside 0 to 3 passes resource id 0.
        this.actionBar.setTitle(currentItem != 0
                ? currentItem != 1
                ? currentItem != 2
                ? currentItem != 3 ? 0 : R.string.my_profile
                : R.string.friends
                : R.string.search
                : TabPagerAdapter.shouldShowMerchandising() ? R.string.for_you : R.string.top_lists);
        ViewUtils.setActionBarTypeface(this);
    }

    public final void setFabVisible(boolean visible) {
        // Showing starts from alpha 0 and fades in. Hiding starts a fade out, but sets the view to
        // GONE at once.
        if (visible) {
            addFriendsFab.setAlpha(0.0F);
            addFriendsFab.setVisibility(View.VISIBLE);
            addFriendsFab.animate().alpha(1.0F);
        } else {
            addFriendsFab.animate().alpha(0.0F);
            addFriendsFab.setVisibility(View.GONE);
        }
    }

    /**
     * With dotChangeTab true, only the tab's analytics event and FAB state are handled and the
     * pager is left where it is. With false, the pager is also moved to currentTab when the
     * adapter exists.
     */
    public final void updateTabState(boolean dotChangeTab) {
        setFabVisible(false);

        switch (currentTab) {
            case 0:
                if (!dotChangeTab && this.pagerAdapter != null) {
                    viewPager.setCurrentItem(0);
                }

                break;
            case 1:
                CoreApplication.instance.logEventWithPayload(Analytics.Event.TAB_BAR_BUTTON_RECOMMENDATIONS);

                if (!dotChangeTab && this.pagerAdapter != null) {
                    selectExploreTab();
                }

                break;
            case 2:
                CoreApplication.instance.logEventWithPayload(Analytics.Event.TAB_BAR_BUTTON_HOME);

                if (!dotChangeTab && this.pagerAdapter != null) {
                    viewPager.setCurrentItem(2);
                }

                setFabVisible(true);
                break;

            case 3:

                //Track
                CoreApplication.instance.logEventWithPayload(Analytics.Event.TAB_BAR_BUTTON_MY_WINES,
                        "User type",
                        CoreApplication.instance.getWineListPreferences().getBoolean("profile_modified", false)
                                ?
                                "Registered" : "Unregistered");

                if (!dotChangeTab && this.pagerAdapter != null) {
                    viewPager.setCurrentItem(3);
                }

                break;
        }
    }

    public void maybeShowNetPromoter() {
        // ask_again_at defaults to 0, so the first check always passes. After that, the prompt job
        // is queued only once the stored time has passed and no request is already open.
        long ask_again_at = CoreApplication.instance.getWineListPreferences().getLong("ask_again_at", 0L);

        if (ask_again_at < (new Date().getTime()) && !netPromoterRequested) {
            netPromoterPending = true;
            netPromoterRequested = true;
            MainApplication.sessionManager.addJob(new FetchNetPromoterPromptJob());
        }
    }

    public final void redirectToOotb() {
        // The sign-in start flag is left off when account_deleted is set, so OOTB2 then opens
        // without starting sign-in.
        Intent intent = new Intent(this, OOTB2.class);

        boolean isDeleted = CoreApplication.instance.getWineListPreferences().getBoolean("account_deleted", false);

        if (!isDeleted) {
            intent.putExtra("start_sign_in", true);
        }

        startActivity(intent);
        finish();
    }

    public final void trackAppLaunch(String redirectName, String filterFrom, Long startuptime, String appShortcut) {
        try {
            // An entry that is missing or false means this key has not been logged yet; the key is
            // marked true only after logEventWithPayload returns, so a failed log can be tried
            // again.
            Boolean trackedValue = handledRedirects.get(redirectName + filterFrom);
            if (trackedValue == null || !trackedValue) {
                Analytics.Event event = Analytics.Event.APP_LAUNCH;
                // EventTracker.incrementEventCount runs only when a launch is actually logged, so
                // skipped duplicate keys do not raise the occurrence count.
                CoreApplication.instance.logEventWithPayload(
                        event,
                        "Redirect Name",
                        redirectName,
                        "Startup time",
                        startuptime,
                        "Event occurences",
                        EventTracker.incrementEventCount(event),
                        "Redirect Filter",
                        filterFrom,
                        "App Shortcut",
                        appShortcut
                );
                handledRedirects.put(redirectName + filterFrom, Boolean.TRUE);
            }
        } catch (Exception e) {
            Log.e(TAG, "error", e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StringHolder dataTypeEvent) {
        // Country or state changed
        if (countryOrStateChanged) {
            // Clear all local data
            MainApplication.sessionManager.addJob(new ClearLocalDataJob());

            MarketSettingsManager.listeners.clear();
            pagerAdapter.refreshPages(viewPager);
            resetAdapter();

            // Return to the page the change was made from
            if ("Market".equals(dataTypeEvent.text)) {
                viewPager.setCurrentItem(0, false);
            } else if ("Wine-Explorer".equals(dataTypeEvent.text)) {
                viewPager.setCurrentItem(1, false);
            }

            setTabIcons();

            // Get supported price range
            MainApplication.sessionManager.addJob(new PriceRangeJob(true));

            // Clearing the flag last means another event arriving before the next preference
            // change does nothing.
            countryOrStateChanged = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NameHolder sessionStartEvent) {
        // The message is replaced on every event, but show is only called when the dialog is
        // hidden, so repeated events update a dialog that is already open.
        updateDialog.setMessage(sessionStartEvent.name);
        if (updateDialog.isShowing() == false)
            updateDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetPromoterScoreLoaded event) {
        boolean showNetPromoter = false;
        boolean isTestAccount = ApiClient.isTestAccount();

        NetPromoterPrompt netPromoterPrompt = FetchNetPromoterPromptJob.netPromoterPrompt;
        if (netPromoterPrompt != null) {
            // The survey is shown when the prompt allows rating or sets no ask_again_at. Otherwise
            // that time is stored, which makes maybeShowNetPromoter skip until it has passed.
            if (netPromoterPrompt.can_rate || netPromoterPrompt.ask_again_at == null) {
                showNetPromoter = true;
            } else {
                // Remember the ask_again_at time, and don't ask for this session
                CoreApplication.instance.getWineListPreferences().edit().putLong("ask_again_at", FetchNetPromoterPromptJob.netPromoterPrompt.ask_again_at.getTime()).apply();
            }
        }

        // Test accounts never see the dialog, and the tag lookup stops a second copy while one is
        // already attached. It cannot be cancelled, so the dialog itself has to end it.
        if (showNetPromoter && !isTestAccount
                && getSupportFragmentManager().findFragmentByTag("NetPromoterDialog") == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Bundle bundle = new Bundle();
            NetPromoterDialogFragment fragment = new NetPromoterDialogFragment();
            fragment.setArguments(bundle);
            fragment.setCancelable(false);
            fragment.show(transaction, "NetPromoterDialog");
        }
    }

    /**
     * The census survey that a club screen's trigger schedules once that screen has closed: it
     * shows over this screen, the one the user is back on, with the trigger's segment as its group.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SegmentConfigHolder segmentConfigHolder) {
        // While fragment state is saved, show would fail, so the event is left sticky and onResume
        // delivers it again.
        if (getSupportFragmentManager().isStateSaved()) {
            return;
        }
        // The sticky event is removed before showing, so later registrations and resumes do not
        // show the survey a second time.
        EventBus.getDefault().removeStickyEvent(segmentConfigHolder);
        Bundle bundle = new Bundle();
        bundle.putSerializable("census segment config", segmentConfigHolder.config);
        bundle.putString("group", segmentConfigHolder.text);
        CensusDialogFragment fragment = new CensusDialogFragment();
        fragment.setArguments(bundle);
        fragment.show(getSupportFragmentManager(), "CensusDialog");
    }

    /** The survey and the feed's articles open in a custom tab of this screen. */
    @Override
    public CustomTabLauncher getFilter() {
        return getCustomTabLauncher();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetPromoterPromptHolder fetchNetPromoterPromptEvent) {
        // Only prompts this screen asked for are handled; netPromoterRequested is cleared first,
        // which lets the next page change ask again.
        if (netPromoterPending) {
            netPromoterRequested = false;
            NetPromoterPrompt prompt = FetchNetPromoterPromptJob.netPromoterPrompt;
            if (prompt.can_rate) {
                MainApplication.sessionManager.addJob(new FetchNetPromoterScoreJob());
            } else if (prompt.ask_again_at != null) {
                // Remember the ask_again_at time, and don't ask for this session
                CoreApplication.instance.getWineListPreferences().edit().putLong("ask_again_at", prompt.ask_again_at.getTime()).apply();
                // When the stored ask_again_at is already in the past, the score is still fetched.
                // For example, a prompt that says ask again an hour ago goes on to
                // FetchNetPromoterScoreJob.
                if (new Date().after(FetchNetPromoterPromptJob.netPromoterPrompt.ask_again_at)) {
                    MainApplication.sessionManager.addJob(new FetchNetPromoterScoreJob());
                }
            }
            netPromoterPending = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CountHolder userVintage) {
        // Any CountHolder event switches to page 1 with animation; the event's contents are not
        // read.
        viewPager.setCurrentItem(1, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Flag flag) {
        // A disabled flag turns paging off for at most three seconds before the posted runnable
        // turns it back on; an enabled flag takes effect at once.
        viewPager.setPagingEnabled(flag.enabled);
        if (!flag.enabled) {
            viewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewPager.setPagingEnabled(true);
                }
            }, 3000L);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Holder profile) {
        // Profile changes can change the merchandising state, so the icons and the page 0 title
        // are refreshed together.
        setTabIcons();
        updateActionBarTitle(viewPager.getCurrentItem());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntHolder3 cartItem) {
        // Stored only for the merchant band position used when request 1008 returns.
        cartItemCount = cartItem.value;
    }

    /**
     * Left empty, so cart updates reported to this activity change nothing here.
     */
    @Override
    public void onCartUpdated(JSONObject response, boolean fromWineProfile) {
    }

    /**
     * Opens the app's store page to install the newer version.
     */
    public void installUpdate() {
        // resolveActivity returns null when no installed app handles the market: link, and then
        // nothing is started, which avoids ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    public class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // The constant comes first in each equals call, so a null key, which SharedPreferences
            // can report when preferences are cleared, is simply ignored.
            if ("pref_key_country".equals(key)
                    || "pref_key_state".equals(key)) {
                countryOrStateChanged = true;
            }
        }
    }

}
