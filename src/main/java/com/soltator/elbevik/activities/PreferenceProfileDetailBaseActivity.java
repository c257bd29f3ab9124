/*
 * Shows a bottom-sheet detail page for one preference-profile object named by the "object_id"
 * extra. It includes a rating summary, a grid of the user's rated vintages, local and
 * international rankings, an explore section, and a button that shows whether the user likes or
 * dislikes the object. onCreate looks up the views, attaches click listeners, loads the current
 * user's preferences into a map keyed by object id and styles the button from that map. Subclasses
 * supply the texts and data, then fill the views through the show methods. Rankings are refreshed
 * on each resume and on every PreferenceChangedEvent while the activity is started, and
 * preferences are reloaded after a successful result for request 9005.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Ranking;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserWinePreference;
import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;
import soltator.web.app.R;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ViewUtils;

import app.filters.FilterCategory;
import app.jobs.events.PreferenceChangedEvent;
import app.evdazo.WineDetails;
import app.market.actions.WinePreferenceQueries;
import app.market.adapters.UserVintageAdapter;
import app.market.listeners.OpenRatingListListener;
import app.market.listeners.OpenTasteProfileSearchListener;
import app.market.listeners.PreferenceProfileDetailClickListener;
import app.market.listeners.PreferenceProfileDisableClickListener;
import app.market.listeners.PreferenceProfileDismissClickListener;
import app.market.listeners.PreferenceProfileEnableClickListener;
import app.market.listeners.ProfileFavoriteClickListener;
import market.settings.AttributeKind;
import app.vintage.GridConfig;
import app.vintage.GridSpanSizeLookup;
import app.wine.filter.CameraPrefKeys;
import app.checkout.util.CheckoutUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import androidx.core.util.Pair;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class PreferenceProfileDetailBaseActivity extends BaseActivity {

    // UI
    public TextView titleView;
    /**
     * All view fields are assigned in onCreate and stay null if the activity finishes early for
     * lack of an id.
     */
    public TextView regionCountryView;
    public TextView xRatedView;
    public TextView ratingView;
    public TextView ratingsAmountView;
    public RecyclerView ratingsRecyclerView;
    public TextView seeAllRatingsView;
    public ImageView flagView;
    public ImageView regionFlagView;
    public TextView localRankView;
    public TextView inLocalView;
    public TextView networkRankView;
    public Group rankingGroup;
    public TextView exploreTitleView;
    public TextView notYetRatedView;
    public TextView exploreDescriptionView;
    public TextView searchView;
    public TextView preferenceButton;
    public ImageView exploreImageView;
    public View readMoreView;

    public WineDetails.WineDetailsEntry ratingsSource;

    /**
     * Found by WinePreferenceQueries.findPreferenceType from getObjectType and objectId, in
     * onCreate and again after a successful 9005 result.
     */
    public TypeOf objectType;
    /**
     * A value of -1 means no "object_id" extra was given, and onCreate then closes the activity.
     */
    public long objectId = -1;
    /**
     * Rebuilt from scratch by loadPreferences; if two preferences share an object id, the later
     * one in the list replaces the earlier one.
     */
    public Map<Long, UserWinePreference> preferencesByObject = new HashMap<>();
    /**
     * Shared by all instances; its spanCount of columns sets the ratings grid width, and the span
     * lookup is built from the same config.
     */
    public static final GridConfig ratingsGridSpec = new GridConfig(3);

    public abstract void onPreferenceChanged(boolean isEnabled);

    public abstract HashMap<FilterCategory, ArrayList<String>> getFilterMap();

    public abstract void onDataChanged();

    public abstract void refreshRankings();

    public abstract int getSearchLabel();

    public abstract AttributeKind getRatingsAdapter();

    public abstract String getNotYetRatedText();

    public abstract String getExploreTitle();

    public abstract ObjectTypeId getObjectType();

    /**
     * Called by showXRated only with a count greater than zero.
     */
    public abstract String getXRatedText(int xRatedCount);


    /**
     * Reads the default price range, not a rating, and returns its minimum and maximum as floats.
     * When there is no range or it has no defaults, it returns a pair of nulls, so callers must
     * handle both values being null.
     */
    public Pair<Float, Float> getRatingRange() {
        PriceRange priceRange = CameraPrefKeys.getDefaultPriceRange();
        if (priceRange != null && priceRange.defaults != null) {
            return new Pair<>((float) priceRange.defaults.minimum, (float) priceRange.defaults.maximum);
        }
        return new Pair<>(null, null);
    }

    public void hideSeeAllRatings() {
        this.seeAllRatingsView.setVisibility(View.GONE);
    }

    /**
     * A new adapter and layout manager are created on each call. The span lookup receives the list
     * size, so userVintages must not be null.
     */
    public void showRatings(List<UserVintage> userVintages) {
        UserVintageAdapter ratingsAdapter = new UserVintageAdapter(userVintages, this);
        ratingsRecyclerView.setAdapter(ratingsAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(this, ratingsGridSpec.spanCount);
        layoutManager.setSpanSizeLookup(new GridSpanSizeLookup(ratingsGridSpec, userVintages.size()));
        ratingsRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Puts the count into the "see all" text, routes taps to the rating list, and makes the link
     * visible; hideSeeAllRatings reverses only the visibility.
     */
    public void showSeeAllRatings(int ratingsCount) {
        seeAllRatingsView.setText(getString(R.string.see_all_x_ratings, ratingsCount));
        seeAllRatingsView.setOnClickListener(new OpenRatingListListener(this));
        seeAllRatingsView.setVisibility(View.VISIBLE);
    }

    public void showExploreDescription(String description) {
        exploreDescriptionView.setText(description);
        exploreDescriptionView.setVisibility(View.VISIBLE);
    }

    /**
     * Adds a URL scheme before loading. fit and centerCrop scale the image to the view's bounds,
     * and the corner transform rounds it. The view becomes visible and clickable while the load is
     * still running.
     */
    public void loadExploreImage(String url) {
        RequestCreator requestCreator = Picasso.get().load(CheckoutUtils.addScheme(url));
        requestCreator.fit();
        requestCreator.centerCrop();
        requestCreator.transform(PicassoHelper.transformationCornerRadiusFourteen);
        requestCreator.into(exploreImageView, null);
        exploreImageView.setVisibility(View.VISIBLE);
        exploreImageView.setOnClickListener(new PreferenceProfileDetailClickListener(this));
    }

    /**
     * true gives the "you like this" styling with cash colours and a positive icon; false gives
     * "not for you" with cork colours and a negative icon.
     */
    public final void setPreferenceState(boolean active) {
        preferenceButton.setBackgroundResource(active?R.drawable.cash_bright_background:R.drawable.cork_bright_background);
        preferenceButton.setCompoundDrawablesWithIntrinsicBounds(active?R.drawable.super_card_positive_response:R.drawable.super_card_negative_response, 0, 0, 0);
        preferenceButton.setText(active?R.string.you_like_this:R.string.not_for_you);
        preferenceButton.setTextColor(getColor(active?R.color.cash_bold:R.color.cork_bold));
    }

    /**
     * Does nothing unless both rankings are present, so the group keeps its layout visibility. The
     * pattern uses English grouping symbols, so a rank of 1234567 shows as "1,234,567" whatever
     * the device locale.
     */
    public void showRankings(Ranking ranking, Ranking internationalRanking) {

        if (ranking != null && internationalRanking != null) {

            DecimalFormat decimalFormat = new DecimalFormat("###,###,###,###");
            decimalFormat.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.ENGLISH));
            int localRank = ranking.getCurrent_rank();
            localRankView.setText(getString(R.string.number_x_rank, decimalFormat.format(localRank)));
            int networkRank = internationalRanking.getCurrent_rank();
            networkRankView.setText(getString(R.string.number_x_rank, decimalFormat.format(networkRank)));

            this.rankingGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses one decimal in the default locale, so 3.86 shows as "3.9", or "3,9" in locales that use
     * a decimal comma; the count selects the plural form and is also the number shown.
     */
    public void showRating(float rating, int ratingsCount) {

        ratingView.setText(String.format("%.1f", rating));
        ratingView.setVisibility(View.VISIBLE);

        ratingsAmountView.setText(getResources().getQuantityString(R.plurals.ratings_plural, ratingsCount, ratingsCount));
        notYetRatedView.setVisibility(View.GONE);
    }

    /**
     * Registration is paired with the unregister in onStop, so preference events arrive only while
     * the activity is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Delivered on the main thread, so refreshRankings may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PreferenceChangedEvent preferenceChangedEvent) {
        refreshRankings();
    }

    /**
     * Only a RESULT_OK for request 9005 counts; the preference type, the preference map and then
     * the button are refreshed in that order, because the button reads the map.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK && requestCode == 9005) {
            long userId = CoreApplication.getCurrentUserId();

            // Update UI
            objectType = WinePreferenceQueries.findPreferenceType(getObjectType(), objectId);
            loadPreferences();
            updatePreferenceButton();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upp_part4_detail_base);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ViewUtils.setActionBarTypeface(this, toolbar);
        setSupportActionBar(toolbar);

        getWindow().setStatusBarColor(getBaseContext().getColor(android.R.color.transparent));

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);

            ViewUtils.setActionBarTypeface(this, toolbar);
        }

        // Hiding the sheet, for example by dragging it away, closes the activity.
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.bottom_sheet));

        BottomSheetBehavior.BottomSheetCallback mBottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    supportFinishAfterTransition();
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        };
        // The behavior adds a callback only once.
        bottomSheetBehavior.addBottomSheetCallback(mBottomSheetCallback);

        // objectType is looked up before the -1 check, so findPreferenceType is called with -1
        // when the extra is missing.
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("object_id")) {
            objectId = extras.getLong("object_id");
        }
        long userId = CoreApplication.getCurrentUserId();
        objectType = WinePreferenceQueries.findPreferenceType(getObjectType(), objectId);

        if (objectId == -1) {
            supportFinishAfterTransition();
            return;
        }

        preferenceButton = (TextView) findViewById(R.id.preference);
        preferenceButton.setOnClickListener(new OpenTasteProfileSearchListener(this));
        titleView = (TextView) findViewById(R.id.title);
        titleView.setOnClickListener(new PreferenceProfileDisableClickListener(this));
        regionFlagView = (ImageView) findViewById(R.id.region_flag);
        regionCountryView = (TextView) findViewById(R.id.region_country);
        xRatedView = (TextView) findViewById(R.id.x_rated);
        ratingView = (TextView) findViewById(R.id.rating);
        ratingsAmountView = (TextView) findViewById(R.id.ratings_amount);
        ratingsRecyclerView = (RecyclerView) findViewById(R.id.ratings_recycler_view);
        seeAllRatingsView = (TextView) findViewById(R.id.see_all_ratings);
        flagView = (ImageView) findViewById(R.id.flag);
        localRankView = (TextView) findViewById(R.id.local_rank);
        inLocalView = (TextView) findViewById(R.id.in_local);
        networkRankView = (TextView) findViewById(R.id.network_rank);
        rankingGroup = (Group) findViewById(R.id.ranking_group);
        exploreTitleView = (TextView) findViewById(R.id.explore_title);
        notYetRatedView = (TextView) findViewById(R.id.not_yet_rated);
        exploreDescriptionView = (TextView) findViewById(R.id.explore_description);
        readMoreView = findViewById(R.id.read_more);
        readMoreView.setOnClickListener(new PreferenceProfileEnableClickListener(this));
        exploreImageView = (ImageView) findViewById(R.id.explore_image);
        searchView = (TextView) findViewById(R.id.search);

        // Defaults to "us" when no country is stored. The same code drives the flag and the
        // localized country name in the "in local rank" text.
        String currentCountry = CoreApplication.instance.getWineListPreferences().getString("pref_key_country", "us");
        flagView.setImageDrawable(ViewUtils.getCountryFlagDrawable(this, currentCountry));

        // The locale pairs the app's default language with the stored country, so
        // getDisplayCountry names the country in that language, for example "United States" for
        // English and "us".
        Locale currentLocale = new Locale(MainApplication.defaultLocale.getLanguage(), currentCountry);
        String countryName = currentLocale.getDisplayCountry();
        inLocalView.setText(getString(R.string.upp_in_local_rank, countryName));

        notYetRatedView.setText(getNotYetRatedText());
        exploreTitleView.setText(getExploreTitle());
        exploreTitleView.setOnClickListener(new PreferenceProfileDismissClickListener(this));
        searchView.setText(getSearchLabel());
        searchView.setOnClickListener(new ProfileFavoriteClickListener(this));

        // loadPreferences must run first because updatePreferenceButton reads the map it builds.
        loadPreferences();
        updatePreferenceButton();

    }

    /**
     * Also runs right after the first onCreate, so rankings load without waiting for an event.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshRankings();
    }

    /**
     * A count of zero or less leaves the view in its current state, which is its layout state
     * unless an earlier call showed it.
     */
    public void showXRated(int xRatedCount) {
        if(xRatedCount > 0) {
            xRatedView.setVisibility(View.VISIBLE);
            xRatedView.setText(getXRatedText(xRatedCount));
        }
    }

    /**
     * When there is an entry for objectId, ordinal 0 of its group shows the dislike state and
     * ordinal 1 the like state; a null group or any other ordinal leaves the button unchanged.
     * With no entry, the neutral "set preference" styling is applied.
     */
    public final void updatePreferenceButton() {
        if (preferencesByObject.containsKey(objectId)) {
            UserWinePreference preference = preferencesByObject.get(objectId);
            WinePreferenceGroup winePreferenceGroup = preference.getWinePreferenceGroup();
            if(winePreferenceGroup != null) {
                switch (winePreferenceGroup.ordinal()) {
                    case 0:
                        setPreferenceState(false);
                        break;
                    case 1:
                        setPreferenceState(true);
                        break;
                }
            }
        } else {
            preferenceButton.setBackgroundResource(R.drawable.fancy_price_button_shape);
            preferenceButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.neutral_response_20dp, 0, 0, 0);
            preferenceButton.setText(R.string.upp_set_preference);
            preferenceButton.setTextColor(getColor(R.color.interactive_text));
        }
    }

    /**
     * Clears the map and refills it from the current user's preferences for this object type, so
     * stale entries never survive a reload.
     */
    public void loadPreferences() {
        preferencesByObject.clear();
        long userId = CoreApplication.getCurrentUserId();
        List<UserWinePreference> userPreferences = WinePreferenceQueries.listUserWinePreferences(userId, getObjectType());
        for(UserWinePreference preference: userPreferences) {
            preferencesByObject.put(preference.getObjectId(), preference);
        }
    }
}
