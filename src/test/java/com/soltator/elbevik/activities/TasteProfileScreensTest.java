/*
 * Walks the taste profile screens: the tabbed profile, the style search, a style's like and
 * dislike screen, the wine signal questions, the price range picker and the taste questionnaire,
 * each opened with the intent the app uses. signInWithARatedStyle prepares a guest with one rated
 * style and stored countries, and stylePreference builds the preference screen's intent for that
 * style. What the screens send is read back from the API, user preferences through read and
 * signals through awaitSignal. Signals are sent by WorkManager workers, so startSignalWorkers must
 * run first. Results of started screens are passed back and checked through Robolectric's shadows.
 */
package com.soltator.elbevik.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.widget.TextView;

import androidx.work.impl.WorkManagerInitializer;

import com.google.gson.JsonParser;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import app.market.band2.SupercardAdapter;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.elbevik.fragments.AchievementsFragment;
import com.soltator.elbevik.fragments.DislikeFragment;
import com.soltator.elbevik.fragments.LikeFragment;
import com.soltator.elbevik.fragments.TasteProfileQuestionnaireCompleteFragment;
import com.soltator.elbevik.fragments.TriedFragment;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.squareup.picasso.PicassoProvider;

import app.database.WineDatabaseHelper;
import app.jobs.PriceRangeJob;
import app.jobs.SyncWineStylesJob;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.UserWinePreference;
import market.settings.AttributeKind;
import soltator.web.app.R;
import standin.rest.StandInTest;

/** The taste profile: its tabs of styles tried, liked and disliked, and the signals that fill them. */
public class TasteProfileScreensTest extends StandInTest {

    /**
     * Picasso.get() takes its context from this provider, so screens that load images need it
     * created before each test.
     */
    @Before
    public void createProviders() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    private static Intent nextStarted() {
        // Each call takes the oldest intent started on the application and removes it from the
        // queue; it returns null when none was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Signs in and syncs the styles, with one (Burgundy Pinot Noir) rated three times and third in the user's country. */
    /** The intent with which a style's page (style 2) opens its preference screen. */
    private static Intent stylePreference() {
        // The search type and id 2 name style 2, the style that signInWithARatedStyle stores. The
        // same intent object is returned, so a caller that adds type_of changes it for later
        // builds too.
        Intent preference = new Intent(RuntimeEnvironment.getApplication(), TasteProfileSearchUserWinePreferenceActivity.class);
        preference.putExtra("taste profile search type", AttributeKind.WINE_STYLE);
        return preference.putExtra("taste profile search type id", 2L);
    }

    /**
     * Returns the guest's user id, which the tests use to read the user's paths on the API.
     */
    private static long signInWithARatedStyle() throws Throwable {
        signInAsGuest();
        long me = CoreApplication.getCurrentUserId();
        // Style 2 is rated three times with an average of 4.5, and ranks third in the country
        // after fifth before; the sync below reads it from this path.
        store("users/" + me + "/wine-styles/2", "{\"id\": 2, \"style_id\": 2, \"ratings_count\": 3, \"ratings_average\": 4.5,"
                + " \"rankings\": {\"country\": {\"current_rank\": 3, \"previous_rank\": 5}}}");
        // The job is run directly on the test's thread rather than queued.
        new SyncWineStylesJob().onRun();
        // The country picker stores the countries that the style search groups the styles under.
        WineDatabaseHelper.getCountryDao().insertOrReplace(new Country(1L, "us", "United States", 10, 1, null));
        WineDatabaseHelper.getCountryDao().insertOrReplace(new Country(2L, "fr", "France", 10, 1, null));
        return me;
    }

    /** The taste profile as the profile's header opens it, its first tab shown. */
    private static UserPreferenceActivity openProfile() {
        UserPreferenceActivity profile = Robolectric.buildActivity(UserPreferenceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserPreferenceActivity.class)).setup().get();
        assertEquals(Lifecycle.State.RESUMED, profile.getLifecycle().getCurrentState());
        // Runs the UI tasks the resumed profile posted, then lays out its content so the tabs have
        // views to read.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        layout(2000, profile.findViewById(android.R.id.content));
        return profile;
    }

