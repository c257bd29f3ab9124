/*
 * Drives the app's screens, dialogs and reminder scheduling under Robolectric against the server
 * behind api.baseUrl(), checking both what each screen shows and what it sends, stores or
 * schedules. Tests that act for a user call signInAsGuest and awaitQueuedJobs first. Tests that
 * only need local rows wait on WineDatabaseHelper.initLatch. Screens are built with
 * Robolectric.buildActivity(...).setup() or added as fragments to a plain BaseFragmentActivity,
 * and the main looper is idled after clicks. Results that arrive asynchronously (alarms, server
 * records, loaded reviews) are polled through await with lambdas that yield null until the
 * expected state holds. The takeover tests use distinct banner ids, 7 to 14, so each reads back
 * only its own server record under banners/<id>.
 */
package com.soltator.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.LatestActivity;
import com.soltator.activities.WinerySponsorshipActivity;
import com.soltator.databasemanager.othermodels.RatingsDistribution;
import com.soltator.databasemanager.othermodels.Statistics;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.elbevik.activities.RegionPageDetailActivity;
import com.soltator.ratingexplainer.AverageRatingFragment;
import com.soltator.ratingexplainer.RatingsBreakDownFragment;
import com.soltator.restmanager.jsonModels.WinerySponsorshipBackend;
import org.robolectric.shadows.ShadowLooper;
import java.util.concurrent.TimeUnit;
import app.ui.adapters.ImageDetailsPagerAdapter;
import soltator.web.app.R;
import com.google.gson.JsonObject;
import com.soltator.activities.MainActivity;
import com.soltator.activities.TakeoverActivity;
import com.soltator.fragments.takeover.BandPromoFragment;
import com.soltator.fragments.takeover.SurveyFragment;
import com.soltator.jsonModels.Banner;
import com.soltator.models.AnswerOption;
import com.soltator.models.Band;
import com.soltator.models.BannerType;
import com.soltator.models.Image;
import com.soltator.models.MessageLocation;
import com.soltator.models.TakeoverBanner;
import com.soltator.models.TakeoverMessage;
import java.util.Arrays;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import com.soltator.dialogfragments.SignOutFromDialogFragment;
import com.soltator.settings.ConnectToTwitterActivity;
import com.soltator.dialogfragments.UserDataDialogFragment;
import org.robolectric.shadows.ShadowToast;
import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.dialogfragments.CommentBottomSheetDialogFragment;
import com.google.gson.Gson;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.fragments.takeover.WinePromoFragment;
import com.soltator.databasemanager.vivinomodels.StatisticsStatus;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.squareup.picasso.PicassoProvider;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import app.database.WineDatabaseHelper;
import app.jobs.AddWineJob;
import app.settings.RatingReminderManager;
import app.settings.ReminderInterval;
import standin.rest.StandInTest;

/** The remaining fragments, dialogs and settings parts, opened as the app opens them. */
public class MoreFragmentsBTest extends StandInTest {

    @Before
    public void startPicassoAndReminders() {
        // Registers Picasso's content provider by hand, since Robolectric doesn't start providers
        // on its own; without it, screens that load images through Picasso would have no context.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The application's reminder manager registered on the bus that StandInTest has just replaced.
        EventBus.getDefault().register(RatingReminderManager.instance);
    }

