/*
 * Shows a user's profile as one RecyclerView whose StableIdAdapter stacks sections in the order
 * they are added: the ProfileAdapter header from onActivityCreated, then the ProfileBinder
 * adventure section and, through setupAdapters, the style, taste, loading and statistics sections.
 * The lifecycle drives the flow: onCreate registers for EventBus events, onCreateView reads the
 * arguments and wires the views and bottom sheet, and onActivityCreated builds the adapter and
 * loads the User from the local database or the network. On the signed-in user's own profile,
 * onResume then reloads counts, user data, adventures, wine clubs and onboarding state. The public
 * fields are state shared with the listener, runnable and observer classes that receive this
 * fragment, and the EventBus handlers on the main thread rerun the matching loads.
 */
package com.soltator.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.othermodels.Progress;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.databasemanager.vivinomodels.UserAdventureDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubSubscriptionInfo;
import com.soltator.profile.UserProfileActivity;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.views.ViewUtils;

import app.checkout.util.CheckoutUtils;
import app.core.UserVintageQueries;
import app.ui.adapters.LoadingAdapter;
import app.ui.adapters.RecentScansSection;
import app.ui.adapters.StableIdAdapter;
import app.main.adapters.StatisticsSection;
import app.ui.adapters.StyleSection;
import app.ui.adapters.TasteProfileAdapter;
import app.wine.adventure.binder.ProfileBinder;
import app.adventure.model.AdventureMarker;
import adventure.logic.AdventureManager;
import adventure.logic.UserAdventuresCallback;
import app.analytics.Analytics;
import app.api.ApiClient;
import app.vintage.FeatureFlag;
import app.vintage.OnboardingProgress;
import app.vintage.RemoteConfigManager;
import app.vintage.UserVintageUtils;
import d.v.reviews.cache.UserLiveData;
import app.database.WineDatabaseHelper;
import app.recyclerview.decorations.DividerDecoration2;
import app.jobs.SyncMyWinesJob;
import app.jobs.SyncUserPreferencesJob;
import app.jobs.SyncWineStylesJob;
import app.jobs.events.BackgroundChangedEvent;
import app.jobs.events.LabelScanListHolder2;
import app.jobs.events.OnboardingFinishedEvent;
import app.jobs.events.PreferencesSyncedEvent;
import app.main.jobs.events.ProfileStatsChangedEvent;
import app.jobs.events.StringHolder;
import app.jobs.events.SyncCompletedEvent;
import app.jobs.events.UserSyncedEvent;
import app.jobs.events.WineStyleListHolder;
import app.market.actions.WinePreferenceQueries;
import app.fragment.listeners.ProfileAdapterRefreshRunnable;
import app.fragment.listeners.ProfileBottomSheetClickListener;
import app.views.behavior.LockableBottomSheetBehavior;
import app.fragment.listeners.ProfileDownloadRunnable;
import app.fragment.listeners.ProfileEmptyListFunction;
import app.fragment.listeners.ProfileAdapter;
import app.fragment.listeners.ProfileOnboardingShowTask;
import app.fragment.listeners.ProfileProgressRunnable;
import app.fragment.listeners.ProfileRefreshRunnable;
import app.main.profile.ProfileUserInfoObserver;
import app.fragment.listeners.ProfileUserObserver;
import app.main.profile.ProfileWineClubsCallback;
import app.fragment.listeners.ProfileWinesListener;
import app.fragment.listeners.ProfileWishlistCallback;
import app.util.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.rx.RxQuery;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;

import soltator.web.app.R;

/**
 * Passed as the ProfileAdapter.ProfileCallbacks of the header section in onActivityCreated; most
 * fields are public so that helper runnables, callbacks and observers built with this fragment can
 * read and set them.
 */
public class ProfileFragment extends Fragment implements ProfileAdapter.ProfileCallbacks {
    public static final String TAG = ProfileFragment.class.getSimpleName();
    public static boolean staticFlag = false;

    /**
     * Non-null while a stats load is running, so loadProfileStats starts no second task; it is
     * cleared in onPostExecute and in onDestroy.
     */
    public AsyncTask<Void, Void, Integer[]> loadTask;
    public RecyclerView recyclerView;
    public View rootView;
    /**
     * In onPostExecute this gets the vintage count for the current user (slot 0 of the task
     * result).
     */
    public Integer wineCount;
    /**
     * Gets the review count (slot 1 of the task result).
     */
    public Integer vintageCount;
    /**
     * Gets the wishlist count (slot 2 of the task result).
     */
    public Integer ratingCount;
    /**
     * Gets the second entry of the cellar counts array (slot 3 of the task result).
     */
    public Integer levelProgress;
    /**
     * The latest-vintages list last handed to vintageAdapter; loadProfileStats compares it with a
     * fresh query to decide whether to swap it.
     */
    public List<UserVintage> userVintages;
    public RecentScansSection vintageAdapter;
    public User user;
    /**
     * Composite adapter; its adapters list is the section order on screen, with the header added
     * first in onActivityCreated.
     */
    public StableIdAdapter adapter;
    public ProfileAdapter headerAdapter;
    public StyleSection wineStatsAdapter;
    public TasteProfileAdapter wineCardAdapter;
    public LoadingAdapter wineStyleSection;
    public ProfileBinder adventureAdapter;
    public StatisticsSection statisticsAdapter;
    /**
     * Taken from the arguments, or the current user id when there are none; many methods compare
     * it with CoreApplication.getCurrentUserId() to tell the own profile from someone else's.
     */
    public long userId;
    /**
     * When non-null, fetchUserInfo looks the user up by this value instead of by userId.
     */
    public String userSeo;
    public ImageView backgroundImage;
    public View progressBar;
    /**
     * When set for another user's profile, the header section is flagged as unauthenticated in
     * onActivityCreated.
     */
    public boolean isPrivateUser;
    public View noWinesView;
    /**
     * Each of these three flags makes its analytics band event fire at most once per fragment
     * instance.
     */
    public boolean avatarBandLogged;
    public boolean bottomBandLogged;
    public boolean wineClubBandLogged;
    /**
     * Found in onCreateView for every profile; the drag handle, chevron and onboarding views are
     * only looked up for the own profile.
     */
    public LockableBottomSheetBehavior bottomSheetBehavior;
    public Group onboardingGroup;
    public TextView onboardingPercentText;
    public Group dragHandleGroup;
    public View shadowView;
    public ImageView chevronView;
    /**
     * Last angle the chevron was animated to, 0 or 180; rotateChevron compares against it to skip
     * repeated animations.
     */
    public int chevronRotation;
    public View onboardingProgressBackground;
    public View onboardingPercentBar;
    /**
     * BASIC or LEVEL_UP, chosen in onCreateView or updateOnboardingState; it is passed to the
     * onboarding fragment and used as the analytics type label.
     */
    public OnboardingProgress.TaskGroup onboardingType;
    /**
     * Tells collapseBottomSheet to bring the onboarding row back when the sheet expands.
     */
    public boolean onboardingVisible;
    /**
     * True when the onboarding sheet was opened on its own; the collapse event then gets "
     * expanded" appended to its type.
     */
    public boolean autoExpanded;
    public WineClubSubscriptionInfo subscriptionInfo;
    public WineClub wineClub;
    public Integer wineClubCount;