    /** Waits until the pager shows the tab, resumed, with the text in it. */
    private static void awaitTabShowing(UserPreferenceActivity profile, Class<? extends Fragment> tab, String text) throws Exception {
        // Each try runs the UI tasks and lays out again, since the pager may add or resume the tab
        // later. A fragment counts only when it is of the tab's class, resumed, and showing the
        // text; otherwise null keeps await waiting.
        await(() -> {
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
            layout(2000, profile.findViewById(android.R.id.content));
            for (Fragment f : profile.getSupportFragmentManager().getFragments()) {
                if (tab.isInstance(f) && f.isResumed() && texts(f.getView()).contains(text)) {
                    return true;
                }
            }
            return null;
        });
    }

    @Test
    public void theProfileShowsTheStylesTheUserRated() throws Throwable {
        signInWithARatedStyle();
        UserPreferenceActivity profile = openProfile();
        // A style ranked in the user's country puts the achievements first.
        awaitTabShowing(profile, AchievementsFragment.class, "Burgundy Pinot Noir");
        // tribeRadio switches the pager to the tried tab.
        profile.tribeRadio.performClick();
        awaitTabShowing(profile, TriedFragment.class, "Burgundy Pinot Noir");
        // The add button opens the style search.
        profile.addFab.performClick();
        // The search screen is then built from the same intent that the add button started.
        Intent add = nextStarted();
        assertEquals(UserPreferenceStyleSearchActivity.class.getName(), add.getComponent().getClassName());
        UserPreferenceStyleSearchActivity search = Robolectric.buildActivity(UserPreferenceStyleSearchActivity.class, add).setup().get();
        layout(2000, search.recyclerView);
        // More than one style is listed, among them styles the user never rated, such as Napa
        // Valley Cabernet Sauvignon.
        assertTrue(search.adapter.getItemCount() > 1);
        String styles = texts(search.recyclerView);
        assertTrue(styles, styles.contains("Napa Valley Cabernet Sauvignon"));
    }

    @Test
    public void theProfileHidesItsSpinnerOnceLoaded() throws Throwable {
        signInAsGuest();
        // Even with no rated style, the loading view must be gone once the profile is set up and
        // its UI tasks have run.
        assertEquals(View.GONE, openProfile().loadingView.getVisibility());
    }

    @Test
    public void aStyleLikedOnItsPreferenceScreenIsPostedAndListedAsLiked() throws Throwable {
        long me = signInWithARatedStyle();
        // As a style's page opens its preference screen.
        Intent preference = stylePreference();
        TasteProfileSearchUserWinePreferenceActivity screen = Robolectric.buildActivity(TasteProfileSearchUserWinePreferenceActivity.class, preference).setup().get();
        // The screen names style 2 by its synced name.
        assertEquals("Burgundy Pinot Noir", screen.nameView.getText().toString());
        // The first time, the explainer of likes opens over it.
        Intent explain = await(TasteProfileScreensTest::nextStarted);
        TasteProfileSearchSignalExplainerActivity explainer = Robolectric.buildActivity(TasteProfileSearchSignalExplainerActivity.class, explain).setup().get();
        assertEquals(Lifecycle.State.RESUMED, explainer.getLifecycle().getCurrentState());
        assertEquals(AttributeKind.WINE_STYLE, explain.getSerializableExtra("SEARCH_TYPE"));
        // Tapping like finishes the screen; the post is a queued job, which awaitQueuedJobs runs.
        screen.positiveButton.performClick();
        assertTrue(screen.isFinishing());
        awaitQueuedJobs();
        // The like is posted to the user's preference profile.
        JsonObject profileSaved = await(() -> read("users/" + me + "/wine_preferences"));
        assertEquals(2, profileSaved.getAsJsonArray("interested").get(0).getAsJsonObject().get("object_id").getAsInt());
        assertEquals(0, profileSaved.getAsJsonArray("uninterested").size());

        // The like must then show in the liked tab of a newly opened profile.
        UserPreferenceActivity profile = openProfile();
        profile.likeRadio.performClick();
        awaitTabShowing(profile, LikeFragment.class, "Burgundy Pinot Noir");
    }

