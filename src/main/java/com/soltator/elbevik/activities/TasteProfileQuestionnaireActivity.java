/*
 * Runs a five-step taste questionnaire inside one fragment container: page 0 asks for the
 * preferred wine color, pages 1 and 2 ask how often the user drinks the two remaining colors, page
 * 3 asks for a price range, and page 4 or higher is the completion page. Each fragment reports
 * back through a listener method here. That method records the answer in stylePreferences, logs
 * analytics, may queue a server signal through SendSignalWorker, and then calls showNextPage,
 * which calls showPage with questionnairePage plus one. onCreate must set doneMenuItem, skipView
 * and fragmentManager before its first showPage call, because showPage uses them. The page index
 * and the style answers survive recreation through the saved instance state.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.transition.Fade;
import android.transition.TransitionSet;
import android.transition.Visibility;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.jsonModels.SignalInput;
import com.soltator.jsonModels.SignalType;
import soltator.web.app.R;
import com.soltator.elbevik.fragments.TasteProfileQuestionnaireAlternativeStyleFragment;
import com.soltator.elbevik.fragments.TasteProfileQuestionnaireCompleteFragment;
import com.soltator.elbevik.fragments.TasteProfileQuestionnairePreferredStyleFragment;
import com.soltator.elbevik.fragments.TasteProfileQuestionnairePriceRangeFragment;
import com.soltator.views.AnimationUtils;
import com.soltator.views.ViewUtils;
import com.soltator.workers.SendSignalWorker;

import app.market.listeners.QuestionnaireSkipClickListener;
import app.market.listeners.TasteProfileMenuListener;
import app.market.actions.SignalTypeManager;
import app.market.actions.RegionSignalCallback;
import market.settings.FrequencyLevel;
import market.settings.WineColor;
import app.api.ApiClient;
import app.analytics.Analytics;
import app.core.transitions.SlideTransition;
import app.util.AppUtils;
import app.data.storage.prefs.PreferenceUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

/**
 * Activity that allows the user to customize their taste profile.
 */
