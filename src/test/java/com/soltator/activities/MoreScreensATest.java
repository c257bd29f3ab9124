package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import androidx.lifecycle.Lifecycle;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.squareup.picasso.PicassoProvider;
import com.soltator.wine_adventure.activities.SelneNiaActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import app.vintage.VintageHelper;
import soltator.web.app.R;
import standin.rest.StandInTest;

/** The user's wine lists, the reviews of a vintage, the email change and the adventure deep link. */
public class MoreScreensATest extends StandInTest {

    @Before
    public void startPicasso() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Signs in and keeps the API's vintages as the user's wines, each logged a minute after the one before. */
    private static void logWines(long... vintageIds) throws Exception {
        signInAsGuest();
        awaitQueuedJobs();
        long minute = 0;
        for (long id : vintageIds) {
            VintageHelper.saveVintage(ApiClient.getInstance().getService().getVintageDetails(String.valueOf(id), true, null, false, null, null, null).execute().body(), false);
            UserVintage mine = new UserVintage();
            mine.setUser_id(CoreApplication.getCurrentUserId());
            mine.setVintage_id(id);
            mine.setCellar_count(0);
            mine.setCreated_at(new Date(1_700_000_000_000L + 60_000L * minute++));
            WineDatabaseHelper.getUserVintageDao().insert(mine);
        }
    }

    private static String listed(BaseWineListActivity screen) throws Exception {
        return await(() -> {
            layout(1920, screen.getWindow().getDecorView());
            String shown = texts(screen.listFragment.recyclerView);
            return shown.contains("Reserva Tinto") ? shown : null;
        });
    }

    @Test
    public void myWinesListsTheUsersWinesNewestFirst() throws Exception {
        logWines(9101, 9102);
        // As the main screen's my-wines entry opens it.
        MyWineListActivity screen = Robolectric.buildActivity(MyWineListActivity.class, intent(MyWineListActivity.class)).setup().get();
        String shown = listed(screen);
        assertTrue(shown, shown.indexOf("2018") >= 0 && shown.indexOf("2018") < shown.indexOf("2015"));
        assertEquals(View.GONE, screen.findViewById(R.id.sort_and_filter).getVisibility());
    }

    @Test
    public void myWinesWithNoWinesOpensTheCameraForAFirstScan() throws Exception {
        signInAsGuest();
        awaitQueuedJobs();
        MyWineListActivity screen = Robolectric.buildActivity(MyWineListActivity.class, intent(MyWineListActivity.class)).setup().get();
        screen.findViewById(R.id.first_scan).performClick();
        assertEquals(CaptureCameraActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void otherVintagesListsOnlyTheUsersOtherVintagesOfTheWine() throws Exception {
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
        signInAsGuest();
        store("vintages/9101/reviews/1", "{\"id\": 1, \"rating\": 4.5, \"note\": \"Dark cherry and smoke\"}");
        // As the wine page's all-reviews link (AllReviewsClickListener) opens it.
        AllReviewActivity screen = Robolectric.buildActivity(AllReviewActivity.class, intent(AllReviewActivity.class).putExtra("VINTAGE_ID", 9101L)).setup().get();
        ListView list = screen.findViewById(R.id.list_view);
        await(() -> list.getCount() == 1 ? true : null);
        assertEquals("4.5  Dark cherry and smoke", list.getItemAtPosition(0));
    }

    @Test
    public void changeEmailStoresTheNewAddressAndRefusesAMalformedOne() throws Exception {
        signInAsGuest();
        awaitQueuedJobs();
        ChangeEmailActivity screen = Robolectric.buildActivity(ChangeEmailActivity.class, intent(ChangeEmailActivity.class)).setup().get();
        screen.emailInput.setText("not-an-address");
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_done));
        assertFalse(screen.isFinishing());

        screen.emailInput.setText("ann@example.com");
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_done));
        await(() -> screen.isFinishing() ? true : null);
        assertEquals("ann@example.com", read("users/" + CoreApplication.getCurrentUserId()).get("email").getAsString());
    }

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
}