    @Test
    public void aSupercardWineIsLikedThroughTheSignalWorkerOrSentOnToTheReasons() throws Exception {
        // Started first, so workers are ready for the signals that the answers send.
        startSignalWorkers();
        signInAsGuest();

        // As the shop's supercard opens the question for its wine.
        SupercardAdapter.SupercardItem card = new SupercardAdapter.SupercardItem();
        card.vintage = new VintageBackend();
        card.vintage.setName("Reserva Tinto 2015");
        card.vintage.setWine_id(31L);
        Intent ask = new Intent(RuntimeEnvironment.getApplication(), SignalsActivity.class);
        ask.putExtra("super_card_model", card);

        SignalsActivity no = Robolectric.buildActivity(SignalsActivity.class, ask).setup().get();
        assertEquals("Reserva Tinto 2015", ((TextView) no.findViewById(R.id.name)).getText().toString());
        no.findViewById(R.id.negative).performClick();
        // The negative answer starts the reasons screen for a result, and the shadow keeps the
        // intent that was started.
        ShadowActivity.IntentForResult reasons = shadowOf(no).getNextStartedActivityForResult();
        assertEquals(NegativeSignalActivity.class.getName(), reasons.intent.getComponent().getClassName());
        // The reasons slide up; with no more known of the wine, the one offered is "other reason".
        NegativeSignalActivity reasonsScreen = Robolectric.buildActivity(NegativeSignalActivity.class, reasons.intent).setup().get();
        layout(2000, reasonsScreen.recyclerView);
        // Picking the only reason must finish the reasons screen with a result code.
        clickableWithText(reasonsScreen.recyclerView, reasonsScreen.getString(R.string.other_reason)).performClick();
        assertTrue(reasonsScreen.isFinishing());
        // The reason given closes the question too.
        shadowOf(no).receiveResult(reasons.intent, shadowOf(reasonsScreen).getResultCode(), null);
        assertTrue(no.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(no).getResultCode());
        // awaitSignal waits until the workers have sent the negative signal.
        assertEquals(31, awaitSignal("uwp_wine_neg").get("value").getAsInt());

        // A second question is built from the same intent; the positive answer finishes it at
        // once, with no reasons screen.
        SignalsActivity yes = Robolectric.buildActivity(SignalsActivity.class, ask).setup().get();
        yes.findViewById(R.id.positive).performClick();
        assertTrue(yes.isFinishing());
        JsonObject signal = awaitSignal("uwp_wine_pos");
        assertEquals(31, signal.get("value").getAsInt());
    }

