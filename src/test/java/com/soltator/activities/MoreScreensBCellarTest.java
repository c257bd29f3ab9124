package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.Lifecycle;

import com.soltator.databasemanager.othermodels.CellarHistoryType;
import com.soltator.restmanager.vivinomodels.CellarHistoryBackend;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import soltator.web.app.R;
import standin.rest.StandInTest;

/** The user's cellar of a wine: adding bottles and drinking them, and the history that the server keeps. */
public class MoreScreensBCellarTest extends StandInTest {

    @Before
    public void signInWithAWine() throws Exception {
        signInAsGuest();
        awaitQueuedJobs();
        Wine wine = new Wine(9210L);
        wine.setName("Cellar Red");
        WineDatabaseHelper.getWineDao().insertOrReplace(wine);
        Vintage vintage = new Vintage();
        vintage.setId(9202L);
        vintage.setWine_id(9210L);
        vintage.setYear("2016");
        WineDatabaseHelper.getVintageDao().insertOrReplace(vintage);
    }

    // As the wine page's cellar button opens it for a wine that the user hasn't logged (MyCellarClickListener).
    private static MyCellarActivity openCellar() {
        MyCellarActivity cellar = Robolectric.buildActivity(MyCellarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyCellarActivity.class).putExtra("VINTAGE_ID", 9202L)).setup().get();
        assertEquals(Lifecycle.State.RESUMED, cellar.getLifecycle().getCurrentState());
        return cellar;
    }

    @Test
    public void addingBottlesStoresThemInTheServersCellarAndShowsTheCount() throws Exception {
        MyCellarActivity cellar = openCellar();
        assertTrue(texts(cellar.drinkAddSection).contains("Cellar Red 2016|"));
        assertEquals("0", cellar.quantityTextView.getText().toString());

        cellar.addTextView.performClick();
        ShadowActivity.IntentForResult add = shadowOf(cellar).getNextStartedActivityForResult();
        assertEquals("add_wine", add.intent.getStringExtra("from"));
        MyCellarTransactionsActivity transactions = Robolectric.buildActivity(MyCellarTransactionsActivity.class, add.intent).setup().get();
        transactions.onQuantityChanged(3);
        assertTrue(shadowOf(transactions).clickMenuItem(R.id.action_drink));
        assertTrue(transactions.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(transactions).getResultCode());

        // The server's history of the cellar, as the cellar screen's sync reads it.
        CellarHistoryBackend history = await(() -> {
            CellarHistoryBackend stored = ApiClient.getInstance().getApi().getCellarAction(9202L).execute().body();
            return stored.getAvailable() == 3 ? stored : null;
        });
        assertEquals(CellarHistoryType.add, history.history.get(0).getType());
        shadowOf(cellar).receiveResult(add.intent, Activity.RESULT_OK, shadowOf(transactions).getResultIntent());
        assertEquals("3", cellar.quantityTextView.getText().toString());
    }

    @Test
    public void drinkingIsRefusedBeyondTheBottlesInTheCellar() throws Exception {
        UserVintage mine = new UserVintage();
        mine.setUser_id(com.soltator.CoreApplication.getCurrentUserId());
        mine.setVintage_id(9202L);
        mine.setCellar_count(2);
        long localId = WineDatabaseHelper.getUserVintageDao().insert(mine);
        // As the cellar screen's drink button opens it.
        Intent drink = new Intent(RuntimeEnvironment.getApplication(), MyCellarTransactionsActivity.class)
                .putExtra("VINTAGE_ID", 9202L).putExtra("LOCAL_USER_VINTAGE_ID", localId).putExtra("from", "drink_wine");
        MyCellarTransactionsActivity transactions = Robolectric.buildActivity(MyCellarTransactionsActivity.class, drink).setup().get();
        transactions.onQuantityChanged(3);
        assertTrue(shadowOf(transactions).clickMenuItem(R.id.action_drink));
        assertFalse(transactions.isFinishing());
        transactions.getSupportFragmentManager().executePendingTransactions();
        assertTrue(transactions.getSupportFragmentManager().findFragmentByTag("commonnotificationDialog") != null);
        awaitQueuedJobs();
        assertTrue(ApiClient.getInstance().getApi().getCellarAction(9202L).execute().body().history.isEmpty());
    }

    @Test
    public void anEmptyCellarOpensNoDrinkScreen() {
        MyCellarActivity cellar = openCellar();
        cellar.drinkTextView.performClick();
        assertNull(shadowOf(cellar).getNextStartedActivity());
    }

    @Test
    public void scannedAtOfflineSetsThePickedPlaceAsWhereTheWineWasHad() throws Exception {
        WineDatabaseHelper.getPlaceDao().insert(new Place(null, null, "Wine Bar Nord", "Wine bar", null, false, true, null, null, 0, 2, 0, null, null, false, null));
        long shop = WineDatabaseHelper.getPlaceDao().insert(new Place(null, null, "Corner Shop", null, null, false, true, null, null, 0, 0, 0, null, null, false, null));
        UserVintage mine = new UserVintage();
        mine.setUser_id(com.soltator.CoreApplication.getCurrentUserId());
        mine.setVintage_id(9202L);
        long localId = WineDatabaseHelper.getUserVintageDao().insert(mine);
        // As the review screen's place row opens it when offline (ScannedAtClickListener).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScannedAtOfflineActivity.class)
                .putExtra("VINTAGE_ID", 9202L).putExtra("LOCAL_USER_VINTAGE_ID", localId);
        ScannedAtOfflineActivity places = Robolectric.buildActivity(ScannedAtOfflineActivity.class, intent).setup().get();
        layout(1600, places.recyclerView);
        assertTrue(texts(places.recyclerView).startsWith("Corner Shop|"));
        assertTrue(texts(places.recyclerView).contains("Wine Bar Nord|Wine bar|"));

        places.recyclerView.getChildAt(0).performClick();
        assertTrue(places.isFinishing());
        assertEquals(localId, shadowOf(places).getResultIntent().getLongExtra("LOCAL_USER_VINTAGE_ID", 0));
        assertEquals(shop, (long) WineDatabaseHelper.getUserVintageDao().load(localId).getScan_location_id());
    }
}
