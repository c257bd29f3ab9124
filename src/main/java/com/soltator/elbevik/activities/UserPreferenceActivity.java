/*
 * Binds the profile's views in onCreate, then posts UserPreferenceLoadedTask to the pager so it
 * runs later from the main thread's queue; every resume posts UserPreferenceRefreshTask the same
 * way. Three adapters, for styles, regions and grapes, are built once, and the checked chip
 * decides which one the pager shows and what the add button says. The listeners are handed the
 * activity, whose public views and methods they can reach. The auto-scroll timer lives as long as
 * the activity.
 */
package com.soltator.elbevik.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.views.InactiveCircleAnimationView;
import com.soltator.views.StardustTextureView;

import java.io.Serializable;
import java.util.Timer;

import app.analytics.Analytics;
import app.market.adapters.GrapeStyleAdapter;
import app.market.adapters.ProfileTabsAdapter;
import app.market.adapters.RegionStyleAdapter;
import app.market.adapters.StyleSection;
import app.market.listeners.AchievementsClickListener;
import app.market.listeners.BrowserLaunchClickListener;
import app.market.listeners.GrapesSelectClickListener;
import app.market.listeners.RegionsClickListener;
import app.market.listeners.TriedClickListener;
import app.market.listeners.UserPreferenceAddStyleListener;
import app.market.listeners.UserPreferenceChipListener;
import app.market.listeners.UserPreferenceDislikeClickListener;
import app.market.listeners.UserPreferenceLikeTabListener;
import app.market.listeners.UserPreferenceLoadedTask;
import app.market.listeners.UserPreferenceOffsetListener;
import app.market.listeners.UserPreferenceRefreshTask;
import app.market.listeners.UserPreferenceStyleSearchListener;
import soltator.web.app.R;

/**
 * The user's taste profile: chips pick styles, regions or grapes, and a pager shows the tabs
 * (achievements, tried, liked, disliked) of the picked kind.
 */
public class UserPreferenceActivity extends BaseActivity {
    public static final String logTag = UserPreferenceActivity.class.getSimpleName();

    /** True until the profile has been opened once from the taste profile entry. */
    public static boolean firstLoad = true;

    public AppBarLayout appBar;
    public TextView headerText;
    public TextView subHeaderText;
    public ChipGroup chipGroup;
    public InactiveCircleAnimationView chipIndicator;
    public StardustTextureView toolbarStardust;
    public View achievementsRadio;
    public View tribeRadio;
    public View likeRadio;
    public View dislikeRadio;
    public ViewPager2 viewPager;
    public ExtendedFloatingActionButton addFab;
    public View placeholderView;
    public ContentLoadingProgressBar loadingView;
    /**
     * Created with the activity and cancelled in onDestroy, which stops its background thread and
     * any task still scheduled on it.
     */
    public final Timer autoScrollTimer = new Timer();