    /**
     * The three keys are read back in onCreateView and must match exactly, including the
     * upper-case private flag key; a fragment created without arguments falls back to the current
     * user's id.
     */
    public static ProfileFragment newInstance(long userId, String userSeo, boolean isPrivate) {
        Bundle bundle = new Bundle();
        bundle.putLong("arg_user_id", userId);
        bundle.putString("arg_user_seo", userSeo);
        bundle.putBoolean("ARG_USER_PRIVATE", isPrivate);
        ProfileFragment fragment = new ProfileFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Rounds the share of completed BASIC tasks to a whole percent, e.g. 3 of 8 tasks gives 37.5
     * and rounds to 38; a group with no tasks divides 0 by 0, giving NaN, which Math.round turns
     * into 0. Posting to onboardingGroup hands the value to ProfileProgressRunnable on the view's
     * UI thread, so the count itself may run on a worker thread.
     */
    public final void updateOnboardingProgress() {
        OnboardingProgress.TaskGroup group = OnboardingProgress.TaskGroup.BASIC;
        int round = Math.round((((float) OnboardingProgress.countCompleted(group)) / ((float) OnboardingProgress.OnboardingTask.tasksForGroup(group).size())) * 100.0f);
        this.onboardingGroup.post(new ProfileProgressRunnable(this, round));
    }

    /**
     * Calls made while a load is pending are dropped rather than queued, so a burst of events
     * causes one reload; a call after the task finishes starts a new one.
     */
    public final void loadProfileStats() {
        if (loadTask == null) {
            loadTask = new AsyncTask<Void, Void, Integer[]>() {
                private List<UserVintage> uv;
                List<Long> latestIds = new ArrayList<>();
                boolean changed = false;

                @Override
                protected Integer[] doInBackground(Void... voidArr) {
                    // Only index 1 of the cellar counts is used, for result slot 3; the fifth slot
                    // of the result array is never filled and stays null.
                    int[] f = UserVintageQueries.getCellarCounts();
                    Integer[] integers = new Integer[5];
                    integers[0] = Integer.valueOf(UserVintageUtils.countForUser(CoreApplication.getCurrentUserId()));
                    integers[1] = Integer.valueOf(UserVintageQueries.getReviewCount());
                    integers[2] = Integer.valueOf(UserVintageQueries.getWishlistCount());
                    integers[3] = Integer.valueOf(f[1]);
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(2, -1);
                    // These writes happen on the worker thread; onPostExecute later overwrites
                    // both fields with result slots 2 and 3, which come from the same two queries.
                    ratingCount = Integer.valueOf(UserVintageQueries.getWishlistCount());
                    levelProgress = Integer.valueOf(f[1]);
                    // The ids of the fresh latest list are gathered so that the vintages already
                    // shown can be checked against them below.
                    uv = UserVintageQueries.getLatestUserVintages();
                    if (uv != null) {
                        for (UserVintage vintage : uv) {
                            if (vintage.getLocal_id() != null) {
                                latestIds.add(vintage.getLocal_id());
                            }
                        }
                    }
                    // Each vintage already on screen, and its review, is reloaded from the
                    // database so edits made elsewhere show up; a DaoException, such as for a row
                    // that no longer exists, is ignored so one entity cannot stop the load. Any
                    // shown vintage whose id is missing from the fresh list marks the list as
                    // changed.
                    if (userVintages != null) {
                        for (UserVintage vintage : userVintages) {
                            try {
                                vintage.refresh();
                                if (vintage.getLocal_review() != null) {
                                    vintage.getLocal_review().refresh();
                                }
                            } catch (DaoException drfe) { }
                            if (vintage.getLocal_id() != null && !latestIds.contains(vintage.getLocal_id())) {
                                changed = true;
                            }
                        }
                    }
                    return integers;
                }

                @Override
                protected void onPostExecute(Integer[] integers) {
                    // Cleared before the isAdded check so that a later call can start a new load
                    // even when this result is thrown away.
                    loadTask = null;
                    // The task can finish after the fragment has been detached, when its views
                    // must not be touched.
                    if (isAdded()) {
                        wineCount = integers[0];
                        vintageCount = integers[1];
                        ratingCount = integers[2];
                        levelProgress = integers[3];
                        // Recomputes whether the header shows its extended fields and refreshes
                        // the header.
                        updateDownloadState();
                        int i = 0;
                        int size = uv != null ? uv.size() : 0;
                        if (userVintages != null) {
                            i = userVintages.size();
                        }
                        // The shown list is swapped when the sizes differ or an id dropped out;
                        // e.g. 3 shown and 4 fetched swaps it, and 3 and 3 with one id replaced
                        // swaps it through changed.
                        if (size != i || changed) {
                            userVintages = uv;
                            changed = true;
                        }
                        // Both branches notify the list, since the vintages were refreshed in
                        // place even when the list itself is kept; only the changed branch hands
                        // over the new list.
                        if (vintageAdapter != null) {
                            if (changed) {
                                vintageAdapter.vintages = userVintages;
                                RecyclerView.Adapter listAdapter = vintageAdapter.adapter;
                                if (listAdapter != null) {
                                    listAdapter.notifyDataSetChanged();
                                }
                            } else {
                                RecyclerView.Adapter listAdapter = vintageAdapter.adapter;
                                if (listAdapter != null) {
                                    listAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                        // statisticsAdapter is only created for the own profile in setupAdapters;
                        // its count is read again here instead of taken from the result array.
                        if (statisticsAdapter != null) {
                            statisticsAdapter.wineCount = UserVintageUtils.countForUser(CoreApplication.getCurrentUserId());
                            statisticsAdapter.adapter.notifyDataSetChanged();
                        }
                        // The band events are logged only once the loaded user is the signed-in
                        // user, and each only the first time its count is above zero.
                        if (!(user == null || CoreApplication.getCurrentUserId() != user.getId().longValue())) {
                            if (!avatarBandLogged && wineCount != null && wineCount.intValue() > 0) {
                                avatarBandLogged = true;
                                CoreApplication.instance.logEventWithPayload(Analytics.Event.PROFILE_BAND_SHOW, new Serializable[]{"Band type", "Taste Profile", "Entry point", "Avatar"});
                            }
                            if (!bottomBandLogged && UserVintageUtils.countForUser(CoreApplication.getCurrentUserId()) > 0) {
                                bottomBandLogged = true;
                                CoreApplication.instance.logEventWithPayload(Analytics.Event.PROFILE_BAND_SHOW, new Serializable[]{"Band type", "Taste Profile", "Entry point", "Bottom"});
                            }
                        }
                        // The empty-state view is hidden after every load that reaches this point,
                        // whatever the counts are.
                        noWinesView.setVisibility(View.GONE);
                    }
                }
            };
            loadTask.execute(new Void[0]);
        }
    }

    /**
     * For the signed-in user the alias comes from the local preferences, for anyone else from the
     * loaded User; null until a user is loaded.
     */
    public String getDisplayAlias() {
        if (user == null) {
            return null;
        }
        if (MainApplication.matchesCurrentUser(user)) {
            return CoreApplication.instance.getWineListPreferences().getString("pref_key_alias", null);
        }
        return this.user.getAlias();
    }

    /**
     * Same split as getDisplayAlias, reading the bio preference for the signed-in user.
     */
    public String getDisplayBio() {
        if (this.user == null) {
            return null;
        }
        if (MainApplication.matchesCurrentUser(this.user)) {
            return CoreApplication.instance.getWineListPreferences().getString("pref_key_bio", null);
        }
        return this.user.getBio();
    }

    /**
     * The signed-in user's first name comes from the preferences; for other users this returns the
     * User's alias.
     */
    public String getDisplayFirstName() {
        if (this.user == null) {
            return null;
        }
        if (MainApplication.matchesCurrentUser(this.user)) {
            return CoreApplication.instance.getWineListPreferences().getString("pref_key_first_name", null);
        }
        return this.user.getAlias();
    }

    /**
     * For other users the logo is the string form of the large variation of the User's image, or
     * null when either is missing.
     */
    public String getDisplayLogo() {
        if (this.user == null) {
            return null;
        }
        if (MainApplication.matchesCurrentUser(this.user)) {
            return CoreApplication.instance.getWineListPreferences().getString("pref_key_logo", null);
        }
        WineImage img = this.user.getWineImage();
        if (img == null || img.getVariation_large() == null) {
            return null;
        }
        return img.getVariation_large().toString();
    }

    /**
     * Same split as getDisplayAlias, reading the website preference for the signed-in user.
     */
    public String getDisplayWebsite() {
        if (this.user == null) {
            return null;
        }
        if (MainApplication.matchesCurrentUser(this.user)) {
            return CoreApplication.instance.getWineListPreferences().getString("pref_key_website", null);
        }
        return this.user.getWebsite();
    }

    /**
     * Puts the sheet in the expanded state, locks it and hides the handle; the bottom sheet
     * callback calls this with true when the sheet reaches the expanded state, so that each such
     * change is logged as the onboarding action "Collapse".
     */
    public void collapseBottomSheet(boolean logCollapse) {
        if (this.bottomSheetBehavior != null) {
            // Dragging is turned off and the drag handle is hidden so the sheet stays in place.
            this.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            this.bottomSheetBehavior.setDraggable(false);
            if (this.dragHandleGroup != null) {
                this.dragHandleGroup.setVisibility(View.GONE);
            }
            // onboardingGroup and onboardingPercentBar are looked up only for the own profile;
            // onboardingVisible gates their use here.
            if (this.onboardingVisible) {
                this.onboardingGroup.setVisibility(View.VISIBLE);
                if (OnboardingProgress.TaskGroup.BASIC.equals(this.onboardingType)) {
                    // Only the BASIC flow shows a percentage, so only it starts a recount on a new
                    // single-thread executor and shows the percent bar.
                    Executors.newSingleThreadExecutor().execute(new ProfileRefreshRunnable(this));
                    this.onboardingPercentBar.setVisibility(View.VISIBLE);
                }
            }
        }
        if (logCollapse) {
            Analytics.Event event = Analytics.Event.PROFILE_ONBOARDING_ACTION;
            Serializable[] payload = new Serializable[4];
            payload[0] = "Type";
            // The type label gets " expanded" appended when the sheet was opened on its own, e.g.
            // the BASIC label followed by " expanded"; with no type set the value is an empty
            // string.
            payload[1] = this.onboardingType != null ? this.onboardingType.label + (this.autoExpanded ? " expanded" : "") : "";
            payload[2] = "Action";
            payload[3] = "Collapse";
            CoreApplication.instance.logEventWithPayload(event, payload);
        }
    }

    /**
     * Does nothing until onActivityCreated has built headerAdapter; the refresh itself is posted
     * to recyclerView so it runs as a separate step on the UI thread after the current one.
     */
    public final void refreshHeader() {
        if (this.headerAdapter != null) {
            this.headerAdapter.user = this.user;
            this.recyclerView.post(new ProfileAdapterRefreshRunnable(this));
        }
    }

    /**
     * Skipped while the fragment is being removed. Otherwise the onboarding messages fragment for
     * the current onboardingType is placed in its container, and the sheet is collapsed, made
     * draggable and shows its handle while the progress row is hidden.
     */
    public final void showOnboardingFragment(boolean autoExpanded) {
        if (!isRemoving()) {
            if (this.bottomSheetBehavior != null) {
                this.autoExpanded = autoExpanded;
                try {
                    OnboardingProgress.TaskGroup taskGroup = this.onboardingType;
                    Fragment profileOnboardingFragment = new ProfileOnboardingFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("onboarding type", taskGroup);
                    bundle.putBoolean("auto expanded", autoExpanded);
                    profileOnboardingFragment.setArguments(bundle);
                    FragmentManager childFragmentManager = getChildFragmentManager();
                    FragmentTransaction transaction = childFragmentManager.beginTransaction();
                    transaction.replace(R.id.onboarding_messages_fragment_container_view, profileOnboardingFragment, null);
                    // A commit after the state has been saved throws IllegalStateException; it is
                    // swallowed so the sheet below still switches state.
                    transaction.commit();
                } catch (IllegalStateException ise) {
                }
                // The sheet becomes draggable and the progress bar row is hidden while the
                // onboarding messages are shown.
                this.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                this.bottomSheetBehavior.setDraggable(true);
                this.dragHandleGroup.setVisibility(View.VISIBLE);
                this.onboardingGroup.setVisibility(View.GONE);
                this.onboardingPercentBar.setVisibility(View.GONE);
                this.onboardingVisible = true;
                return;
            }
            collapseBottomSheet(false);
        }
    }

    /**
     * fullSetup true builds the whole content once the user is known, false only refreshes the
     * header. A successful reply is handed to ProfileUserInfoObserver through a UserLiveData tied
     * to the activity's lifecycle, while an error reply or a network failure falls back to the
     * user stored locally under userId.
     */
    public final void fetchUserInfo(final boolean fullSetup) {
        (this.userSeo == null ? ApiClient.getInstance().getApi().getUserInfo(this.userId, true, true) : ApiClient.getInstance().getApi().getUserInfo(this.userSeo, true, true)).enqueue(new Callback<UserBackend>() {
            @Override
            public void onResponse(Call<UserBackend> call, Response<UserBackend> apiResponse) {
                // The reply can arrive after the fragment has been detached, so nothing is touched
                // then.
                if (isAdded()) {
                    progressBar.setVisibility(View.GONE);
                    if (apiResponse.isSuccessful()) {
                        UserLiveData livedata = new UserLiveData(apiResponse.body());
                        livedata.observe(ProfileFragment.this.getActivity(), new ProfileUserInfoObserver(ProfileFragment.this, fullSetup));
                        return;
                    }
                    // The stored user may be missing; setupUserContent then returns without
                    // building anything and the header is refreshed with a null user.
                    user = WineDatabaseHelper.getUserDao().load(userId);
                    if (fullSetup) {
                        setupUserContent();
                    } else {
                        refreshHeader();
                    }
                    // Only an HTTP 403 reply gets a message on screen; other error codes fall back
                    // silently.
                    if (apiResponse.raw().code() == 403) {
                        Snackbar.make(ProfileFragment.this.recyclerView, R.string.access_to_user_profile_is_limited, Snackbar.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<UserBackend> call, Throwable t) {
                if (isAdded()) {
                    progressBar.setVisibility(View.GONE);
                    user = WineDatabaseHelper.getUserDao().load(userId);
                    if (fullSetup) {
                        setupUserContent();
                    } else {
                        refreshHeader();
                    }
                }
            }
        });
    }

    /**
     * true turns the chevron from 0 to 180 degrees and false back to 0, over 250 ms; e.g. with
     * chevronRotation 0, rotateChevron(true) animates and stores 180, and a second
     * rotateChevron(true) does nothing. chevronView exists only on the own profile, which is where
     * the shown callers run.
     */
    public final void rotateChevron(boolean rotated) {
        RotateAnimation animation;
        if (this.chevronRotation != (rotated ? 180 : 0)) {
            if (rotated) {
                // The pivot at 0.5/0.5 relative to the view itself is the view centre.
                // setFillAfter keeps the final angle after the 250 ms animation ends.
                animation = new RotateAnimation(0.0f, 180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            } else {
                animation = new RotateAnimation(180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            }
            animation.setDuration(250);
            animation.setInterpolator(new LinearInterpolator());
            animation.setFillAfter(true);
            this.chevronView.startAnimation(animation);
            this.chevronRotation = !rotated ? 0 : 180;
        }
    }

    /**
     * The header shows its extended fields only on the signed-in user's own profile while the
     * preference "downloading_user_wine_data" is true, which is also the default when it is
     * absent. Requires headerAdapter, which onActivityCreated creates.
     */
    public final void updateDownloadState() {
        if (MainApplication.matchesCurrentUserId(this.userId) && CoreApplication.instance.getWineListPreferences().getBoolean("downloading_user_wine_data", true)) {
            this.headerAdapter.showExtendedFields = true;
        } else {
            this.headerAdapter.showExtendedFields = false;
        }
        refreshHeader();
    }

    /**
     * Needs a loaded user with an id, otherwise it does nothing. It sets the action bar title when
     * hosted in UserProfileActivity, loads the cover image, refreshes the header and then, once
     * per composite adapter, appends the remaining sections.
     */
    public final void setupUserContent() {
        if (this.user != null && this.user.getId() != null) {
            if ((getActivity() instanceof UserProfileActivity) && !TextUtils.isEmpty(this.user.getAlias())) {
                UserProfileActivity userProfileActivity = (UserProfileActivity) getActivity();
                String alias = this.user.getAlias();
                ActionBar actionBar = userProfileActivity.actionBar;
                if (actionBar != null) {
                    actionBar.setTitle(alias);
                    ViewUtils.setActionBarTypeface(userProfileActivity);
                }
            }
            String backgroundUrl = null;
            if (this.user != null) {
                // The signed-in user's background comes from the preferences; another user gets
                // one only when the stored location differs from the default background path, with
                // a scheme added to it.
                if (MainApplication.matchesCurrentUser(this.user)) {
                    backgroundUrl = CoreApplication.instance.getWineListPreferences().getString("preference_profile_background", null);
                } else if (!(this.user.getBackgroundImage() == null || "//images.soltator.com/users/backgrounds/default_1.jpg".equals(this.user.getBackgroundImage().getLocation()))) {
                    backgroundUrl = CheckoutUtils.addScheme(this.user.getBackgroundImage().getLocation());
                }
            }
            boolean hasCoverImage = false;
            // With a cover image the list's top padding grows to profile_top_margin so the first
            // rows start below the picture; the header is told whether a cover exists.
            if (!TextUtils.isEmpty(backgroundUrl)) {
                RequestCreator requestCreator = Picasso.get().load(backgroundUrl);
                requestCreator.fit();
                requestCreator.centerCrop();
                requestCreator.into(this.backgroundImage, null);
                this.recyclerView.setPadding(this.recyclerView.getPaddingLeft(), (int) getActivity().getResources().getDimension(R.dimen.profile_top_margin), this.recyclerView.getPaddingRight(), this.recyclerView.getPaddingBottom());
                this.recyclerView.invalidate();
                hasCoverImage = true;
            }
            this.headerAdapter.hasCoverImage = hasCoverImage;
            refreshHeader();
            // Sections already in this list stay; a rebuilt view's new list gets them again.
            if (this.adventureAdapter != null && this.adapter.adapters.contains(this.adventureAdapter)) {
                return;
            }
            // The adventure section goes directly after the header, and its presence in the list
            // is what the check above uses to detect a finished setup.
            this.adventureAdapter = new ProfileBinder(this.adapter, getActivity(), this.user.getId());
            this.adapter.adapters.add(this.adventureAdapter);
            if (CoreApplication.getCurrentUserId() == this.user.getId().longValue()) {
                // Own profile: the current user's vintages that have a scan time, newest created
                // first and capped at 50, are queried through RxQuery, observed on the main
                // thread, mapped by ProfileEmptyListFunction and delivered to
                // ProfileWishlistCallback.
                QueryBuilder profileVintageQuery = WineDatabaseHelper.getUserVintageDao().queryBuilder();
                WhereCondition userCondition = AppUtils.currentUserCondition(UserVintageDao.Properties.User_id);
                WhereCondition[] whereConditionArr = {UserVintageDao.Properties.Scanned_at.isNotNull()};
                profileVintageQuery.where(userCondition, whereConditionArr);
                profileVintageQuery.orderDesc(UserVintageDao.Properties.Created_at);
                profileVintageQuery.limit(50);
                RxQuery rxQuery = profileVintageQuery.rx();
                rxQuery.list().observeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).map(ProfileEmptyListFunction.INSTANCE).subscribe(new ProfileWishlistCallback(this));
            } else {
                // Other users' adventures are first loaded from the local database, each resolving
                // its adventure relation, and handed to the listener at once; the network request
                // then reports through UserAdventuresCallback. The block holds the
                // AdventureManager lock, the same lock updateAdventureList takes to read its
                // adventure list.
                if (AdventureManager.hasMultipleUserRoles()) {
                    final AdventureManager instance = AdventureManager.getInstance();
                    long id = this.user.getId();
                    final ProfileWinesListener profileWinesListener = new ProfileWinesListener(this);
                    synchronized (instance) {
                        QueryBuilder queryBuilder = WineDatabaseHelper.getUserAdventureDao().queryBuilder();
                        queryBuilder.where(UserAdventureDao.Properties.UserId.eq(id));
                        List<UserAdventure> profileAdventures = queryBuilder.list();
                        for (UserAdventure userAdventure : profileAdventures) {
                            userAdventure.adventure = userAdventure.getAdventure();
                        }
                        profileWinesListener.onWinesLoaded(profileAdventures);
                        ApiClient.getInstance().getApi().getUserAdventures(id).enqueue(new UserAdventuresCallback(instance, profileWinesListener));
                    }
                }
                // For other users the remaining sections are added directly after the adventure
                // section.
                setupAdapters();
            }
        }
    }

    /**
     * Appends, in this order, the style section, the taste profile section, a loading row when no
     * styles with a level are stored locally for this user, and the statistics section for the own
     * profile only. It then queues sync jobs for the user's preferences and wine styles. Calling
     * it twice would append every section again; setupUserContent's early return keeps it to one
     * call per adapter.
     */
    public final void setupAdapters() {
        this.wineStatsAdapter = new StyleSection(this.adapter, getActivity(), this.user.getId());
        this.adapter.adapters.add(this.wineStatsAdapter);
        this.wineCardAdapter = new TasteProfileAdapter(this.user, this.adapter, getActivity());
        this.adapter.adapters.add(this.wineCardAdapter);
        long id = this.user.getId();
        QueryBuilder queryBuilder = WineDatabaseHelper.getUserWineStyleDao().queryBuilder();
        queryBuilder.where(UserWineStyleDao.Properties.Level_id.isNotNull(), UserWineStyleDao.Properties.User_id.eq(id));
        // The loading row stays until the PreferencesSyncedEvent handler hides it.
        if (queryBuilder.count() == 0) {
            this.wineStyleSection = new LoadingAdapter(this.adapter);
            this.adapter.adapters.add(this.wineStyleSection);
        }
        if (CoreApplication.getCurrentUserId() == this.user.getId().longValue()) {
            this.statisticsAdapter = new StatisticsSection(this.user, this.adapter, getActivity(), UserVintageUtils.countForUser(CoreApplication.getCurrentUserId()));
            this.adapter.adapters.add(this.statisticsAdapter);
        }
        MainApplication.sessionManager.addJob(new SyncUserPreferencesJob(this.user.getId()));
        MainApplication.sessionManager.addJob(new SyncWineStylesJob(this.user.getId().longValue()));
    }

    /**
     * Logs the wine club band once per fragment. The payload alternates keys and values: 6 entries
     * without subscription info and 12 with it, where a missing status or box gives a null value
     * instead of leaving its key out.
     */
    public void logWineClubBandShow(WineClub wineClub, boolean subscribed) {
        if (!this.wineClubBandLogged) {
            this.wineClubBandLogged = true;
            List<Object> objects = new ArrayList<>();
            objects.add("Band type");
            objects.add("Wine Club");
            objects.add("Club ID");
            objects.add(wineClub.id);
            objects.add("Membership");
            if (subscribed) {
                objects.add("Active");
            } else {
                objects.add("Inactive");
            }
            if (this.subscriptionInfo != null) {
                objects.add("Subscription status");
                objects.add(this.subscriptionInfo.status != null ? this.subscriptionInfo.status.getTrackingName() : null);
                objects.add("Previous box status");
                objects.add(this.subscriptionInfo.boxPrevious != null && this.subscriptionInfo.boxPrevious.status != null ? this.subscriptionInfo.boxPrevious.status.getTrackingName() : null);
                objects.add("Next box status");
                objects.add(this.subscriptionInfo.boxNext != null && this.subscriptionInfo.boxNext.status != null ? this.subscriptionInfo.boxNext.status.getTrackingName() : null);
            }
            CoreApplication.instance.logEventWithPayload(Analytics.Event.PROFILE_BAND_SHOW, objects.toArray(new Serializable[0]));
        }
    }

    /**
     * Decides between the BASIC progress bar, the LEVEL_UP bar and nothing, and stores each
     * decision in preferences so later calls reuse it. The views it touches exist only on the own
     * profile, which is where the shown callers run.
     */
    public final void updateOnboardingState() {
        // First decision: the progress bar is shown only when the current user's statistics exist
        // and report exactly 0 ratings; any missing value stores false.
        if (!CoreApplication.instance.getWineListPreferences().contains("display onboarding progress")) {
            if (!(MainApplication.getCurrentUser() == null || MainApplication.getCurrentUser().getUserStatistics() == null || MainApplication.getCurrentUser().getUserStatistics().getRatings_count() == null || MainApplication.getCurrentUser().getUserStatistics().getRatings_count().intValue() != 0)) {
                AppUtils.putBooleanPreference(CoreApplication.instance, "display onboarding progress", true);
            } else {
                AppUtils.putBooleanPreference(CoreApplication.instance, "display onboarding progress", false);
            }
        }
        if (CoreApplication.instance.getWineListPreferences().getBoolean("display onboarding progress", false)) {
            // The bar and group are visible only when the sheet is in state 3, the library's
            // expanded state; in any other state, or without a behaviour, they are hidden.
            Executors.newSingleThreadExecutor().execute(new ProfileOnboardingShowTask(this));
            if (this.bottomSheetBehavior == null || 3 != this.bottomSheetBehavior.getState()) {
                this.onboardingGroup.setVisibility(View.GONE);
                this.onboardingPercentBar.setVisibility(View.GONE);
            } else {
                this.onboardingGroup.setVisibility(View.VISIBLE);
                this.onboardingPercentBar.setVisibility(View.VISIBLE);
            }
            this.onboardingType = OnboardingProgress.TaskGroup.BASIC;
            this.onboardingVisible = true;
        } else {
            this.onboardingPercentBar.setVisibility(View.GONE);
            // The level-up decision is stored true when the user has a real email, a non-zero
            // ratings count, and either a wishlist count of 0 or 0 followings; e.g. 5 ratings,
            // wishlist 0, 3 followings stores true.
            if (!CoreApplication.instance.getWineListPreferences().contains("display onboarding level up")) {
                if (!(!CheckoutUtils.hasRealEmail() || MainApplication.getCurrentUser() == null || MainApplication.getCurrentUser().getUserStatistics() == null || MainApplication.getCurrentUser().getUserStatistics().getRatings_count() == null || MainApplication.getCurrentUser().getUserStatistics().getRatings_count().intValue() == 0 || ((MainApplication.getCurrentUser().getUserStatistics().getWishlist_count() == null || MainApplication.getCurrentUser().getUserStatistics().getWishlist_count().intValue() != 0) && MainApplication.getCurrentUser().getUserStatistics().getFollowings_count() != 0))) {
                    AppUtils.putBooleanPreference(CoreApplication.instance, "display onboarding level up", true);
                } else if (!OnboardingProgress.enabled && !(MainApplication.getCurrentUser() == null || MainApplication.getCurrentUser().getUserStatistics() == null || MainApplication.getCurrentUser().getUserStatistics().getRatings_count() == null || MainApplication.getCurrentUser().getUserStatistics().getRatings_count().intValue() == 0 || ((MainApplication.getCurrentUser().getUserStatistics().getWishlist_count() == null || MainApplication.getCurrentUser().getUserStatistics().getWishlist_count().intValue() == 0) && MainApplication.getCurrentUser().getUserStatistics().getFollowings_count() == 0))) {
                    AppUtils.putBooleanPreference(CoreApplication.instance, "display onboarding level up", false);
                }
            }
            // The level-up event is logged on each call that shows the bar, together with the
            // number of completed items.
            if (CoreApplication.instance.getWineListPreferences().getBoolean("display onboarding level up", false)) {
                this.onboardingPercentText.setText(R.string.profile_onboarding_level_up);
                if (this.bottomSheetBehavior == null || 3 != this.bottomSheetBehavior.getState()) {
                    this.onboardingGroup.setVisibility(View.GONE);
                } else {
                    this.onboardingGroup.setVisibility(View.VISIBLE);
                }
                this.onboardingType = OnboardingProgress.TaskGroup.LEVEL_UP;
                this.onboardingVisible = true;
                CoreApplication.instance.logEventWithPayload(Analytics.Event.PROFILE_ONBOARDING_SHOW, new Serializable[]{"Type", "Level up bar", "Completed items", OnboardingProgress.countCompleted(this.onboardingType)});
            } else {
                this.onboardingGroup.setVisibility(View.GONE);
                this.onboardingVisible = false;
            }
        }
    }

    /**
     * Splits the AdventureManager's list into started and completed adventures and passes both on;
     * synchronized on the fragment so overlapping refreshes run one at a time.
     */
    public final synchronized void refreshAdventures() {
        AdventureManager instance = AdventureManager.getInstance();
        List<UserAdventure> started = instance.getStartedAdventures(instance.userAdventures);
        instance = AdventureManager.getInstance();
        updateAdventureList(started, instance.getCompletedAdventures(instance.userAdventures));
    }

    /**
     * Does nothing until the adventure section exists or once the activity is finishing. The lists
     * are applied only when at least one known adventure is started or completed and one of the
     * two lists is non-empty.
     */
    public final void updateAdventureList(List<UserAdventure> adventures, List<UserAdventure> completedAdventures) {
        if (this.adventureAdapter != null && getActivity() != null && !getActivity().isFinishing()) {
            boolean z;
            AdventureManager instance = AdventureManager.getInstance();
            synchronized (instance) {
                z = false;
                for (UserAdventure started : instance.userAdventures) {
                    if (Progress.ProgressStatus.STARTED.equals(started.progress.status) || AdventureManager.isCompleted(started)) {
                        z = true;
                        break;
                    }
                }
            }
            // The flag is reused to mean another user's profile, which gets one list with
            // completed adventures first; e.g. 2 completed and 1 started give a list of 3 in that
            // order. The own profile keeps completed and active adventures in their separate
            // adapters.
            if (z && (!adventures.isEmpty() || !completedAdventures.isEmpty())) {
                z = CoreApplication.getCurrentUserId() != this.userId;
                if (z) {
                    // Another user's profile shows all adventures in a single list
                    ArrayList<UserAdventure> allAdventures = new ArrayList<>(completedAdventures.size() + adventures.size());
                    allAdventures.addAll(completedAdventures);
                    allAdventures.addAll(adventures);
                    ProfileBinder profileBinder = this.adventureAdapter;
                    profileBinder.newAdventures = allAdventures;
                    if (profileBinder.profileAdapter != null) {
                        profileBinder.profileAdapter.adventures = allAdventures;
                        profileBinder.profileAdapter.notifyDataSetChanged();
                        profileBinder.configureLayout();
                    }
                    this.adapter.notifyDataSetChanged();
                } else {
                    ProfileBinder profileBinder = this.adventureAdapter;
                    profileBinder.newAdventures = completedAdventures;
                    if (profileBinder.profileAdapter != null) {
                        profileBinder.profileAdapter.adventures = completedAdventures;
                        profileBinder.profileAdapter.notifyDataSetChanged();
                        profileBinder.configureLayout();
                    }
                    profileBinder = this.adventureAdapter;
                    profileBinder.activeAdventures = adventures;
                    if (profileBinder.activeAdapter != null) {
                        profileBinder.activeAdapter.adventures = adventures;
                        profileBinder.activeAdapter.notifyDataSetChanged();
                    }
                    this.adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Failures are ignored; a successful reply goes to ProfileUserObserver through a UserLiveData
     * and then the header is refreshed. The synchronized modifier only covers issuing the request,
     * not the reply.
     */
    public final synchronized void refreshUser() {
        if (this.user != null) {
            ApiClient.getInstance().getApi().getUser(String.valueOf(this.user.getId())).enqueue(new Callback<UserBackend>() {
                @Override
                public void onResponse(Call<UserBackend> call, Response<UserBackend> apiResponse) {
                    if (isAdded() && apiResponse.isSuccessful()) {
                        new UserLiveData(apiResponse.body()).observe(ProfileFragment.this.getActivity(), new ProfileUserObserver(ProfileFragment.this));
                        refreshHeader();
                    }
                }

                @Override
                public void onFailure(Call<UserBackend> call, Throwable t) {
                }
            });
        }
    }

    /**
     * Runs after onCreateView, whose recyclerView it needs; the header is added first so it stays
     * at the top. The own profile uses the stored user when present and only shows the spinner
     * while fetching, while other profiles are always fetched with full setup.
     */
    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.adapter = new StableIdAdapter();
        this.headerAdapter = new ProfileAdapter(this.adapter, this, this);
        this.adapter.adapters.add(this.headerAdapter);
        this.recyclerView.addItemDecoration(new DividerDecoration2(getContext()));
        this.recyclerView.setAdapter(this.adapter);
        if (CoreApplication.getCurrentUserId() != this.userId) {
            CoreApplication.instance.logEventWithPayload(Analytics.Event.ANOTHER_PROFILE_SCREEN_SHOW, new Serializable[0]);
        }
        if (CoreApplication.getCurrentUserId() == this.userId) {
            this.user = WineDatabaseHelper.getUserDao().load(this.userId);
            if (this.user == null) {
                this.progressBar.setVisibility(View.VISIBLE);
                fetchUserInfo(true);
            } else {
                setupUserContent();
            }
        } else {
            if (this.isPrivateUser) {
                this.headerAdapter.isUnauthenticated = true;
            }
            fetchUserInfo(true);
        }
        // The download check runs on a new single-thread executor, off the UI thread.
        Executors.newSingleThreadExecutor().execute(new ProfileDownloadRunnable(this));
    }

    /**
     * Registration here is paired with the unregister in onDestroy, so the handlers below stay
     * active for the fragment's whole life, including while its view is gone.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EventBus.getDefault().register(this);
    }

    /**
     * Reads the arguments, wires the views and configures the bottom sheet; the chevron, shadow,
     * drag handle and onboarding views exist only for the own profile, so code using them must
     * stay on own-profile paths.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.fragment_profile, viewGroup, false);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.userId = arguments.getLong("arg_user_id");
            this.userSeo = arguments.getString("arg_user_seo");
            this.isPrivateUser = arguments.getBoolean("ARG_USER_PRIVATE");
        } else {
            this.userId = CoreApplication.getCurrentUserId();
        }
        this.progressBar = this.rootView.findViewById(R.id.progressBarContainer);
        this.noWinesView = this.rootView.findViewById(R.id.no_wines);
        ((TextView) this.noWinesView.findViewById(R.id.nothing_to_scan_txt)).setText(Html.fromHtml(getString(R.string.nothing_to_scan_use_search_instead)));
        ImageView imageView = this.noWinesView.findViewById(R.id.img_line_dashed);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.image_line_dashed);
        // Flip the dashed line vertically
        Matrix matrix = new Matrix();
        // Scaling y by -1 mirrors the bitmap top to bottom; the decoded source is recycled once
        // the flipped copy exists.
        matrix.preScale(1.0f, -1.0f);
        Bitmap flippedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        bitmap.recycle();
        imageView.setImageBitmap(flippedBitmap);
        this.recyclerView = this.rootView.findViewById(R.id.recycler_view);
        this.backgroundImage = this.rootView.findViewById(R.id.user_background_image);
        this.bottomSheetBehavior = LockableBottomSheetBehavior.from(this.rootView.findViewById(R.id.bottom_sheet_container));
        if (CoreApplication.getCurrentUserId() == this.userId) {
            this.shadowView = this.rootView.findViewById(R.id.shadow);
            this.chevronView = this.rootView.findViewById(R.id.chevron);
            this.chevronRotation = 0;
            // onSlide fades the shadow with the slide offset, so the shadow becomes more opaque as
            // the sheet opens. Reaching state 3, the library's expanded state, locks the sheet and
            // logs the action with the chevron at 0; reaching state 4, the collapsed state, turns
            // it to 180.
            this.bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onSlide(View view, float v) {
                    shadowView.setAlpha(v);
                }

                @Override
                public void onStateChanged(View view, int state) {
                    if (state == 3) {
                        collapseBottomSheet(true);
                        rotateChevron(false);
                    } else if (state == 4) {
                        rotateChevron(true);
                    }
                }
            });
            this.dragHandleGroup = this.rootView.findViewById(R.id.drag_handle_group);
            this.onboardingGroup = this.rootView.findViewById(R.id.profile_onboarding_group);
            this.onboardingProgressBackground = this.rootView.findViewById(R.id.profile_onboarding_progress_bar_background);
            this.onboardingPercentText = this.rootView.findViewById(R.id.profile_onboarding_percent);
            this.onboardingPercentBar = this.rootView.findViewById(R.id.profile_onboarding_percent_bar);
            this.onboardingProgressBackground.setOnClickListener(new ProfileBottomSheetClickListener(this));
            // The onboarding sheet opens on its own only for non-test accounts with the remote
            // flag set to 1, onboarding enabled and no stored progress decision; storing true
            // afterwards keeps it to the first time.
            if (!ApiClient.isTestAccount() && 1 == RemoteConfigManager.getInstance().getLongValueFor(FeatureFlag.profile_onboarding) && OnboardingProgress.enabled && !CoreApplication.instance.getWineListPreferences().contains("display onboarding progress")) {
                this.onboardingType = OnboardingProgress.TaskGroup.BASIC;
                showOnboardingFragment(true);
                CoreApplication.instance.getWineListPreferences().edit().putBoolean("display onboarding progress", true).apply();
                rotateChevron(true);
            } else {
                // Every other case leaves the sheet expanded and locked.
                collapseBottomSheet(false);
            }
        } else {
            collapseBottomSheet(false);
        }
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        // cancel(true) also interrupts the worker; a cancelled AsyncTask does not run
        // onPostExecute, so no result reaches a destroyed fragment.
        if (this.loadTask != null) {
            this.loadTask.cancel(true);
            this.loadTask = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Reloads the top styles and taste lists, then hides the loading row added by setupAdapters.
     * The sections are created only in setupAdapters, where user is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PreferencesSyncedEvent preferencesSyncedEvent) {
        if (this.wineStatsAdapter != null) {
            this.wineStatsAdapter.updateStyles(WinePreferenceQueries.listTopWineStyles(this.user.getId()));
            this.wineStatsAdapter.notifySectionDataChanged();
        }
        if (this.wineCardAdapter != null) {
            this.wineCardAdapter.loadTasteLists();
            this.wineCardAdapter.adapter.notifyDataSetChanged();
        }
        if (this.wineStyleSection != null) {
            this.wineStyleSection.loadingVisible = false;
            this.wineStyleSection.notifySectionDataChanged();
        }
    }

    /**
     * Only the own profile is refreshed on resume, and fetchUserInfo(false) only updates the
     * header. Test accounts, or a remote flag other than 1, hide the onboarding row and return
     * before updateOnboardingState runs.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (CoreApplication.getCurrentUserId() == this.userId) {
            loadProfileStats();
            fetchUserInfo(false);
            MainApplication.sessionManager.addJob(new SyncMyWinesJob());
            refreshUser();
            refreshAdventures();
            if (CheckoutUtils.isOnline()) {
                ApiClient.getInstance().getApi().getWineClubs(ApiClient.getStateCode()).enqueue(new ProfileWineClubsCallback(this));
            }
            if (ApiClient.isTestAccount() || 1 != RemoteConfigManager.getInstance().getLongValueFor(FeatureFlag.profile_onboarding)) {
                this.onboardingGroup.setVisibility(View.GONE);
                this.onboardingPercentBar.setVisibility(View.GONE);
                this.onboardingVisible = false;
                return;
            }
            updateOnboardingState();
        }
    }

    /**
     * Each time the fragment becomes visible to the user, the user data is requested again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            refreshUser();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AdventureMarker adventureMarker) {
        if (CoreApplication.getCurrentUserId() == this.userId) {
            refreshAdventures();
        }
    }

    /**
     * Same refresh as for PreferencesSyncedEvent, but the loading row is left as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WineStyleListHolder wineStyleListHolder) {
        if (this.wineStatsAdapter != null) {
            this.wineStatsAdapter.updateStyles(WinePreferenceQueries.listTopWineStyles(this.user.getId()));
            this.wineStatsAdapter.notifySectionDataChanged();
        }
        if (this.wineCardAdapter != null) {
            this.wineCardAdapter.loadTasteLists();
            this.wineCardAdapter.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Like the stats-changed and sync-completed handlers, this reload goes through the loadTask
     * guard, so events arriving during a load add no extra work.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserSyncedEvent userDataSyncEvent) {
        if (CoreApplication.getCurrentUserId() == this.userId) {
            loadProfileStats();
        }
    }

    /**
     * Only refreshes the header of the own profile.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StringHolder stringHolder) {
        if (CoreApplication.getCurrentUserId() == this.userId) {
            fetchUserInfo(false);
        }
    }

    /**
     * Each shown vintage whose local label id matches a scan's local id is reloaded along with its
     * label scan, checking every vintage against every scan. A DaoException is caught only for the
     * label scan refresh, and the list is redrawn only when both lists are non-empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LabelScanListHolder2 labelScanListHolder2) {
        if (this.userVintages != null && !this.userVintages.isEmpty() && labelScanListHolder2.scans != null && !labelScanListHolder2.scans.isEmpty()) {
            for (UserVintage userVintage : this.userVintages) {
                for (LabelScan labelScan : labelScanListHolder2.scans) {
                    if (userVintage.getLocal_label_id() == labelScan.getLocal_id().longValue()) {
                        userVintage.refresh();
                        if (userVintage.getLabelScan() != null) {
                            try {
                                userVintage.getLabelScan().refresh();
                            } catch (DaoException drfe) { }
                        }
                    }
                }
            }
            if (this.vintageAdapter != null) {
                this.vintageAdapter.adapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProfileStatsChangedEvent profileStatsChangedEvent) {
        if (CoreApplication.getCurrentUserId() == this.userId) {
            loadProfileStats();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SyncCompletedEvent syncCompletedEvent) {
        if (CoreApplication.getCurrentUserId() == this.userId) {
            loadProfileStats();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BackgroundChangedEvent backgroundChangedEvent) {
        if (CoreApplication.getCurrentUserId() == this.userId) {
            // A changed background re-runs the content setup, which reloads the cover image and
            // keeps the sections already built.
            setupUserContent();
        }
    }

    /**
     * The own profile recomputes which onboarding bar, if any, to show.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OnboardingFinishedEvent onboardingFinishedEvent) {
        if (CoreApplication.getCurrentUserId() == this.userId) {
            updateOnboardingState();
        }
    }
}