public class TasteProfileQuestionnaireActivity extends BaseActivity implements
        TasteProfileQuestionnairePreferredStyleFragment.OnStyleSelectedListener,
        TasteProfileQuestionnaireAlternativeStyleFragment.Listener,
        TasteProfileQuestionnairePriceRangeFragment.OnPriceRangeSelectedListener,
        TasteProfileQuestionnaireCompleteFragment.Listener {

    /**
     * Index of the page most recently passed to showPage; showNextPage advances from it, and
     * sendWineTypeSignal reads it to decide whether to send.
     */
    public int questionnairePage;
    public FragmentManager fragmentManager;
    /**
     * Answers per color: page 0 stores PREFERRED for one color, and pages 1 and 2 store the chosen
     * level for the other colors; a repeated answer for the same color overwrites the earlier one.
     */
    public final Map<WineColor, FrequencyLevel> stylePreferences = new HashMap<>();
    /**
     * Shown only while the completion page (position 4) is displayed.
     */
    public MenuItem doneMenuItem;
    public View skipView;
    /**
     * Comes from the intent extra "taste profile" (default true) and is passed on to the
     * completion fragment under the same key.
     */
    public boolean tasteProfileEnabled = true;

    @Override
    public void onStyleSelected(final WineColor wineColor) {
        stylePreferences.put(wineColor, FrequencyLevel.PREFERRED);
        trackStylePreferences();
        showNextPage();
    }

    @Override
    public void onAlternativeStyleSelected(final WineColor wineColor, final FrequencyLevel frequencyLevel) {
        // The answer is stored before sendWineTypeSignal runs so that the second alternative
        // answer is included in the ratios it computes.
        stylePreferences.put(wineColor, frequencyLevel);
        trackStylePreferences();
        // This runs before showNextPage, so questionnairePage still names the page that was
        // answered; the signal is sent only after the page 2 answer.
        sendWineTypeSignal();
        showNextPage();
    }

    /**
     * Turns the style answers into percentages per wine type. Example with weights 7, 3 and 2: the
     * total is 12, round(3*97/12)=24 and round(2*97/12)=16, and the weight-7 color gets 97-40=57.
     * Rose, dessert and fortified then get 1 each, so the values sum to 100.
     */
    public final void sendWineTypeSignal() {
        if (questionnairePage == 2) {
            System.out.println("Help me!");

            Map<WineColor, Integer> styleWeight = new HashMap<>();
            int totalWeight = 0;
            for (final Map.Entry<WineColor, FrequencyLevel> entry : stylePreferences.entrySet()) {
                // An entry stored with a null level is counted with the default weight of 2.
                int weight = (entry.getValue() != null ? entry.getValue().weight : 2);
                styleWeight.put(entry.getKey(), weight);
                totalWeight += weight;
            }
            int styleCount = styleWeight.size();
            // With fewer than three answered colors, each of the first three WineColor constants
            // that has no answer is added with weight 2, and the total is raised to match.
            if (styleCount < 3) {
                // Colors without a selection get the default weight
                List<WineColor> choosenColors = new ArrayList<>();
                for (final Map.Entry<WineColor, Integer> entry : styleWeight.entrySet()) {
                    choosenColors.add(entry.getKey());
                }
                final WineColor[] wines = WineColor.values();
                for (int i = 0; i < 3; i++) {
                    if (!choosenColors.contains(wines[i])) {
                        styleWeight.put(wines[i], 2);
                        totalWeight += 2;
                    }
                }
            }
            // The preferred color gets whatever is left of 97 after the others are rounded
            Map<WineColor, Integer> ratio = new HashMap<>();
            WineColor coloredWine = null;
            int totalRatio = 0;
            for (final Map.Entry<WineColor, Integer> entry : styleWeight.entrySet()) {
                // The weight-7 entry is not rounded; it later takes the remainder of 97, so
                // rounding errors in the other entries cannot make the sum drift away from 97.
                if (entry.getValue() == 7) {
                    coloredWine = entry.getKey();
                    continue;
                }
                int percent = Math.round((float) (entry.getValue() * 97) / (float) totalWeight);
                ratio.put(entry.getKey(), percent);
                totalRatio += percent;
            }
            // With no weight-7 entry there is no color to take the remainder, so params stays null
            // and the signal below is queued without parameters.
            if (coloredWine == null) {
                ratio = null;
            } else {
                ratio.put(coloredWine, 97-totalRatio);
            }
            HashMap<String, Object> params = null;
            if (ratio != null) {
                params = new HashMap<String, Object>();
                for (final Map.Entry<WineColor, Integer> entry : ratio.entrySet()) {
                    AppUtils.putWineTypeRatio(params, entry.getKey().wineType.number(), entry.getValue());
                }
                // The three fixed entries of 1 take the total from 97 to 100.
                AppUtils.putWineTypeRatio(params, WineType.ROSE.number(), 1);
                AppUtils.putWineTypeRatio(params, WineType.DESSERT.number(), 1);
                AppUtils.putWineTypeRatio(params, WineType.FORTIFIED.number(), 1);
            }
            SendSignalWorker.enqueueSignal(new SignalInput(SignalType.Name.UWP_WINE_TYPES,
                    CoreApplication.getCurrentUserId(), params));
        }
    }

    /**
     * Logs the chosen range, then queues a price signal. currency_code is added only when a
     * currency is given, so a null currency still sends both limits.
     */
    @Override
    public void onPriceRangeSelected(final int minPrice, final int maxPrice, final Currency currency) {
        // Analytics
        CoreApplication.instance
            .logEventWithPayload(
                Analytics.Event.MARKET_ONBOARDING_ACTION,
                new Serializable[]{
                    "Type", "Price range",
                    "Action", "Respond",
                    "Min", minPrice,
                    "Max", maxPrice});

        HashMap<String, Object> params = new HashMap<>();
        params.put("lower_limit", minPrice);
        params.put("upper_limit", maxPrice);
        if (currency != null) {
            params.put("currency_code", currency.getCurrencyCode());
        }
        SendSignalWorker.enqueueSignal(
                new SignalInput(SignalType.Name.UWP_WINE_PRICE, CoreApplication.getCurrentUserId(), params));
        // Page 3 is the price page, so this moves on to the completion page.
        showNextPage();
    }

    //region Page picking logic

    public final void showPage(final int position) {
        // Builds the fragment for the given position, attaches exit and enter transitions,
        // replaces the container content, and then updates the menu, questionnairePage and
        // analytics.
        final Fragment fragment;

        //noinspection ConstantConditions
        switch (position) {
            case 0:
                fragment = new TasteProfileQuestionnairePreferredStyleFragment();
                break;

            case 1:
            case 2:
                // Picks which non-preferred color to ask about. If WHITE is preferred, page 1
                // shows RED and page 2 shows SPARKLING. If RED is preferred, page 1 shows WHITE
                // and page 2 shows SPARKLING. If SPARKLING is preferred, page 1 shows RED and page
                // 2 shows WHITE.
                WineColor alternativeStyle;
                //noinspection ConstantConditions
                switch (position) {
                    case 1:
                        alternativeStyle = WineColor.RED;
                        if (isStylePreferred(alternativeStyle)) {
                            alternativeStyle = WineColor.WHITE;
                        }
                        break;

                    case 2:
                        if (!isStylePreferred(WineColor.RED)) {
                            alternativeStyle = WineColor.WHITE;
                            if (isStylePreferred(alternativeStyle)) {
                                alternativeStyle = WineColor.SPARKLING;
                            }
                        } else {
                            alternativeStyle = WineColor.SPARKLING;
                        }
                        break;

                    // Not reached, since the outer case admits only positions 1 and 2.
                    default:
                        alternativeStyle = null;
                }

                fragment = new TasteProfileQuestionnaireAlternativeStyleFragment();
                Bundle alternativeStyleArgs = new Bundle();
                alternativeStyleArgs.putSerializable("alternative style", alternativeStyle);
                alternativeStyleArgs.putInt("position", position);
                fragment.setArguments(alternativeStyleArgs);
                break;

            case 3:
                fragment = new TasteProfileQuestionnairePriceRangeFragment();
                break;

            // Any position other than 0 to 3, including every value of 4 or more, shows the
            // completion page.
            default:
                boolean tasteProfileEnabled = this.tasteProfileEnabled;
                fragment = new TasteProfileQuestionnaireCompleteFragment();
                Bundle completeFragmentArgs = new Bundle();
                completeFragmentArgs.putBoolean("taste profile", tasteProfileEnabled);
                fragment.setArguments(completeFragmentArgs);
                break;
        }

        // Exit transition for the current fragment
        TransitionSet outSet = new TransitionSet();
        final Visibility outSlide = new SlideTransition(2);
        // The message and the price range views are not slid; the price range views fade out instead
        outSlide.excludeTarget(R.id.message, true);
        // These four price range views are left out of the slide because outFade below fades them
        // out instead.
        outSlide.excludeTarget(R.id.price_range_min_value, true);
        outSlide.excludeTarget(R.id.price_range_dash, true);
        outSlide.excludeTarget(R.id.price_range_max_value, true);
        outSlide.excludeTarget(R.id.price_range_seek_bar, true);
        outSlide.setInterpolator(new AccelerateInterpolator());
        outSlide.setDuration(250L);
        outSet.addTransition(outSlide);
        Fade outFade = new Fade();
        outFade.addTarget(R.id.price_range_min_value);
        outFade.addTarget(R.id.price_range_dash);
        outFade.addTarget(R.id.price_range_max_value);
        outFade.addTarget(R.id.price_range_seek_bar);
        outFade.setDuration(250L);
        outSet.addTransition(outFade);
        // On the first call the container is empty, so there is no current fragment and no exit
        // transition is set.
        Fragment currentFragment = fragmentManager.findFragmentById(R.id.fragment_container);
        if (currentFragment != null) {
            currentFragment.setExitTransition(outSet);
        }

        // Staggered enter transitions for the views of the new fragment
        TransitionSet inSet = new TransitionSet();
        Visibility inFade = new SlideTransition();
        inFade.addTarget(R.id.footer_circle);
        inFade.setDuration(250L);
        inSet.addTransition(inFade);
        // The often, sometimes, rarely and never views slide in with start delays of 0, 100, 200
        // and 300 ms, so they appear one after another.
        Visibility inSlide1 = new SlideTransition();
        inSlide1.addTarget(R.id.often);
        inSlide1.setInterpolator(new AnticipateOvershootInterpolator());
        inSet.addTransition(inSlide1);
        Visibility inSlide2 = new SlideTransition();
        inSlide2.addTarget(R.id.sometimes);
        inSlide2.setInterpolator(new AnticipateOvershootInterpolator());
        inSlide2.setStartDelay(100L);
        inSet.addTransition(inSlide2);
        Visibility inSlide3 = new SlideTransition();
        inSlide3.addTarget(R.id.rarely);
        inSlide3.setInterpolator(new AnticipateOvershootInterpolator());
        inSlide3.setStartDelay(200L);
        inSet.addTransition(inSlide3);
        Visibility inSlide4 = new SlideTransition();
        inSlide4.addTarget(R.id.never);
        inSlide4.setInterpolator(new AnticipateOvershootInterpolator());
        inSlide4.setStartDelay(300L);
        inSet.addTransition(inSlide4);

        Fade inFade2 = new Fade();
        // The completion page fades in its headline; every other page fades in its message.
        if (position < 4) {
            inFade2.addTarget(R.id.message);
        } else {
            inFade2.addTarget(R.id.headline);
        }
        inFade2.setDuration(250L);
        inSet.addTransition(inFade2);

        if (position == 4) {
            Fade inFadeSearch = new Fade();
            inFadeSearch.addTarget(R.id.message);
            inFadeSearch.addTarget(R.id.search_headline);
            inFadeSearch.addTarget(R.id.search_message);
            inFadeSearch.addTarget(R.id.search_soltator);
            inFadeSearch.setDuration(250L);
            // The delay equals the 250 ms duration of inFade2, so the search views start fading in
            // once the headline fade has finished.
            inFadeSearch.setStartDelay(250L);
            inSet.addTransition(inFadeSearch);
        }

        fragment.setEnterTransition(inSet);
        fragment.setReturnTransition(outSlide);

        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container, fragment, null);
        // The commit goes ahead even if the activity state has already been saved.
        transaction.commitAllowingStateLoss();

        // The page index is updated only after the transaction is committed; showNextPage and
        // sendWineTypeSignal read it.
        doneMenuItem.setVisible(position == 4);
        questionnairePage = position;

        // Analytics page numbers are 1-based: position 0 is logged as page 1.
        if (position < 3) {
            CoreApplication.instance
                .logEventWithPayload(
                    Analytics.Event.MARKET_ONBOARDING_SHOW,
                    new Serializable[]{
                        "Type", "Questionnaire",
                        "Page", position + 1});
        } else if (position == 3) {
            CoreApplication.instance
                .logEventWithPayload(
                    Analytics.Event.MARKET_ONBOARDING_SHOW,
                    new Serializable[]{"Type", "Price range"});
        } else {
            // Reaching the completion page sets the "onboarding campaign completed" preference and
            // hides the skip view.
            PreferenceUtils.saveBooleanPreference(CoreApplication.instance,
                    "onboarding campaign completed", true);
            AnimationUtils.hideView(skipView);

            CoreApplication.instance
                .logEventWithPayload(
                    Analytics.Event.MARKET_ONBOARDING_SHOW,
                    new Serializable[]{"Type", "Success page"});
        }
    }

    /**
     * equals is called on the constant, so a color with no answer (null) simply returns false.
     */
    public final boolean isStylePreferred(final WineColor wineColor) {
        final FrequencyLevel value = stylePreferences.get(wineColor);
        return FrequencyLevel.PREFERRED.equals(value);
    }

    public final void showNextPage() {
        showPage(this.questionnairePage + 1);
    }

    /**
     * Fills exactly 10 slots: four fixed values, then a label and answer pair for each of the
     * first three WineColor constants. An unanswered color is sent as an empty string.
     */
    public final void trackStylePreferences() {
        int idx = 0;
        int indexer = 0;
        Serializable[] args = new Serializable[10];
        args[idx++] = "Type";
        args[idx++] = "Questionnaire";
        args[idx++] = "Action";
        args[idx++] = "Respond";

        for (final WineColor wineColor : WineColor.values()) {
            if (indexer == 3) {
                break;
            }
            args[idx++] = wineColor.label;
            final FrequencyLevel value = stylePreferences.get(wineColor);
            args[idx++] = (value != null ? value.label : "");
            indexer++;
        }

        CoreApplication.instance
            .logEventWithPayload(Analytics.Event.MARKET_ONBOARDING_ACTION, args);
    }
    //endregion

    @Override
    public void onCompleteClicked() {
        // Logs the search action on the completion page and opens the search screen.
        CoreApplication.instance
            .logEventWithPayload(
                    Analytics.Event.MARKET_ONBOARDING_ACTION,
                    new Serializable[]{
                        "Type", "Success page",
                        "Action", "Search"});
        startActivity(new Intent(this, TasteProfileSearchActivity.class));
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taste_profile_questionnaire);

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setElevation(0);
        }

        final Intent intent = getIntent();
        if (intent != null) {
            tasteProfileEnabled = intent.getBooleanExtra("taste profile", true);
        }
        final Toolbar toolbar = findViewById(R.id.toolbar);
        // doneMenuItem has to be assigned here, before showPage below calls setVisible on it.
        doneMenuItem = toolbar.getMenu().findItem(R.id.action_done);
        doneMenuItem.setOnMenuItemClickListener(
            new TasteProfileMenuListener(this));
        doneMenuItem.setVisible(false);
        ViewUtils.setActionBarTypeface(this, toolbar);
        skipView = findViewById(R.id.skip);
        skipView.setOnClickListener(new QuestionnaireSkipClickListener(this));

        // Assigned before showPage, which uses it to find the current fragment and to begin the
        // transaction.
        fragmentManager = this.getSupportFragmentManager();
        int page = 0;
        if (savedInstanceState != null) {
            // After recreation the saved page is shown again through showPage, which replaces
            // whatever the container holds with a new fragment for that page.
            page = savedInstanceState.getInt("questionnaire page", 0);
            final Serializable saved = savedInstanceState.getSerializable("style preferences");
            // If the saved value is missing or is not a Map, stylePreferences stays empty.
            if (saved instanceof Map) {
                //noinspection unchecked
                stylePreferences.putAll((Map<WineColor, FrequencyLevel>) saved);
            }
        }
        showPage(page);
        // Request the signal types
        SignalTypeManager signalTypeManager = SignalTypeManager.getInstance();
        Objects.requireNonNull(signalTypeManager);
        // Requests the signal types asynchronously; the result is handled by RegionSignalCallback
        // with the manager.
        ApiClient.getInstance().getApi().getSignalTypes().enqueue(new RegionSignalCallback(signalTypeManager));
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("questionnaire page", questionnairePage);
        // A new HashMap copy is stored, and onCreate reads it back under the same key.
        outState.putSerializable("style preferences", new HashMap<>(stylePreferences));
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                // Home closes the activity with its finishing transition; the event still reaches
                // super.
                supportFinishAfterTransition();
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
