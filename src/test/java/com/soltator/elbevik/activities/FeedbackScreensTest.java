/*
 * Drives two feedback flows through real screens: a taste structure given from a wine's page, and
 * a report of a comment. Each test signs in as a guest, builds the screens with Robolectric as the
 * app would open them, taps their controls, and then reads back from the API's paths what the app
 * sent. Work that the screens post or queue is run with the UI looper and awaitQueuedJobs, while
 * await polls until asynchronous results appear. The structure test needs the guest's sync to have
 * ended first, and SyncListener reports that over EventBus.
 */
package com.soltator.elbevik.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.othermodels.UGCReportObjectType;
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

/** What users tell: a wine's taste structure from the wine page, and a report of a comment. */
public class FeedbackScreensTest extends StandInTest {

    @Test
    public void theStructureGivenOnTheWinePageIsSentWithTheWineAddedToTheUsersWines() throws Exception {
        // Picasso.get() takes its context from this provider, so it must exist before the wine
        // page that loads images is built.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The new guest's wine data download clears the stored wines first: let it end.
        SyncListener synced = new SyncListener();
        // Registered before signing in, so the SyncCompleteEvent from the sign-in's sync cannot be
        // missed; it is unregistered afterwards so the listener does not outlive the test.
        EventBus.getDefault().register(synced);
        signInAsGuest();
        // done stays null until the event arrives, and a null answer keeps await waiting.
        await(() -> synced.done);
        EventBus.getDefault().unregister(synced);
        // The vintage is fetched from the API and stored locally, so the page opened below with
        // VINTAGE_ID 9101 finds it.
        VintageBackend vintage = ApiClient.getInstance().getService().getVintageDetails("9101", true, null, false, null, null, null).execute().body();
        VintageHelper.saveVintage(vintage, false);

        VintageDetailsActivity page = Robolectric.buildActivity(VintageDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VintageDetailsActivity.class).putExtra("VINTAGE_ID", 9101L)).setup().get();
        // Runs the page's posted and delayed UI work, so its sections exist before taste feedback
        // is asked for.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        // The taste section's edit button, as the menu's item, asks for the structure.
        page.showTasteFeedback(false);
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        // The sheet is looked up among the page's fragments by class; if it was never added, the
        // result is null and the assert below fails.
        TasteCharacteristicsStructureFeedbackFragment sheet = (TasteCharacteristicsStructureFeedbackFragment) page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TasteCharacteristicsStructureFeedbackFragment).findFirst().orElse(null);
        assertNotNull(sheet);
        // A red wine: intensity, tannin, sweetness and acidity, no fizziness.
        assertEquals(4, sheet.selections.size());
        // Only the first selection, intensity, is changed to 5; acidity is left as given and must
        // come back as 3.
        sheet.selections.get(0).value = 5f;
        sheet.getView().findViewById(R.id.submit).performClick();
        // Lets the jobs that the submit queued run before the results are read.
        awaitQueuedJobs();

        // The wine is added to the user's wines, and the structure posted to that user vintage.
        UserVintage added = await(() -> {
            // The local user vintage can exist before the API has given it an id, so only a row
            // with an id is accepted; sheet.userVintageId is the key it was stored under.
            UserVintage local = WineDatabaseHelper.getUserVintageDao().load(sheet.userVintageId);
            return local != null && local.getId() != null ? local : null;
        });
        assertEquals(9101, read("user_vintages/" + added.getId()).getAsJsonObject("vintage").get("id").getAsInt());
        JsonObject structure = await(() -> {
            // The structures path cannot be read until the structure is posted; the IOException
            // then returns null, so await tries again.
            try (Reader in = new InputStreamReader(new URL(api.baseUrl() + "user_vintages/" + added.getId() + "/structures").openStream(), StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(in).getAsJsonArray().get(0).getAsJsonObject();
            } catch (IOException notYet) {
                return null;
            }
        });
        assertEquals(5f, structure.get("intensity").getAsFloat(), 0f);
        assertEquals(3f, structure.get("acidity").getAsFloat(), 0f);
    }

    @Test
    public void aCommentIsReportedWithTheReasonPicked() throws Exception {
        signInAsGuest();
        // As the comment feed's "report" opens it for a comment.
        Intent report = new Intent(RuntimeEnvironment.getApplication(), UGCReportTypeWithBottomSheetBehaviour.class);
        // The type and id say what is being reported; id 55 must come back as the signal's
        // object_id.
        report.putExtra("UGC_REPORT_OBJECT_TYPE", UGCReportObjectType.COMMENT);
        report.putExtra("UGC_REPORT_OBJECT_ID", 55L);
        UGCReportTypeWithBottomSheetBehaviour sheet = Robolectric.buildActivity(UGCReportTypeWithBottomSheetBehaviour.class, report).setup().get();
        RecyclerView reasons = sheet.recyclerView;
        View offensive = await(() -> {
            // RecyclerView binds rows only once it is measured and laid out, so each try forces an
            // exact 1080 by 2000 pass before it looks for the reason's row, which may appear only
            // after the reasons load.
            reasons.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            reasons.layout(0, 0, 1080, 2000);
            return clickableWithText(reasons, "Offensive content");
        });
        offensive.performClick();

        // getNextStartedActivity returns null until the report screen starts the thanks, so await
        // waits for that intent.
        Intent submitted = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(ReportSubmittedActivityWithBottomSheetBehaviour.class.getName(), submitted.getComponent().getClassName());
        // The thanks slide up, and "done" closes them.
        ReportSubmittedActivityWithBottomSheetBehaviour thanks = Robolectric.buildActivity(ReportSubmittedActivityWithBottomSheetBehaviour.class, submitted).setup().get();
        String shown = texts(thanks.findViewById(R.id.container));
        // The bar after the text makes the match end with the whole string, so a longer text that
        // starts the same way would not pass.
        assertTrue(shown, shown.contains(thanks.getString(R.string.thanks_for_reporting) + "|"));
        thanks.doneButton.performClick();
        assertTrue(thanks.isFinishing());
        // The signals are read once, without waiting, so the report must already have been sent by
        // the time the thanks close.
        try (Reader in = new InputStreamReader(new URL(api.baseUrl() + "signals").openStream(), StandardCharsets.UTF_8)) {
            JsonObject signal = JsonParser.parseReader(in).getAsJsonArray().get(0).getAsJsonObject();
            assertEquals("ugc_report", signal.get("type_name").getAsString());
            assertEquals(2, signal.get("value").getAsInt());
            assertEquals(55, signal.getAsJsonObject("metadata").get("object_id").getAsInt());
        }
    }

    /**
     * Marks the end of the sign-in's sync. done is a Boolean rather than a boolean, so it reads
     * null, which await treats as not yet, until onEvent sets it. It is volatile because the test
     * thread polls it while the event may be posted from another thread.
     */
    public static class SyncListener {
        volatile Boolean done;

        @Subscribe
        public void onEvent(SyncCompleteEvent event) {
            done = true;
        }
    }
}