    @Test
    public void anAddedWineGetsARatingReminderThatNeverCancels() throws Exception {
        signInAsGuest();
        awaitQueuedJobs();
        // The row is inserted before the job is built, so the local id checked against the
        // reminder's extra below belongs to a stored wine.
        UserVintage added = addedWine(9101L);
        // The job is only constructed here; the test then waits for the alarm that follows from
        // it.
        new AddWineJob(added);
        ShadowAlarmManager alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class));
        // getNextScheduledAlarm is null until an alarm is set, so await returns the first alarm
        // that appears.
        ShadowAlarmManager.ScheduledAlarm alarm = await(alarms::getNextScheduledAlarm);
        // The alarm's operation is a PendingIntent; its shadow gives back the Intent the reminder
        // will deliver.
        Intent reminder = shadowOf(alarm.operation).getSavedIntent();
        // The default of 0 in getLongExtra makes a missing extra fail the comparison rather than
        // throw.
        assertEquals((long) added.getLocal_id(), reminder.getLongExtra("LOCAL_USER_VINTAGE_ID", 0));
        assertTrue(reminder.getBooleanExtra("ARG_IS_ONE_WINE", false));

        // Choosing "never" in the settings cancels it and forgets the wine.
        CoreApplication.instance.getWineListPreferences().edit().putInt("pref_key_rating_reminder", ReminderInterval.NEVER.ordinal()).apply();
        // The lambda yields true only once no alarm is scheduled, so the wait ends when the
        // reminder is cancelled.
        await(() -> alarms.getNextScheduledAlarm() == null ? true : null);
        // The stored wine id must also be removed from preferences, not just the alarm cancelled.
        await(() -> CoreApplication.instance.getWineListPreferences().contains("PREF_KEY_SET_USER_VINTAGE_ID") ? null : true);
    }
    @Test
    public void aSecondAddedWineTurnsTheReminderIntoOneAboutSeveralWines() throws Exception {
        signInAsGuest();
        awaitQueuedJobs();
        ShadowAlarmManager alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class));
        new AddWineJob(addedWine(9101L));
        // Waiting for the first alarm makes sure the first wine has been handled before the second
        // is added.
        await(alarms::getNextScheduledAlarm);
        UserVintage second = addedWine(9102L);
        new AddWineJob(second);
        // The first wine's alarm can still be the next one for a while, so this waits until the
        // scheduled intent names the second wine's local id.
        Intent reminder = await(() -> {
            ShadowAlarmManager.ScheduledAlarm next = alarms.getNextScheduledAlarm();
            Intent saved = next != null ? shadowOf(next.operation).getSavedIntent() : null;
            return saved != null && saved.getLongExtra("LOCAL_USER_VINTAGE_ID", 0) == second.getLocal_id() ? saved : null;
        });
        // With two wines the reminder carries the several-wines flag, and the one-wine extra is
        // left off altogether rather than set to false.
        assertTrue(reminder.getBooleanExtra("ARG_ARE_SEVERAL_WINES", false));
        assertFalse(reminder.hasExtra("ARG_IS_ONE_WINE"));
    }

    /**
     * Builds a user wine owned by the current user for the given vintage id and stores it through
     * the user-vintage DAO.
     */
    private static UserVintage addedWine(long vintageId) {
        UserVintage added = new UserVintage();
        added.setUser_id(CoreApplication.getCurrentUserId());
        added.setVintage_id(vintageId);
        WineDatabaseHelper.getUserVintageDao().insert(added);
        return added;
    }

    @Test
    public void theImagePagesShowTheRegionAndTheWineryAndOpenThem() throws Exception {
        // Fails the test if the database isn't ready within 20 seconds, since every DAO call below
        // needs it.
        assertTrue(WineDatabaseHelper.initLatch.await(20, TimeUnit.SECONDS));
        Region douro = new Region();
        douro.setId(41L);
        douro.setName("Douro");
        // The country code "pt" is what the region page is expected to render as "Portugal".
        douro.setCountry("pt");
        WineDatabaseHelper.getRegionDao().insertOrReplace(douro);
        Winery winery = new Winery();
        winery.setId(81L);
        winery.setName("Quinta do Vale");
        // Region id 41 ties the winery to the Douro row, which is why the winery page also shows
        // "Douro|Portugal|".
        winery.setRegion_id(41L);
        WineDatabaseHelper.getWineryDao().insertOrReplace(winery);
        WinerySponsorshipBackend article = new WinerySponsorshipBackend();
        // Only the winery id is set; it is what comes back out of the sponsorship screen's
        // serializable extra.
        article.wineryId = 81L;

        BaseFragmentActivity host = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        ViewPager2 pager = new ViewPager2(host);
        pager.setAdapter(new ImageDetailsPagerAdapter(host, 41L, 81L, article));
        host.setContentView(pager);
        // ViewPager2 creates its page fragments only after a layout pass, and idling the looper
        // then runs the pending fragment transactions.
        layout(1920, pager);
        ShadowLooper.idleMainLooper();
        View region = host.getSupportFragmentManager().getFragments().get(0).getView();
        // The expected texts end in "|", the separator that texts(...) places after each view's
        // text, so the match covers a whole label.
        assertTrue(texts(region), texts(region).contains("Douro, Portugal|"));
        clickableWithText(region, "Douro, Portugal").performClick();
        Intent regionPage = shadowOf(host).getNextStartedActivity();
        assertEquals(RegionPageDetailActivity.class.getName(), regionPage.getComponent().getClassName());
        // The region page is opened by the id set on the Region row, 41.
        assertEquals(41L, regionPage.getLongExtra("object_id", 0));

        // Jumping without smooth scrolling; the second page's fragment appears only after another
        // layout and looper pass.
        pager.setCurrentItem(1, false);
        layout(1920, pager);
        ShadowLooper.idleMainLooper();
        View wineryPage = await(() -> {
            // The fragment list can also hold the region page, so the winery page is picked out by
            // type and waited for until its view exists.
            for (Fragment f : host.getSupportFragmentManager().getFragments()) {
                if (f instanceof WineryImageDetailsFragment && f.getView() != null) {
                    return f.getView();
                }
            }
            return null;
        });
        assertTrue(texts(wineryPage), texts(wineryPage).contains("Quinta do Vale|Douro|Portugal|"));
        clickableWithText(wineryPage, "Read more").performClick();
        Intent read = shadowOf(host).getNextStartedActivity();
        assertEquals(WinerySponsorshipActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(81L, ((WinerySponsorshipBackend) read.getSerializableExtra("ARG_WINERY_SPONSORSHIP_BACKEND")).wineryId);
    }

    @Test
    public void theRatingExplainerPlacesTheAverageAndBreaksDownTheRatings() throws Exception {
        assertTrue(WineDatabaseHelper.initLatch.await(20, TimeUnit.SECONDS));
        Vintage vintage = new Vintage();
        vintage.setId(9101);
        vintage.setYear("2015");
        RatingsDistribution ratings = new RatingsDistribution();
        // Five stars once and four stars twice: three ratings, so the four-star share is 2 of 3,
        // which 66 below records as a truncated 66.67 percent.
        ratings.five = 1;
        ratings.four = 2;
        vintage.setRatings_distribution(ratings);
        WineDatabaseHelper.getVintageDao().insertOrReplace(vintage);
        Statistics statistics = new Statistics();
        // Average and count of the statistics passed to the average fragment; only the average, as
        // "3.9", is checked below.
        statistics.ratingsAverage = 3.9f;
        statistics.ratingsCount = 300;

        BaseFragmentActivity host = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        AverageRatingFragment average = new AverageRatingFragment();
        Bundle averageArgs = new Bundle();
        averageArgs.putSerializable("statistics", statistics);
        // The percent argument reappears as the number formatted into the pretty-good explanation
        // text.
        averageArgs.putInt("percent", 12);
        average.setArguments(averageArgs);
        RatingsBreakDownFragment breakdown = new RatingsBreakDownFragment();
        Bundle breakdownArgs = new Bundle();
        breakdownArgs.putLong("VINTAGE_ID", 9101L);
        breakdown.setArguments(breakdownArgs);
        // commitNow runs the transaction at once, so both fragments have views and are resumed
        // before the assertions.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, average).add(android.R.id.content, breakdown).commitNow();

        assertTrue(average.isResumed());
        assertEquals(host.getString(R.string.explain_pretty_good_text, 12), ((TextView) average.getView().findViewById(R.id.explain_text)).getText().toString());
        assertEquals("3.9", average.ratingText.getText().toString());
        // Two of three ratings have four stars; a star count that nobody gave opens nothing.
        assertEquals(66, breakdown.twoStarBar.getProgress());
        assertEquals("2", breakdown.fourRatingLabel.getText().toString());
        assertFalse(breakdown.threeStarLayout.isEnabled());
        // Clicking twoStarLayout opens the latest list with rate 4, the star count whose share
        // twoStarBar shows, along with the vintage id.
        breakdown.twoStarLayout.performClick();
        Intent fourStars = shadowOf(host).getNextStartedActivity();
        assertEquals(LatestActivity.class.getName(), fourStars.getComponent().getClassName());
        assertEquals(4, fourStars.getIntExtra("rate", 0));
        assertEquals(9101L, fourStars.getLongExtra("VINTAGE_ID", 0));
    }
    @Test
    public void aBandTakeoverPostsTheClickAndOpensTheBandOnTheMainScreen() throws Exception {
        signInAsGuest();
        awaitQueuedJobs();
        // takeover() supplies the image and the "Show me" and "Not now" buttons; the band and
        // title make it a complete band promo.
        TakeoverBanner takeover = takeover(BannerType.BAND_PROMO);
        takeover.title_message = "Summer reds";
        takeover.band = new Band();
        takeover.band.name = "Summer reds";
        // Banner id 7 is the server record the click is posted to, read back below as banners/7.
        TakeoverActivity screen = openTakeover(takeover, 7L);
        // The takeover activity holds the promo as its only fragment, so index 0 is the band page.
        BandPromoFragment page = (BandPromoFragment) screen.getSupportFragmentManager().getFragments().get(0);
        assertTrue(page.isResumed());
        assertTrue(texts(page.getView()), texts(page.getView()).contains("Summer reds|"));

        clickableWithText(page.getView(), "Show me").performClick();
        Intent main = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The band travels to the main screen as a serializable extra, checked by its name.
        assertEquals("Summer reds", ((Band) main.getSerializableExtra("takeover band")).name);
        // Opening the band also closes the takeover screen.
        assertTrue(screen.isFinishing());
        // The click is posted asynchronously, so the server record is awaited before its action is
        // checked.
        JsonObject posted = await(() -> read("banners/7"));
        assertEquals("click", posted.get("action").getAsString());
    }

    @Test
    public void aSurveyTakeoverPostsTheAnswerAndShowsItsMessage() throws Exception {
        signInAsGuest();
        awaitQueuedJobs();
        TakeoverBanner takeover = takeover(BannerType.SURVEY);
        takeover.question = "Which do you drink most?";
        // A banner-located message with no answer supplies the survey's heading; one
        // answer-located message is tied to the "red" option only.
        takeover.messages = Arrays.asList(message(MessageLocation.banner, null, "Which do you drink most?"), message(MessageLocation.answer, "red", "Reds it is"));
        AnswerOption red = new AnswerOption();
        red.option = "red";
        red.text = "Red wine";
        AnswerOption white = new AnswerOption();
        white.option = "white";
        white.text = "White wine";
        takeover.answer_options = Arrays.asList(red, white);
        TakeoverActivity screen = openTakeover(takeover, 8L);
        SurveyFragment page = (SurveyFragment) screen.getSupportFragmentManager().getFragments().get(0);
        // The survey's answer views need a layout pass before texts and click lookups can find
        // them.
        layout(1920, page.getView());
        assertTrue(texts(page.getView()), texts(page.getView()).contains("Which do you drink most?|"));
        // An answer with no message of its own leaves the survey as it is.
        clickableWithText(page.getView(), "White wine").performClick();
        assertTrue(texts(page.getView()), texts(page.getView()).contains("Which do you drink most?|"));

        clickableWithText(page.getView(), "Red wine").performClick();
        // After the red answer, its message is the first text on the page, replacing the question.
        assertTrue(texts(page.getView()), texts(page.getView()).startsWith("Reds it is|"));
        JsonObject posted = await(() -> read("banners/8"));
        // The posted record holds the chosen option's value, "red", not its label, together with
        // the question.
        assertEquals("red", posted.get("answer").getAsString());
        assertEquals("Which do you drink most?", posted.get("question").getAsString());
        // Lets the answer message's views settle before its "Thanks" button, set by message(), is
        // clicked.
        ShadowLooper.idleMainLooper();
        clickableWithText(page.getView(), "Thanks").performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aLinkedTwitterAccountIsUnlinkedAfterAskingAndAFailedSignInLinksNone() throws Exception {
        signInAsGuest();
        awaitQueuedJobs();
        // Marks an account as linked locally, and 278 stores the matching server record, so the
        // screen starts by asking to unlink.
        CoreApplication.instance.getWineListPreferences().edit().putString("twitter_user_name", "vinho").apply();
        store("users/_external/2", "{\"id\": 2, \"network\": \"twitter\"}");
        ConnectToTwitterActivity connect = Robolectric.buildActivity(ConnectToTwitterActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Setting up the connect screen shows a sign-out dialog under this tag; the positive
        // button confirms the unlink.
        SignOutFromDialogFragment ask = (SignOutFromDialogFragment) connect.getSupportFragmentManager().findFragmentByTag("signOutFromDialog");
        ((AlertDialog) ask.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The screen finishes once unlinking is done, after which both the server record and the
        // stored account name must be gone.
        await(() -> connect.isFinishing() ? true : null);
        assertNull(read("users/_external/2"));
        assertFalse(CoreApplication.instance.getWineListPreferences().contains("twitter_user_name"));

        // Unlinked, the screen signs in to Twitter; a failed sign-in closes it and links nothing.
        ConnectToTwitterActivity again = Robolectric.buildActivity(ConnectToTwitterActivity.class).setup().get();
        // setup() has already run onResume, so a screen that gave up during start-up is finishing
        // by the time it returns.
        assertTrue(again.isFinishing());
        assertFalse(CoreApplication.instance.getWineListPreferences().contains("twitter_user_name"));
        assertNull(read("users/_external/2"));
    }

    @Test
    public void theWebsiteDialogRefusesAnInvalidAddressAndSavesAValidOne() throws Exception {
        signInAsGuest();
        awaitQueuedJobs();
        BaseFragmentActivity host = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        UserDataDialogFragment dialog = new UserDataDialogFragment();
        Bundle args = new Bundle();
        // The field argument picks which user field the dialog edits; here it is the website.
        args.putString("arg_field", "pref_key_website");
        dialog.setArguments(args);
        dialog.show(host.getSupportFragmentManager(), UserDataDialogFragment.TAG);
        ShadowLooper.idleMainLooper();
        // getDialog is only non-null after the show transaction has run on the idled looper.
        AlertDialog shown = (AlertDialog) dialog.getDialog();

        dialog.commentsField.setText("not a site");
        // An invalid address keeps the dialog open and reports the invalidUrl toast instead of
        // saving.
        shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(shown.isShowing());
        assertEquals(host.getString(R.string.invalidUrl), ShadowToast.getTextOfLatestToast());

        dialog.commentsField.setText("https://vinho.example.com");
        shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(shown.isShowing());
        String path = "users/" + CoreApplication.getCurrentUserId();
        // The server write is asynchronous, so the user record is polled until it has a website
        // field.
        JsonObject user = await(() -> {
            JsonObject stored = read(path);
            return stored != null && stored.has("website") ? stored : null;
        });
        assertEquals("https://vinho.example.com", user.get("website").getAsString());
    }

    @Test
    public void theAliasDialogSavesTheNewAliasAndCloses() throws Exception {
        signInAsGuest();
        awaitQueuedJobs();
        BaseFragmentActivity host = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        UserDataDialogFragment dialog = new UserDataDialogFragment();
        Bundle args = new Bundle();
        // The same dialog class, edited here for the alias field.
        args.putString("arg_field", "pref_key_alias");
        dialog.setArguments(args);
        dialog.show(host.getSupportFragmentManager(), UserDataDialogFragment.TAG);
        ShadowLooper.idleMainLooper();
        AlertDialog shown = (AlertDialog) dialog.getDialog();

        dialog.commentsField.setText("Ann Cask");
        shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(shown.isShowing());
        // The alias is already in preferences when the dialog closes; the server copy is only
        // awaited afterwards.
        assertEquals("Ann Cask", CoreApplication.instance.getWineListPreferences().getString("pref_key_alias", null));
        String path = "users/" + CoreApplication.getCurrentUserId();
        // Comparing with a JsonPrimitive matches the stored alias as a JSON string value.
        await(() -> new com.google.gson.JsonPrimitive("Ann Cask").equals(read(path).get("alias")) ? true : null);
    }

    @Test
    public void deletingAnOwnCommentFromItsSheetRemovesItOnTheServer() throws Exception {
        signInAsGuest();
        awaitQueuedJobs();
        ActivityStatistics statistics = new ActivityStatistics();
        statistics.setId(55L);
        // Two comments to start with; deleting one should leave the locally stored count at 1.
        statistics.setComments_count(2);
        WineDatabaseHelper.getActivityStatisticsDao().insertOrReplace(statistics);
        // The activity shares id 55 with its statistics, and the count is read back through the
        // activity below.
        com.soltator.databasemanager.vivinomodels.Activity activity = new com.soltator.databasemanager.vivinomodels.Activity();
        activity.setId(55L);
        WineDatabaseHelper.getActivityDao().insertOrReplace(activity);
        // The comment to delete exists on the server at the path the sheet's ids point to.
        store("activities/55/comments/3", "{\"id\": 3, \"text\": \"Lovely\"}");

        BaseFragmentActivity host = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        CommentBottomSheetDialogFragment sheet = new CommentBottomSheetDialogFragment();
        Bundle args = new Bundle();
        args.putLong("comment_id", 3L);
        args.putLong("activity_id", 55L);
        sheet.setArguments(args);
        sheet.show(host.getSupportFragmentManager(), "comment");
        ShadowLooper.idleMainLooper();
        // Clicking Delete dismisses the sheet and lowers the local count before the server
        // deletion is confirmed.
        clickableWithText(sheet.getView(), "Delete").performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(sheet.isAdded());
        assertEquals(1, (int) WineDatabaseHelper.getActivityDao().load(55L).getActivityStatistics().getComments_count());
        await(() -> {
            // A plain HTTP GET per attempt; a 404 response means the comment is gone from the
            // server.
            java.net.HttpURLConnection get = (java.net.HttpURLConnection) new java.net.URL(api.baseUrl() + "activities/55/comments/3").openConnection();
            return get.getResponseCode() == 404 ? true : null;
        });
    }

    @Test
    public void aWineTakeoverShowsTheWineWithAReviewAndOpensItsPage() throws Exception {
        signInAsGuest();
        awaitQueuedJobs();
        // A ranked review for wine 91, the wine inside the banner card that wineBanner builds.
        store("wines/91/reviews/_ranked/1", "{\"id\": 1, \"note\": \"Silky and deep\", \"user\": {\"id\": 5, \"alias\": \"Ana\", \"is_featured\": false}}");
        // The card's vintage 9101 is the one priced here, with a non-zero amount, so the promo
        // opens.
        TakeoverActivity screen = openTakeover(takeover(BannerType.WINE_PROMO), wineBanner(9L, 9101L, 12.5f));
        WinePromoFragment page = (WinePromoFragment) screen.getSupportFragmentManager().getFragments().get(0);
        assertTrue(texts(page.getView()), texts(page.getView()).contains("Our pick|"));
        assertTrue(texts(page.getView()), texts(page.getView()).contains("Quinta do Vale|Reserva Tinto 2015|"));
        // The review is fetched after the page shows, so its quoted note and author are awaited
        // rather than asserted at once.
        await(() -> texts(page.getView()).contains("\u201cSilky and deep\u201d|Ana|") ? true : null);

        clickableWithText(page.getView(), "Show me").performClick();
        Intent wine = shadowOf(screen).getNextStartedActivity();
        assertEquals(VintageDetailsActivity.class.getName(), wine.getComponent().getClassName());
        // The vintage page is opened by the card's vintage id, and the click is posted to
        // banners/9.
        assertEquals(9101L, wine.getLongExtra("VINTAGE_ID", 0));
        assertTrue(screen.isFinishing());
        assertEquals("click", await(() -> read("banners/9")).get("action").getAsString());
    }

    @Test
    public void fewRatingsLowAveragesAndTooFewToCountExplainThemselvesApart() throws Exception {
        // All three fragments below are added to this one host, each in its own commitNow.
        BaseFragmentActivity host = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        // Four ratings: the few-ratings title, whatever the average.
        AverageRatingFragment few = average(host, 3.4f, 4, StatisticsStatus.NORMAL, 40);
        // The title is a plural resource, chosen and formatted with the count of 4.
        assertEquals(host.getResources().getQuantityString(R.plurals.explain_title_low_rating_count, 4, 4), ((TextView) few.getView().findViewById(R.id.explain_title)).getText().toString());
        // The text is formatted with 10 here, not with the percent of 40 that was passed in.
        assertEquals(host.getString(R.string.explain_low_rating_text, 10), ((TextView) few.getView().findViewById(R.id.explain_text)).getText().toString());
        // Below 3, the share of better wines shows, and the bubble doesn't.
        AverageRatingFragment low = average(host, 2.5f, 300, StatisticsStatus.NORMAL, 40);
        // With percent 40 the text carries 60, and ratingWrapper is hidden.
        assertEquals(host.getString(R.string.explain_below_average_text, 60), ((TextView) low.getView().findViewById(R.id.explain_text)).getText().toString());
        assertEquals(View.GONE, low.ratingWrapper.getVisibility());
        // Too few to count: only the notice, over any other rule.
        AverageRatingFragment notice = average(host, 4.5f, 4, StatisticsStatus.BELOW_THRESHOLD, 40);
        assertEquals(host.getString(R.string.not_enough_ratings_notice), ((TextView) notice.getView().findViewById(R.id.explain_title)).getText().toString());
        // With the below-threshold status the title becomes the notice, and the explanation text
        // is hidden, although the average and count would otherwise choose other texts.
        assertEquals(View.GONE, ((TextView) notice.getView().findViewById(R.id.explain_text)).getVisibility());
    }

    @Test
    public void aTakeoverWithoutItsContentClosesAndSkippingOneIsRemembered() throws Exception {
        assertTrue(WineDatabaseHelper.initLatch.await(20, TimeUnit.SECONDS));
        // takeover() leaves band null, so this band promo has nothing to show and its screen
        // finishes during setup.
        TakeoverBanner empty = takeover(BannerType.BAND_PROMO);
        assertTrue(openTakeover(empty, 10L).isFinishing());
        // So does a survey with no message for its banner, and a wine without a price of its own.
        assertTrue(openTakeover(takeover(BannerType.SURVEY), 12L).isFinishing());
        // The price map here is keyed by vintage 9102 while the card's vintage is 9101, so the
        // shown wine has no price of its own.
        assertTrue(openTakeover(takeover(BannerType.WINE_PROMO), wineBanner(13L, 9102L, 12.5f)).isFinishing());
        // The right vintage, but with an amount of 0.
        assertTrue(openTakeover(takeover(BannerType.WINE_PROMO), wineBanner(14L, 9101L, 0f)).isFinishing());

        TakeoverBanner band = takeover(BannerType.BAND_PROMO);
        band.band = new Band();
        TakeoverActivity screen = openTakeover(band, 11L);
        assertFalse(screen.isFinishing());
        // The skip button's label comes from takeover(); skipping finishes the screen and stores a
        // dismissed flag keyed by the banner id, 11.
        clickableWithText(screen.getSupportFragmentManager().getFragments().get(0).getView(), "Not now").performClick();
        assertTrue(screen.isFinishing());
        assertTrue(CoreApplication.instance.getWineListPreferences().getBoolean("banner_dismissed_11", false));
    }

    /**
     * Adds an average fragment for the given statistics and percent to the host and returns it
     * with its view already created.
     */
    private static AverageRatingFragment average(BaseFragmentActivity host, float average, int count, StatisticsStatus status, int percent) {
        Statistics statistics = new Statistics();
        statistics.ratingsAverage = average;
        statistics.ratingsCount = count;
        statistics.status = status;
        AverageRatingFragment fragment = new AverageRatingFragment();
        Bundle args = new Bundle();
        args.putSerializable("statistics", statistics);
        args.putInt("percent", percent);
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /**
     * Base takeover of the given type: an image served by the test server and the "Show me" and
     * "Not now" labels that the tests click by; band, question and messages are left unset.
     */
    private static TakeoverBanner takeover(BannerType type) {
        TakeoverBanner takeover = new TakeoverBanner();
        takeover.type = type;
        takeover.top_image_url = new Image();
        takeover.top_image_url.low_res = api.baseUrl() + "takeover.png";
        takeover.action_button_text = "Show me";
        takeover.skip_button_text = "Not now";
        return takeover;
    }

    /**
     * A takeover message for a location and answer, whose action button always reads "Thanks".
     */
    private static TakeoverMessage message(MessageLocation location, String answer, String title) {
        TakeoverMessage message = new TakeoverMessage();
        message.location = location;
        message.answer_given = answer;
        message.title_message = title;
        message.action_button = "Thanks";
        return message;
    }

    /** A server banner with one card: the wine's 2015 vintage and a price for the given vintage. */
    private static Banner wineBanner(long id, long pricedVintageId, float amount) {
        // The card's vintage is always 9101; only the key of the price map and the amount vary,
        // and the float is concatenated as text, so 12.5f becomes 12.5 and 0f becomes 0.0.
        return new Gson().fromJson("{\"id\": " + id + ", \"type\": \"wine-promo\", \"cards\": [{\"card_type_text\": \"TOP_PICK\", \"message\": \"Our pick\","
                + " \"vintage\": {\"id\": 9101, \"year\": \"2015\", \"wine\": {\"id\": 91, \"name\": \"Reserva Tinto\", \"winery\": {\"id\": 81, \"name\": \"Quinta do Vale\"}}},"
                + " \"price\": {\"market\": {\"currency\": \"EUR\"}, \"vintages\": {\"" + pricedVintageId + "\": {\"price\": {\"id\": 1, \"amount\": " + amount + "}}}}}]}", Banner.class);
    }

    /** Opens the takeover as MainActivity.startTakeover does, for a server banner of the id. */
    private static TakeoverActivity openTakeover(TakeoverBanner takeover, long bannerId) {
        // The server banner copies the takeover's type, so both extras describe the same kind of
        // banner.
        Banner banner = new Banner();
        banner.id = bannerId;
        banner.type = takeover.type;
        return openTakeover(takeover, banner);
    }

    /**
     * Starts TakeoverActivity with both banners as extras and runs it through setup, so callers
     * can check isFinishing straight away.
     */
    private static TakeoverActivity openTakeover(TakeoverBanner takeover, Banner banner) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakeoverActivity.class)
                .putExtra("takeover_banner", takeover).putExtra("server_banner", banner);
        return Robolectric.buildActivity(TakeoverActivity.class, intent).setup().get();
    }
}