    /** The device is online, and WorkManager starts through the provider that the manifest declares. */
    private static void startSignalWorkers() throws Exception {
        // A WorkManager of this test's application: the one an earlier test started is static.
        for (String instance : new String[]{"sDefaultInstance", "sDelegatedInstance"}) {
            // The static fields are private, so they are cleared through reflection. With both
            // null, the initializer below builds a WorkManager on this test's application instead
            // of keeping the earlier one.
            java.lang.reflect.Field field = androidx.work.impl.WorkManagerImpl.class.getDeclaredField(instance);
            field.setAccessible(true);
            field.set(null, null);
        }
        // The active network is given internet and validated capabilities, so work that needs a
        // connection sees one.
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), validated);
        // The initializer is created as the manifest's provider under its authority, and it sets
        // up WorkManager there.
        Robolectric.setupContentProvider(WorkManagerInitializer.class, "soltator.web.app.workmanager-init");
    }

    /** The signal of the type that the workers have sent to the API. */
    private static JsonObject awaitSignal(String type) throws Exception {
        // Each try reads every signal the API holds and returns the first of the given type. No
        // signal of that type, or a path that cannot be read yet, returns null, and await tries
        // again.
        return await(() -> {
            try (Reader in = new InputStreamReader(new URL(api.baseUrl() + "signals").openStream(), StandardCharsets.UTF_8)) {
                for (com.google.gson.JsonElement signal : JsonParser.parseReader(in).getAsJsonArray()) {
                    if (type.equals(signal.getAsJsonObject().get("type_name").getAsString())) {
                        return signal.getAsJsonObject();
                    }
                }
            } catch (IOException notYet) {
                // None sent yet.
            }
            return null;
        });
    }

    /** Taps the option of the questionnaire's page, once the page shows, and lets its pulse end. */
    private static void answer(TasteProfileQuestionnaireActivity questionnaire, int option) throws Exception {
        // The page is the fragment in the container; until it has a view holding the option, null
        // keeps await waiting.
        View page = await(() -> {
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
            Fragment shown = questionnaire.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            return shown != null && shown.getView() != null ? shown.getView().findViewById(option) : null;
        });
        page.performClick();
        // Two seconds of main looper time pass, so the delayed steps after the tap run before the
        // next answer.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
    }

    @Test
    public void theQuestionnaireSendsTheWineTypesAndThePriceRangeAndEnds() throws Throwable {
        startSignalWorkers();
        signInAsGuest();
        // The market's price range, as the app fetches it at the start.
        new PriceRangeJob().onRun();
        // As the shop's "works for you" band opens it for a user without a taste profile.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TasteProfileQuestionnaireActivity.class);
        // A taste profile value of false stands for a user without a profile, which is why the
        // closing message checked below is the no-profile one.
        open.putExtra("taste profile", false);
        TasteProfileQuestionnaireActivity questionnaire = Robolectric.buildActivity(TasteProfileQuestionnaireActivity.class, open).setup().get();
        answer(questionnaire, R.id.red);
        answer(questionnaire, R.id.sometimes);
        answer(questionnaire, R.id.never);
        // Red preferred (weight 7), white sometimes (2), sparkling never (0): 97 shared by weight, 1 for each other type.
        JsonObject wineTypes = awaitSignal("uwp_wine_types").getAsJsonObject("metadata");
        // The weights total 7 + 2 + 0 = 9 and share 97. Red, under key 1, gets 97 × 7 / 9 ≈ 75.4,
        // so 75; white, under key 2, gets 97 × 2 / 9 ≈ 21.6, so 22; sparkling, under key 3, gets
        // 0. The 3 left of 100 go to the other types, 1 each.
        assertEquals(75, wineTypes.get("1").getAsInt());
        assertEquals(22, wineTypes.get("2").getAsInt());
        assertEquals(0, wineTypes.get("3").getAsInt());

        // Confirm accepts the price range as offered, and the range must be sent as 10 to 40.
        answer(questionnaire, R.id.confirm);
        JsonObject price = awaitSignal("uwp_wine_price").getAsJsonObject("metadata");
        assertEquals(10, price.get("lower_limit").getAsInt());
        assertEquals(40, price.get("upper_limit").getAsInt());
        // The questionnaire ends on the complete fragment; until that fragment is in the container
        // with a view, null keeps await waiting.
        TextView done = await(() -> {
            Fragment shown = questionnaire.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            return shown instanceof TasteProfileQuestionnaireCompleteFragment && shown.getView() != null ? (TextView) shown.getView().findViewById(R.id.message) : null;
        });
        assertEquals(questionnaire.getString(R.string.taste_profile_complete_message_no_profile), done.getText().toString());
    }

    @Test
    public void aLikedStyleDislikedLaterLeavesTheLikedTabForTheDisliked() throws Throwable {
        long me = signInWithARatedStyle();
        Intent preference = stylePreference();
        // First a like, as in the test above, which is posted before the screen is opened again.
        Robolectric.buildActivity(TasteProfileSearchUserWinePreferenceActivity.class, preference).setup().get().positiveButton.performClick();
        awaitQueuedJobs();
        // Opened again, the screen shows the like; "not for me" then replaces it.
        preference.putExtra("type_of", TypeOf.DECLARED);
        TasteProfileSearchUserWinePreferenceActivity again = Robolectric.buildActivity(TasteProfileSearchUserWinePreferenceActivity.class, preference).setup().get();
        assertTrue(again.positiveButton.isSelected());
        again.negativeButton.performClick();
        awaitQueuedJobs();
        // Waits until the API's profile lists exactly one uninterested object.
        await(() -> read("users/" + me + "/wine_preferences").getAsJsonArray("uninterested").size() == 1 ? true : null);

        UserPreferenceActivity profile = openProfile();
        profile.dislikeRadio.performClick();
        awaitTabShowing(profile, DislikeFragment.class, "Burgundy Pinot Noir");
        // The liked tab, once loaded, shows its empty view.
        profile.likeRadio.performClick();
        // Once the liked tab is resumed with its empty view shown, the adapter's count decides the
        // result. False is not null, so await stops and the assert fails if any rows remain.
        assertTrue(await(() -> {
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
            layout(2000, profile.findViewById(android.R.id.content));
            for (Fragment f : profile.getSupportFragmentManager().getFragments()) {
                if (f instanceof LikeFragment && f.isResumed() && ((LikeFragment) f).emptyView.getVisibility() == View.VISIBLE) {
                    return ((LikeFragment) f).adapter.getItemCount() == 0;
                }
            }
            return null;
        }));
    }

    @Test
    public void thePriceRangePickedForATooExpensiveWineGoesBackToTheReasons() throws Throwable {
        signInAsGuest();
        new PriceRangeJob().onRun();
        // As the reasons screen opens it for "too expensive".
        SignalPriceRangeSelectorActivity picker = Robolectric.buildActivity(SignalPriceRangeSelectorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SignalPriceRangeSelectorActivity.class)).setup().get();
        // The picker shows a range with 500 in it; applying it unchanged returns 500 as the
        // maximum, with USD as the currency.
        String shown = picker.priceRangeText.getText().toString();
        assertTrue(shown, shown.contains("500"));
        picker.findViewById(R.id.apply).performClick();
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The currency is returned as a java.util.Currency, not as a code string.
        assertEquals("USD", ((java.util.Currency) result.getSerializableExtra("CurrencyCode")).getCurrencyCode());
        assertEquals(500f, result.getFloatExtra("ARG_MAX_PRICE", 0), 1f);
    }

    @Test
    public void aDeclaredLikeRemovedOnItsScreenLeavesTheProfile() throws Throwable {
        long me = signInWithARatedStyle();
        Intent preference = stylePreference();
        Robolectric.buildActivity(TasteProfileSearchUserWinePreferenceActivity.class, preference).setup().get().positiveButton.performClick();
        awaitQueuedJobs();
        // The profile that the API answers is stored: the like now has the API's id.
        await(() -> WineDatabaseHelper.getUserWinePreferenceDao().loadAll().stream().anyMatch(p -> ((UserWinePreference) p).getId() != null) ? true : null);

        // Opened again from the style's page, the declared like can be removed.
        preference.putExtra("type_of", TypeOf.DECLARED);
        TasteProfileSearchUserWinePreferenceActivity again = Robolectric.buildActivity(TasteProfileSearchUserWinePreferenceActivity.class, preference).setup().get();
        // The remove button is visible for the declared like, and tapping it closes the screen.
        assertEquals(View.VISIBLE, again.removeButton.getVisibility());
        again.removeButton.performClick();
        assertTrue(again.isFinishing());
        awaitQueuedJobs();
        // Waits until the API lists no interested object; the local preference must then be gone
        // too.
        await(() -> read("users/" + me + "/wine_preferences").getAsJsonArray("interested").size() == 0 ? true : null);
        assertEquals(0, WineDatabaseHelper.getUserWinePreferenceDao().count());
    }
}
