/*
 * Covers many secondary screens, each built with Robolectric from the intent its real caller would
 * send, then driven by clicks, typed text and menu items. Most tests begin with `signIn` or
 * `logWines`, which leave a fresh guest with an empty table of user vintages, and then save
 * vintages fetched from the API so that screens can read names and years from the local database.
 * Asynchronous results are waited for with `await`, with a lambda that returns null until the
 * expected state appears. Text in a view tree is checked with `texts` after a `layout` pass, so
 * that list rows have been created before they are read.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

import androidx.lifecycle.Lifecycle;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Corrections;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.views.ViewUtils;
import com.facebook.internal.FacebookInitProvider;
import com.squareup.picasso.PicassoProvider;
import com.soltator.wine_adventure.activities.SelneNiaActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import app.api.ApiClient;
import app.analytics2.EventTracker;
import app.auth2.WineListType;
import app.database.WineDatabaseHelper;
import app.vintage.FeatureFlag;
import app.vintage.RemoteConfigManager;
import app.vintage.UserVintageUtils;
import app.vintage.VintageHelper;
import soltator.web.app.R;
import standin.rest.StandInTest;

/** The user's wine lists, the reviews of a vintage, the email change and the adventure deep link. */
public class MoreScreensATest extends StandInTest {

    /**
     * Runs before every test, because several screens load images through Picasso or read the
     * Facebook SDK, and both start from their own content providers.
     */
    @Before
    public void startPicassoAndFacebook() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The share card reads the Facebook SDK's token: its own provider starts it, as Android does.
        Robolectric.setupContentProvider(FacebookInitProvider.class, "soltator.web.app.FacebookInitProvider");
    }

    /**
     * Builds an explicit intent for the screen, the same way each test's real caller would address
     * it.
     */
    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /**
     * Started activities are queued on the application's shadow, so each call returns the next
     * launch not yet read. Tests that expect several launches therefore read them in order.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Signs in as a new guest, with the user's wines of earlier tests gone, once the sign-in's jobs are done. */
    private static void signIn() throws Exception {
        // Deleting only after the queued jobs have run stops a job left over from the sign-in from
        // adding user vintages after the table has been emptied.
        signInAsGuest();
        awaitQueuedJobs();
        WineDatabaseHelper.getUserVintageDao().deleteAll();
    }

    /** Signs in and keeps the API's vintages as the user's wines, each logged a minute after the one before. */
    private static void logWines(long... vintageIds) throws Exception {
        signIn();
        // Each wine is logged 60000 ms after the one before it. For `logWines(9101, 9102)`, 9101
        // gets the base time and 9102 gets the base time plus 60000, so 9102 counts as the newer
        // one.
        long minute = 0;
        for (long id : vintageIds) {
            // Each vintage is fetched from the API and saved locally first, so that the list
            // screens can join the user vintage to its wine's name and year.
            VintageHelper.saveVintage(ApiClient.getInstance().getService().getVintageDetails(String.valueOf(id), true, null, false, null, null, null).execute().body(), false);
            UserVintage mine = new UserVintage();
            mine.setUser_id(CoreApplication.getCurrentUserId());
            mine.setVintage_id(id);
            mine.setCellar_count(0);
            mine.setCreated_at(new Date(1_700_000_000_000L + 60_000L * minute++));
            WineDatabaseHelper.getUserVintageDao().insert(mine);
        }
    }

    /**
     * Returns the list's text once the rows show the wine's name, which means both the data load
     * and row binding have finished. The window is laid out again on every poll, because rows are
     * only created during layout.
     */
    private static String listed(BaseWineListActivity screen) throws Exception {
        return await(() -> {
            layout(1920, screen.getWindow().getDecorView());
            String shown = texts(screen.listFragment.recyclerView);
            return shown.contains("Reserva Tinto") ? shown : null;
        });
    }

    /**
     * 9102 (2018) is logged a minute after 9101 (2015), so newest first means "2018" must come
     * before "2015" in the joined text.
     */
    @Test
    public void myWinesListsTheUsersWinesNewestFirst() throws Exception {
        logWines(9101, 9102);
        // As the main screen's my-wines entry opens it.
        MyWineListActivity screen = Robolectric.buildActivity(MyWineListActivity.class, intent(MyWineListActivity.class)).setup().get();
        String shown = listed(screen);
        assertTrue(shown, shown.indexOf("2018") >= 0 && shown.indexOf("2018") < shown.indexOf("2015"));
        // My wines hides the sort-and-filter control.
        assertEquals(View.GONE, screen.findViewById(R.id.sort_and_filter).getVisibility());
    }

    @Test
    public void myWinesWithNoWinesOpensTheCameraForAFirstScan() throws Exception {
        // `signIn` alone leaves the user with no wines, which brings up the first-scan button that
        // this test clicks.
        signIn();
        MyWineListActivity screen = Robolectric.buildActivity(MyWineListActivity.class, intent(MyWineListActivity.class)).setup().get();
        screen.findViewById(R.id.first_scan).performClick();
        assertEquals(CaptureCameraActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void otherVintagesListsOnlyTheUsersOtherVintagesOfTheWine() throws Exception {
        // The user logged three vintages of wine 91. The screen is opened from 9101, and that
        // vintage must be left out of the list.
        logWines(9101, 9102, 9103);
        // As the wine page's other-vintages row (OtherVintagesClickListener) opens it from the 2015 vintage.
        Intent open = intent(MyLogRelatedWines.class).putExtra("title", "Other vintages")
                .putExtra("arg_vintage_detail_type", VintageDetailsActivity.LogType.TYPE_LOG_OTHER_VINTAGES)
                .putExtra("VINTAGE_ID", 9101L).putExtra("wine_id", 91L);
        MyLogRelatedWines screen = Robolectric.buildActivity(MyLogRelatedWines.class, open).setup().get();
        assertEquals("Other vintages", screen.getSupportActionBar().getTitle().toString());
        String shown = listed(screen);
        assertTrue(shown, shown.contains("2018") && shown.contains("2020") && !shown.contains("2015"));
        // Newest year first.
        assertTrue(shown, shown.indexOf("2020") < shown.indexOf("2018"));
    }

    @Test
    public void allReviewsListsTheVintagesReviewsFromTheApi() throws Exception {
        signIn();
        // One review is placed in the API under vintage 9101's reviews, so the list should end
        // with exactly one row.
        store("vintages/9101/reviews/1", "{\"id\": 1, \"rating\": 4.5, \"note\": \"Dark cherry and smoke\"}");
        // As the wine page's all-reviews link (AllReviewsClickListener) opens it.
        AllReviewActivity screen = Robolectric.buildActivity(AllReviewActivity.class, intent(AllReviewActivity.class).putExtra("VINTAGE_ID", 9101L)).setup().get();
        ListView list = screen.findViewById(R.id.list_view);
        await(() -> list.getCount() == 1 ? true : null);
        // The row joins the rating and the note with two spaces.
        assertEquals("4.5  Dark cherry and smoke", list.getItemAtPosition(0));
    }

    @Test
    public void changeEmailStoresTheNewAddressAndRefusesAMalformedOne() throws Exception {
        signIn();
        ChangeEmailActivity screen = Robolectric.buildActivity(ChangeEmailActivity.class, intent(ChangeEmailActivity.class)).setup().get();
        // A malformed address must keep the screen open, which shows that the done action refused
        // it.
        screen.emailInput.setText("not-an-address");
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_done));
        assertFalse(screen.isFinishing());

        screen.emailInput.setText("ann@example.com");
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_done));
        await(() -> screen.isFinishing() ? true : null);
        // The accepted address is checked in the API's user record rather than on the screen,
        // proving that it was sent.
        assertEquals("ann@example.com", read("users/" + CoreApplication.getCurrentUserId()).get("email").getAsString());
    }

    /**
     * Three links are handled. A link to an adventure with `intro=TRUE` opens that adventure with
     * its id and the intro flag. A path going past the adventure's id opens the library. An intent
     * with no data opens the main screen at tab 1. In every case this screen only forwards the
     * link.
     */
    @Test
    public void theAdventureLinkOpensTheAdventureTheLibraryOrTheMainScreen() {
        // As RedirectActivity hands on a link to an adventure.
        Intent one = intent(SelneNiaIntermediateActivity.class).setData(Uri.parse("https://cellarly.example/adventures/42?intro=TRUE"));
        SelneNiaIntermediateActivity screen = Robolectric.buildActivity(SelneNiaIntermediateActivity.class, one).setup().get();
        Intent adventure = nextStarted();
        assertEquals(SelneNiaActivity.class.getName(), adventure.getComponent().getClassName());
        assertEquals(42L, adventure.getLongExtra("ARG_ADVENTURE_ID", 0));
        assertTrue(adventure.getBooleanExtra("ARG_ADVENTURE_INTRO", false));
        assertTrue(screen.isFinishing());

        Robolectric.buildActivity(SelneNiaIntermediateActivity.class,
                intent(SelneNiaIntermediateActivity.class).setData(Uri.parse("https://cellarly.example/adventures/42/steps"))).setup();
        assertEquals(SelneNiaLibraryActivity.class.getName(), nextStarted().getComponent().getClassName());

        Robolectric.buildActivity(SelneNiaIntermediateActivity.class, intent(SelneNiaIntermediateActivity.class)).setup();
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(1, main.getIntExtra("show_tab", 0));
    }

    /** Keeps the API's vintage on the phone, as the wine page does once it has loaded it. */
    private static void saveVintage(long id) throws Exception {
        VintageHelper.saveVintage(ApiClient.getInstance().getService().getVintageDetails(String.valueOf(id), true, null, false, null, null, null).execute().body(), false);
    }

    /**
     * The seen flag's key joins the card number and the user id with no separator. For card 3 and
     * user 12 the key is "EngagementCard-312".
     */
    private static String seenKey(int card) {
        return "EngagementCard-" + card + CoreApplication.getCurrentUserId();
    }

    @Test
    public void aStyleEngagementCardNamesTheStyleAndItsButtonOpensTheStylePage() throws Exception {
        // Card 3 with a style id and name must show its title and record itself as seen as soon as
        // it is created.
        signIn();
        // As the wine page opens a rating card for a wine of a known style.
        Intent open = intent(EngagementActivity.class).putExtra(EngagementActivity.ARG_ENGAGEMENT_ID, 3)
                .putExtra("engagement_wine_style_id", 77L).putExtra("engagement_wine_style", "Rioja Red");
        EngagementActivity card = Robolectric.buildActivity(EngagementActivity.class, open).setup().get();
        assertEquals(card.getString(R.string.engagement_card_3_title), ((TextView) card.findViewById(R.id.title)).getText().toString());
        assertTrue(CoreApplication.instance.getWineListPreferences().getBoolean(seenKey(3), false));

        card.findViewById(R.id.button).performClick();
        Intent style = nextStarted();
        assertEquals("com.soltator.elbevik.activities.StylePageDetailActivity", style.getComponent().getClassName());
        // The style page receives the style id from the intent extra as `object_id`.
        assertEquals(77L, style.getLongExtra("object_id", 0));
        assertTrue(card.isFinishing());
    }

    @Test
    public void aRankCardsButtonNamesTheUsersCountryAndOpensTheRanking() throws Exception {
        signIn();
        // The stored country code "fr" must appear as the country's name in the button text.
        CoreApplication.instance.getWineListPreferences().edit().putString("pref_key_country", "fr").apply();
        EngagementActivity card = Robolectric.buildActivity(EngagementActivity.class, intent(EngagementActivity.class).putExtra(EngagementActivity.ARG_ENGAGEMENT_ID, 6)).setup().get();
        assertTrue(((TextView) card.findViewById(R.id.button)).getText().toString().contains("France"));

        card.findViewById(R.id.button).performClick();
        assertEquals("com.soltator.activities.RankActivity", nextStarted().getComponent().getClassName());
    }

    @Test
    public void theBuyCardOffersTheCheapestPriceFromTheMerchant() throws Exception {
        signIn();
        // Two prices in the same currency, 30 and 18, are handed over. The button must show only
        // the 18, which proves the card picks the lower amount.
        CheckoutPriceBackend dear = new CheckoutPriceBackend();
        dear.amount = 30;
        dear.currency = java.util.Currency.getInstance("USD");
        CheckoutPriceBackend cheap = new CheckoutPriceBackend();
        cheap.amount = 18;
        cheap.currency = dear.currency;
        Intent open = intent(EngagementActivity.class).putExtra(EngagementActivity.ARG_ENGAGEMENT_ID, 19)
                .putExtra("arg_merchant_name", "Cellar Door").putExtra("arg_checkout_prices", new ArrayList<>(Arrays.asList(dear, cheap)));
        EngagementActivity card = Robolectric.buildActivity(EngagementActivity.class, open).setup().get();
        // A buy card swaps the generic button for the buy button, and names the merchant in its
        // text.
        assertEquals(View.GONE, card.findViewById(R.id.button).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.vc_buy_button).getVisibility());
        assertEquals(card.getString(R.string.buy_today_from_x, "Cellar Door"), ((TextView) card.findViewById(R.id.text)).getText().toString());
        String price = ((TextView) card.findViewById(R.id.vc_buy_button)).getText().toString();
        assertTrue(price, price.contains("18") && !price.contains("30"));
    }

    @Test
    public void theSimilarWinesCardDescribesTheWineAndItsDismissIsRemembered() throws Exception {
        signIn();
        // Both the card's vintage and the similar vintage are saved locally, because the card
        // reads them from the phone and not from the API.
        saveVintage(9101);
        saveVintage(9102);
        // As the wine page opens card 16 with the similar wines it found.
        Intent open = intent(EngagementExplorerActivity.class).putExtra(EngagementActivity.ARG_ENGAGEMENT_ID, 16)
                .putExtra(EngagementExplorerActivity.ARG_VINTAGE, 9101L).putExtra("similar_wines", new ArrayList<>(Arrays.asList(9102L)));
        EngagementExplorerActivity card = Robolectric.buildActivity(EngagementExplorerActivity.class, open).setup().get();
        assertEquals(Lifecycle.State.RESUMED, card.getLifecycle().getCurrentState());
        assertTrue(card.subtitleView.getText().toString(), card.subtitleView.getText().toString().contains("4.1"));
        assertEquals(1, card.similarWinesView.getAdapter().getItemCount());

        // Closing stores the same seen flag that opening a card stores, so the card is not offered
        // again.
        card.closeButton.performClick();
        assertTrue(CoreApplication.instance.getWineListPreferences().getBoolean(seenKey(16), false));
        assertTrue(card.isFinishing());
    }

    @Test
    public void theSimilarWinesCardOfAVintageNotOnThePhoneCloses() throws Exception {
        signIn();
        // Vintage 404 was never saved, so the card finishes during setup instead of showing.
        Intent open = intent(EngagementExplorerActivity.class).putExtra(EngagementActivity.ARG_ENGAGEMENT_ID, 16)
                .putExtra(EngagementExplorerActivity.ARG_VINTAGE, 404L).putExtra("similar_wines", new ArrayList<>(Arrays.asList(9102L)));
        assertTrue(Robolectric.buildActivity(EngagementExplorerActivity.class, open).setup().get().isFinishing());
    }

    @Test
    public void theShareCardShowsTheRatingAndClosesWithoutAUserVintage() throws Exception {
        signIn();
        saveVintage(9101);
        // The user's rated scan of the wine, as the scan leaves it.
        LabelScan scan = new LabelScan();
        // The scan's image id is what the share card shows as the label picture, and the user
        // vintage links to it through its local label id.
        scan.setImage_id("//images.example/labels/1.jpg");
        UserVintage rated = new UserVintage();
        rated.setUser_id(CoreApplication.getCurrentUserId());
        rated.setVintage_id(9101L);
        rated.setLocal_label_id(WineDatabaseHelper.getLabelScanDao().insert(scan));
        long local = WineDatabaseHelper.getUserVintageDao().insert(rated);
        // As the wine page opens a share card after a rating.
        Intent open = intent(EngagementSocialActivity.class).putExtra(EngagementActivity.ARG_ENGAGEMENT_ID, 17)
                .putExtra(EngagementExplorerActivity.ARG_VINTAGE, 9101L).putExtra(EngagementSocialBaseActivity.ARG_CURRENT_RATING, 4.5f)
                .putExtra("LOCAL_USER_VINTAGE_ID", local);
        EngagementSocialActivity card = Robolectric.buildActivity(EngagementSocialActivity.class, open).setup().get();
        assertEquals(4.5f, card.ratingBar.getRating(), 0.01f);
        // The wine's name is combined with the vintage year, and the winery is given separately.
        assertEquals("Reserva Tinto 2015", card.wineName);
        assertEquals("Bodega del Valle", card.wineryName);
        card.findViewById(R.id.close).performClick();
        assertTrue(card.isFinishing());

        // A local user vintage id that was never inserted (local + 100) makes the card finish at
        // once.
        assertTrue(Robolectric.buildActivity(EngagementSocialActivity.class, intent(EngagementSocialActivity.class)
                .putExtra("LOCAL_USER_VINTAGE_ID", local + 100)).setup().get().isFinishing());
    }

    @Test
    public void theShareCardOfACorrectedWineNotOnThePhoneNamesTheCorrectedWinery() throws Exception {
        signIn();
        // The user vintage has no vintage id, so the card must build its name from the correction
        // row alone: the winery "Corrected Estate" and the year "2015" give "Corrected Estate
        // 2015".
        UserVintage corrected = new UserVintage();
        corrected.setUser_id(CoreApplication.getCurrentUserId());
        long local = WineDatabaseHelper.getUserVintageDao().insert(corrected);
        WineDatabaseHelper.getCorrectionsDao().insert(new Corrections(local, null, null, "2015", null, null, "Corrected Estate"));
        EngagementSocialActivity card = Robolectric.buildActivity(EngagementSocialActivity.class, intent(EngagementSocialActivity.class)
                .putExtra(EngagementActivity.ARG_ENGAGEMENT_ID, 17).putExtra("LOCAL_USER_VINTAGE_ID", local)).setup().get();
        assertEquals("Corrected Estate 2015", card.wineName);
    }

    @Test
    public void friendsReviewsNamesTheVintageAndOffersToAddTheUsersOwnReview() throws Exception {
        signIn();
        saveVintage(9101);
        // As the wine page's friends' reviews link (FriendsReviewClickListener) opens it.
        FriendsReviewActivity screen = Robolectric.buildActivity(FriendsReviewActivity.class, intent(FriendsReviewActivity.class).putExtra("VINTAGE_ID", 9101L)).setup().get();
        assertEquals("Reserva Tinto 2015", screen.getSupportActionBar().getSubtitle().toString());
        // No followed user's review and none of the user's: only the add-a-review row.
        assertEquals(1, screen.reviewList.getAdapter().getItemCount());
        // View type 1 is the add-your-own-review row, and it is the only row when neither followed
        // users nor the user have reviewed the vintage.
        assertEquals(1, screen.reviewList.getAdapter().getItemViewType(0));

        // An unknown vintage (404) makes the screen finish, in the same way as the share and
        // similar-wines cards do.
        assertTrue(Robolectric.buildActivity(FriendsReviewActivity.class, intent(FriendsReviewActivity.class).putExtra("VINTAGE_ID", 404L)).setup().get().isFinishing());
    }

    @Test
    public void theLabelImageOffersTheWishlistAndTogglingItWishlistsTheWine() throws Exception {
        signIn();
        saveVintage(9101);
        // As the wine page opens its label full screen.
        AppCompatActivity winePage = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The activity is opened through the helper that the wine page uses, and the intent it
        // produces is then replayed, so the arguments cross through the intent just as they would
        // in the app.
        ViewUtils.startShowImageActivity(winePage, "https://images.example/labels/9101.jpg", new View(winePage),
                new ShowImageActivity.ShowImageArgs(null, 9101L, null, null, null, CoreApplication.getCurrentUserId(), null, null, null));
        Intent open = shadowOf(winePage).getNextStartedActivity();
        ShowImageActivity screen = Robolectric.buildActivity(ShowImageActivity.class, open).setup().get();
        ToggleButton wishlist = screen.findViewById(R.id.wish_list);
        assertEquals(View.VISIBLE, wishlist.getVisibility());
        assertFalse(wishlist.isChecked());
        // Passing only a vintage id and the user id shows the wishlist toggle, while the checkout
        // button stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.checkout).getVisibility());

        wishlist.setChecked(true);
        // Toggling writes in the background. The wait ends once the stored user vintage counts as
        // wishlisted for vintage 9101.
        await(() -> UserVintageUtils.isWishlisted(UserVintageUtils.findByVintageId(9101L), WineDatabaseHelper.getVintageDao().load(9101L)) ? true : null);
        // The queued work started by the toggle is allowed to finish inside this test, so it does
        // not run into the next one.
        awaitQueuedJobs();
    }

    @Test
    public void theCurrencyPickerListsTheApisCurrenciesAndHandsTheChosenOneBack() throws Exception {
        signIn();
        // Clearing the stored currencies forces the screen to fetch them from the API. The count
        // check below then proves that it stored all three.
        WineDatabaseHelper.getDbCurrencyDao().deleteAll();
        SelectCurrencyActivity screen = Robolectric.buildActivity(SelectCurrencyActivity.class, intent(SelectCurrencyActivity.class).putExtra("CurrencyCode", "EUR")).setup().get();
        // None stored yet: the API's currencies are stored and listed, each under its initial.
        await(() -> screen.sectionAdapter != null ? true : null);
        assertEquals(3, WineDatabaseHelper.getDbCurrencyDao().count());
        layout(1920, screen.getWindow().getDecorView());
        // The list mixes initial-letter headers with `Currency` rows, so the loop finds USD's
        // position by type and code. It stays at -1 if USD is missing.
        int dollar = -1;
        for (int i = 0; i < screen.currencyListView.getCount(); i++) {
            if (screen.currencyListView.getItemAtPosition(i) instanceof java.util.Currency
                    && "USD".equals(((java.util.Currency) screen.currencyListView.getItemAtPosition(i)).getCurrencyCode())) {
                dollar = i;
            }
        }
        // `getChildAt` counts only the visible rows, so the adapter position is shifted by the
        // first visible one. For example, position 5 with first visible 2 gives child 3.
        View row = screen.currencyListView.getChildAt(dollar - screen.currencyListView.getFirstVisiblePosition());
        assertTrue(texts(row), texts(row).contains("USD"));
        screen.currencyListView.performItemClick(row, dollar, dollar);
        assertTrue(screen.isFinishing());
        assertEquals("USD", shadowOf(screen).getResultIntent().getStringExtra("CurrencyCode"));
    }

    @Test
    public void feedbackIsDoneOnlyWithAComment() {
        FeedbackFormActivity screen = Robolectric.buildActivity(FeedbackFormActivity.class, intent(FeedbackFormActivity.class).putExtra("rating", 2.5f)).setup().get();
        // A rating of 2.5 passed in the intent is expected to arrive as 2 on the screen.
        assertEquals(2, screen.rating);
        // A comment made only of spaces must keep done disabled, so blank input counts as no
        // comment.
        screen.commentField.setText("   ");
        assertFalse(screen.doneMenuItem.isEnabled());
        screen.commentField.setText("Show the vintages first");
        assertTrue(screen.doneMenuItem.isEnabled());
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_done));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aTweaksLinkStoresItsOverridesAndRestartsTheApp() {
        Intent link = intent(OverrideTweaksActivity.class).setData(Uri.parse("cellarly://tweaks?engagement_delay=5"));
        OverrideTweaksActivity screen = Robolectric.buildActivity(OverrideTweaksActivity.class, link).setup().get();
        // The link's query parameter is stored as an override under its own name, with its value
        // kept as the string "5".
        assertEquals("5", RemoteConfigManager.getInstance().getOverrides().get("engagement_delay"));
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(screen.isFinishing());

        // Without a link it lists the flags to override.
        OverrideTweaksActivity list = Robolectric.buildActivity(OverrideTweaksActivity.class, intent(OverrideTweaksActivity.class)).setup().get();
        // Opened without data, the screen lists one row per `FeatureFlag` value.
        assertEquals(FeatureFlag.values().length, list.adapter.getItemCount());
    }

    @Test
    public void aboutShowsTheVersionAndMailsABugReport() throws Exception {
        // The storage permission is granted first, because the bug report is built after it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class, intent(AboutActivity.class)).setup().get();
        assertEquals(screen.getString(R.string.app_name) + " 8.19.3", ((TextView) screen.findViewById(R.id.version)).getText().toString());
        screen.findViewById(R.id.bug_report).performClick();
        Intent chooser = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The send intent sits inside a chooser, so it is unwrapped from `EXTRA_INTENT` before its
        // subject and text are checked.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(screen.getString(R.string.feedback_email_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String report = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The report's text starts with the device line and names the current user id.
        assertTrue(report, report.startsWith("Device: ") && report.contains("User: " + com.soltator.CoreApplication.getCurrentUserId()));
    }

    @Test
    public void theAverageRatingExplanationExplainsAndClosesOnX() {
        AverageRatingActivity screen = Robolectric.buildActivity(AverageRatingActivity.class, intent(AverageRatingActivity.class)).setup().get();
        // `texts` joins each view's text followed by a bar, so the title and the start of the
        // explanation appear as one string.
        assertTrue(texts(screen.getWindow().getDecorView()).contains("Average rating|The average of every rating"));
        screen.findViewById(R.id.close_button).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theBuyingOptionsListTheMerchantsOfTheWine() throws Exception {
        signIn();
        saveVintage(9101);
        // As the wine page's all-buying-options row (BuyItemAdapter.openTalleLia) opens it.
        Intent open = intent(TalleLiaActivity.class).putExtra("VINTAGE_ID", 9101L).putExtra("wine_id", 91L).putExtra("requested_vintage_id", 9101L);
        TalleLiaActivity screen = Robolectric.buildActivity(TalleLiaActivity.class, open).setup().get();
        // The merchant list arrives asynchronously, so the window is laid out again and its text
        // re-read until the merchant's name appears.
        String shown = await(() -> {
            layout(1920, screen.getWindow().getDecorView());
            String all = texts(screen.getWindow().getDecorView());
            return all.contains("Cellar Door") ? all : null;
        });
        assertTrue(shown, shown.contains("Reserva Tinto 2015|") && shown.contains("$18.50|"));
    }

    @Test
    public void myWinesOfAStyleListOnlyTheRatedWinesOfThatStyle() throws Exception {
        // Both vintages belong to wine 91. Giving that wine style 501 puts both of them in the
        // style, so the review on 9102 alone decides which one is listed.
        logWines(9101, 9102);
        WineStyle style = new WineStyle();
        style.setId(501L);
        style.setRegional_name("Rioja");
        style.setVarietal_name("Tempranillo");
        WineDatabaseHelper.getWineStyleDao().insert(style);
        Wine wine = WineDatabaseHelper.getWineDao().load(91L);
        wine.setStyle_id(501L);
        WineDatabaseHelper.getWineDao().update(wine);
        // The user rated the 2018 only.
        Review review = new Review();
        review.setRating(4f);
        // Only 9102's user vintage gets a review with a rating, which makes it the one rated wine
        // of the style.
        UserVintage rated = WineDatabaseHelper.getUserVintageDao().queryBuilder().where(UserVintageDao.Properties.Vintage_id.eq(9102L)).unique();
        rated.setReview_id(WineDatabaseHelper.getReviewDao().insert(review));
        WineDatabaseHelper.getUserVintageDao().update(rated);

        MyWineStyleActivity screen = Robolectric.buildActivity(MyWineStyleActivity.class, intent(MyWineStyleActivity.class).putExtra("style_id", 501L)).setup().get();
        // The action bar shows the style's regional name as its title and the varietal name as its
        // subtitle.
        assertEquals("Rioja", screen.getSupportActionBar().getTitle().toString());
        assertEquals("Tempranillo", screen.getSupportActionBar().getSubtitle().toString());
        String shown = listed(screen);
        assertTrue(shown, shown.contains("2018") && !shown.contains("2015"));
    }

    @Test
    public void withNoStylesRatedTheStylesListRecommendsStylesAndOpensOne() throws Exception {
        signIn();
        // With no styles stored for the user, the screen falls back to the API's recommendations
        // for this user.
        WineDatabaseHelper.getUserWineStyleDao().deleteAll();
        WineStyle style = new WineStyle();
        style.setId(502L);
        style.setName("Spanish Rioja Red");
        // The recommendation returns only the id 502, so the style must already be stored locally
        // for its name to be shown.
        WineDatabaseHelper.getWineStyleDao().insertOrReplace(style);
        store("users/" + CoreApplication.getCurrentUserId() + "/wine-styles/_recommend", "[502]");

        AllWinesStylesActivity screen = Robolectric.buildActivity(AllWinesStylesActivity.class, intent(AllWinesStylesActivity.class)).setup().get();
        // The wait is for the recommendations adapter to be set, not merely for the list to be
        // filled.
        await(() -> screen.myStylesList.getAdapter() == screen.recommendations && screen.recommendations != null ? true : null);
        assertEquals(1, screen.myStylesList.getCount());
        layout(1920, screen.getWindow().getDecorView());
        assertTrue(texts(screen.myStylesList), texts(screen.myStylesList).contains("Spanish Rioja Red|"));

        screen.myStylesList.performItemClick(screen.myStylesList.getChildAt(0), 0, 0);
        Intent page = nextStarted();
        assertEquals("com.soltator.elbevik.activities.StylePageDetailActivity", page.getComponent().getClassName());
        assertEquals(502L, page.getLongExtra("object_id", 0));
    }

    @Test
    public void theWineListsSortKeepsTheChosenSort() throws Exception {
        signIn();
        // Sorting type 0 is set first, so the value of 1 read at the end can only come from
        // choosing Price and confirming.
        CoreApplication.instance.getWineListPreferences().edit().putInt("all_wines_sorting_type", 0).apply();
        SortAndFilterRecyclerViewActivity screen = Robolectric.buildActivity(SortAndFilterRecyclerViewActivity.class,
                intent(SortAndFilterRecyclerViewActivity.class).putExtra("type", WineListType.ALL_WINES)).setup().get();
        View shown = await(() -> {
            layout(1920, screen.getWindow().getDecorView());
            // The lambda returns null until the Price option has been laid out and is clickable,
            // and only then is it clicked.
            return clickableWithText(screen.recyclerView, "Price");
        });
        shown.performClick();
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_done));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(1, CoreApplication.instance.getWineListPreferences().getInt("all_wines_sorting_type", 0));
    }

    @Test
    public void theAddressTestScreenBuildsTheFormOfTheTypedCountry() throws Exception {
        signIn();
        AddressValidationTestActivity screen = Robolectric.buildActivity(AddressValidationTestActivity.class, intent(AddressValidationTestActivity.class)).setup().get();
        ((TextView) screen.findViewById(R.id.country_code)).setText("se");
        screen.findViewById(R.id.build_button).performClick();
        // The country's format from the API: a row for each of its two groups of fields.
        android.view.ViewGroup fields = screen.findViewById(R.id.address_fields);
        // The API's address format for the country yields two groups of fields, which become two
        // rows once the request has returned.
        await(() -> fields.getChildCount() == 2 ? true : null);
        assertEquals("SE", screen.selectedFieldName);
    }

    @Test
    public void theTrackingOverviewShowsTheTrackedEvents() {
        // The event is tracked before the screen opens, so its list has to include events recorded
        // earlier.
        EventTracker.track("Opened the tracking overview test");
        TrackingOverviewActivity screen = Robolectric.buildActivity(TrackingOverviewActivity.class, intent(TrackingOverviewActivity.class)).setup().get();
        layout(1920, screen.getWindow().getDecorView());
        String shown = texts(screen.findViewById(R.id.override_tweaks_recyclerview));
        assertTrue(shown, shown.contains("Opened the tracking overview test"));
    }

    @Test
    public void thePercentileOverridesListTheStoredPercentilesAndStoreATypedValue() {
        // Only keys beginning with "percentile-" are listed, with that prefix removed. The key
        // "other" is therefore absent, and "percentile-price" shows as "price" with the value 40.
        CoreApplication.instance.getWineListPreferences().edit().putInt("percentile-price", 40).putInt("other", 3).apply();
        OverridePercentileActivity screen = Robolectric.buildActivity(OverridePercentileActivity.class, intent(OverridePercentileActivity.class)).setup().get();
        layout(1920, screen.getWindow().getDecorView());
        assertEquals("price|40|", texts(screen.recyclerView));
        ((TextView) screen.recyclerView.getChildAt(0).findViewById(R.id.value)).setText("55");
        assertEquals(55, CoreApplication.instance.getWineListPreferences().getInt("percentile-price", 0));
    }

    @Test
    public void theSecretTestScreenListsTheFlagsAndOpensTheTypedVintage() throws Exception {
        signIn();
        SecretTestActivity screen = Robolectric.buildActivity(SecretTestActivity.class, intent(SecretTestActivity.class)).setup().get();
        // The remote-config text opens with a header line, followed by one line per flag, starting
        // with the first `FeatureFlag` value.
        assertTrue(screen.remoteConfigText.getText().toString().startsWith("Firebase Remote Config\n" + FeatureFlag.values()[0] + " -> "));
        screen.vintageIdField.setText("9101");
        screen.showDetailsButton.performClick();
        Intent page = await(() -> nextStarted());
        assertEquals(VintageDetailsActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(9101L, page.getLongExtra("VINTAGE_ID", 0));
        // The typed vintage id is also kept in preferences, so the field can be refilled next
        // time.
        assertEquals("9101", CoreApplication.instance.getWineListPreferences().getString("_vintage_id", null));
    }

    @Test
    public void compareWinesShowsTheMatchedAndTheFailedScansAndOpensTheMatchedWine() throws Exception {
        signIn();
        saveVintage(9101);
        // Stored comparisons are cleared, so that the screen lists only the two added below.
        WineDatabaseHelper.getQuickCompareDao().deleteAll();
        // As a scan to compare keeps it: the label scan and its compare.
        for (Long vintageId : new Long[] {9101L, null}) {
            LabelScan scan = new LabelScan();
            scan.setVintage_id(vintageId);
            if (vintageId == null) scan.setUpload_status(com.soltator.databasemanager.othermodels.UploadStatus.Failed);
            com.soltator.databasemanager.vivinomodels.QuickCompare compare = new com.soltator.databasemanager.vivinomodels.QuickCompare();
            compare.setLabel_id(WineDatabaseHelper.getLabelScanDao().insert(scan));
            WineDatabaseHelper.getQuickCompareDao().insert(compare);
        }
        CompareWinesActivity screen = Robolectric.buildActivity(CompareWinesActivity.class, intent(CompareWinesActivity.class)).setup().get();
        layout(1920, screen.getWindow().getDecorView());
        String shown = texts(screen.recyclerView);
        // The matched scan shows its wine's name and year, and the failed scan shows the generic
        // error text.
        assertTrue(shown, shown.contains("Reserva Tinto 2015") && shown.contains(screen.getString(R.string.oops_error)));

        // The first child is the matched scan, and tapping its card opens that vintage's page.
        screen.recyclerView.getChildAt(0).findViewById(R.id.card).performClick();
        Intent page = nextStarted();
        assertEquals(VintageDetailsActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(9101L, page.getLongExtra("VINTAGE_ID", 0));
    }

    @Test
    public void aTypedWineIdWinsOverTheVintageIdAndOpensTheNewVintage() throws Exception {
        signIn();
        SecretTestActivity screen = Robolectric.buildActivity(SecretTestActivity.class, intent(SecretTestActivity.class)).setup().get();
        // A wine id and a year are typed together with the vintage id. The screen must then create
        // a vintage of wine 91 for 2019, and open that one instead of 9101.
        screen.vintageIdField.setText("9101");
        screen.wineIdField.setText("91");
        screen.yearField.setText("2019");
        screen.showDetailsButton.performClick();
        Intent page = await(() -> nextStarted());
        long created = page.getLongExtra("VINTAGE_ID", 0);
        assertTrue(String.valueOf(created), created > 0 && created != 9101L);
        // The created vintage's year is read back from the API, proving that the vintage exists
        // there and was not just passed along in the intent.
        assertEquals("2019", read("vintages/" + created).get("year").getAsString());
    }
}