    public StyleSection stylesAdapter;
    public RegionStyleAdapter regionsAdapter;
    public GrapeStyleAdapter grapesAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_preference);
        appBar = findViewById(R.id.app_bar);
        headerText = findViewById(R.id.header_text);
        subHeaderText = findViewById(R.id.subtitle);
        chipGroup = findViewById(R.id.chip_group);
        chipIndicator = findViewById(R.id.chip_group_stardust);
        toolbarStardust = findViewById(R.id.toolbar_stardust);
        achievementsRadio = findViewById(R.id.achievements);
        tribeRadio = findViewById(R.id.tried);
        likeRadio = findViewById(R.id.like);
        dislikeRadio = findViewById(R.id.dislike);
        viewPager = findViewById(R.id.view_pager);
        addFab = findViewById(R.id.fab);
        placeholderView = findViewById(R.id.placeholder);
        loadingView = findViewById(R.id.loading_view);

        stylesAdapter = new StyleSection(this);
        regionsAdapter = new RegionStyleAdapter(this);
        grapesAdapter = new GrapeStyleAdapter(this);

        appBar.addOnOffsetChangedListener(new UserPreferenceOffsetListener(this));
        // Posted, not called, so it runs later from the main thread's queue.
        viewPager.post(new UserPreferenceLoadedTask(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // stylesAdapter is set in onCreate, so this holds on every resume; the first refresh
        // queues behind the load task posted there.
        if (stylesAdapter != null) {
            viewPager.post(new UserPreferenceRefreshTask(this));
        }
    }

    @Override
    public void onDestroy() {
        // Without the cancel the timer's thread would outlive the activity.
        autoScrollTimer.cancel();
        super.onDestroy();
    }

    public void initTabs() {
        achievementsRadio.setOnClickListener(new AchievementsClickListener(this));
        tribeRadio.setOnClickListener(new TriedClickListener(this));
        likeRadio.setOnClickListener(new UserPreferenceLikeTabListener(this));
        dislikeRadio.setOnClickListener(new UserPreferenceDislikeClickListener(this));
        // Only from here on does the pager's selection reach PageChangeCallback.
        viewPager.registerOnPageChangeCallback(new PageChangeCallback(this));
    }

    public void initChips() {
        findViewById(R.id.styles).setOnClickListener(new UserPreferenceAddStyleListener(this));
        findViewById(R.id.regions).setOnClickListener(new RegionsClickListener(this));
        findViewById(R.id.grapes).setOnClickListener(new GrapesSelectClickListener(this));
        chipGroup.setOnCheckedChangeListener(new UserPreferenceChipListener(this));
        // The listener is set first, so this default pick of styles goes through it like a tap.
        if (chipGroup.getCheckedChipId() == View.NO_ID) {
            chipGroup.check(R.id.styles);
        }
    }

    public void initButtons() {
        addFab.setOnClickListener(new UserPreferenceStyleSearchListener(this));
    }

    /** Shows the tabs of the chip's kind. */
    public void onTabSelected(int chipId) {
        // Any id other than regions or grapes, View.NO_ID included, falls to styles.
        if (chipId == R.id.regions) {
            showAdapter(regionsAdapter);
            addFab.setText(R.string.add_a_region);
        } else if (chipId == R.id.grapes) {
            showAdapter(grapesAdapter);
            addFab.setText(R.string.add_a_grape);
        } else {
            showAdapter(stylesAdapter);
            addFab.setText(R.string.add_a_style);
        }
    }

    public void showAdapter(ProfileTabsAdapter adapter) {
        // Setting the same adapter again would make the pager rebuild its pages, so it is skipped.
        if (viewPager.getAdapter() != adapter) {
            viewPager.setAdapter(adapter);
        }
    }

    /** Logs the switch to the chip's kind. */
    public void trackTabSwitch(int chipId) {
        // The payload runs as key then value: Tab, then the title from getTabTitle.
        CoreApplication.instance.logEventWithPayload(Analytics.Event.PROFILE_TASTE_SHOW, new Serializable[]{"Tab", getTabTitle(chipId)});
    }

    public String getTabTitle(int chipId) {
        if (chipId == R.id.regions) {
            return "Regions";
        } else if (chipId == R.id.grapes) {
            return "Grapes";
        }
        // The fallback matches onTabSelected's, so the logged title names the kind on show.
        return "Styles";
    }

    /** Scales the tab radios as the header collapses. */
    public void setViewsScale(float scale) {
        // One factor for both axes: 0.8 draws all four radios at 80% of their size.
        for (View view : new View[]{achievementsRadio, tribeRadio, likeRadio, dislikeRadio}) {
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
    }

    /** The tabs of each kind follow what the user has rated. */
    public void setTabsEnabled() {
        // Refreshes all three adapters, not only the one on show.
        stylesAdapter.refreshTabs();
        regionsAdapter.refreshTabs();
        grapesAdapter.refreshTabs();
    }

    public void refreshStylesChip() {
        // Notifies whichever adapter the pager holds, which need not be the styles one.
        if (viewPager.getAdapter() != null) {
            viewPager.getAdapter().notifyDataSetChanged();
        }
    }

    /** Follows the pager: a tap on the header opens the browser of the shown kind. */
    public static class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
        public final UserPreferenceActivity activity;

        public PageChangeCallback(UserPreferenceActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPageSelected(int position) {
            // Each selected page puts a new listener on the header, replacing the one before; the
            // listener is given this callback.
            activity.headerText.setOnClickListener(new BrowserLaunchClickListener(this));
        }
    }
}
