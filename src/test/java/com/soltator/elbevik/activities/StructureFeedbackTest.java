package com.soltator.elbevik.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.squareup.picasso.PicassoProvider;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import app.jobs.events.SyncCompleteEvent;
import app.vintage.VintageHelper;
import soltator.web.app.R;
import standin.rest.StandInTest;

/** The wine page's taste structure: the user's own sliders, sent to the API with the wine added to the user's wines. */
public class StructureFeedbackTest extends StandInTest {

    @Test
    public void theStructureGivenOnTheWinePageIsSentWithTheWineAddedToTheUsersWines() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The new guest's wine data download clears the stored wines first: let it end.
        SyncListener synced = new SyncListener();
        EventBus.getDefault().register(synced);
        signInAsGuest();
        await(() -> synced.done);
        EventBus.getDefault().unregister(synced);
        VintageBackend vintage = ApiClient.getInstance().getService().getVintageDetails("9101", true, null, false, null, null, null).execute().body();
        VintageHelper.saveVintage(vintage, false);

        VintageDetailsActivity page = Robolectric.buildActivity(VintageDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VintageDetailsActivity.class).putExtra("VINTAGE_ID", 9101L)).setup().get();
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        // The taste section's edit button, as the menu's item, asks for the structure.
        page.showTasteFeedback(false);
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        TasteCharacteristicsStructureFeedbackFragment sheet = (TasteCharacteristicsStructureFeedbackFragment) page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TasteCharacteristicsStructureFeedbackFragment).findFirst().orElse(null);
        assertNotNull(sheet);
        // A red wine: intensity, tannin, sweetness and acidity, no fizziness.
        assertEquals(4, sheet.selections.size());
        sheet.selections.get(0).value = 5f;
        sheet.getView().findViewById(R.id.submit).performClick();
        awaitQueuedJobs();

        // The wine is added to the user's wines, and the structure posted to that user vintage.
        UserVintage added = await(() -> {
            UserVintage local = WineDatabaseHelper.getUserVintageDao().load(sheet.userVintageId);
            return local != null && local.getId() != null ? local : null;
        });
        assertEquals(9101, read("user_vintages/" + added.getId()).getAsJsonObject("vintage").get("id").getAsInt());
        JsonObject structure = await(() -> {
            try (Reader in = new InputStreamReader(new URL(api.baseUrl() + "user_vintages/" + added.getId() + "/structures").openStream(), StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(in).getAsJsonArray().get(0).getAsJsonObject();
            } catch (IOException notYet) {
                return null;
            }
        });
        assertEquals(5f, structure.get("intensity").getAsFloat(), 0f);
        assertEquals(3f, structure.get("acidity").getAsFloat(), 0f);
    }

    public static class SyncListener {
        volatile Boolean done;

        @Subscribe
        public void onEvent(SyncCompleteEvent event) {
            done = true;
        }
    }
}
