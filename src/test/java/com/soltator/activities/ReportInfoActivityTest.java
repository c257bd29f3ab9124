/*
 * Checks that sending the wine report stores the corrected values as the local corrections of the
 * user's wine, keyed by the local user-vintage row id. The test seeds a signed-in guest, a saved
 * vintage, a user wine, its corrections row and one grape link, then opens the report as the wine
 * page does. It returns a new name through the name editor's activity result, presses send, and
 * checks that the name changed while the earlier grape link stayed exactly once.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Corrections;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.GrapeToCorrections;
import com.soltator.databasemanager.vivinomodels.GrapeToCorrectionsDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import app.vintage.VintageHelper;
import soltator.web.app.R;
import standin.rest.StandInTest;

/** The wine report: what it sends is kept as the corrections of the user's wine. */
public class ReportInfoActivityTest extends StandInTest {

    @Test
    public void aNewNameSentKeepsTheGrapesCorrectedBefore() throws Exception {
        signInAsGuest();
        awaitQueuedJobs();
        // The vintage details come from the API and are saved locally, so the report can load
        // vintage 9101.
        VintageHelper.saveVintage(ApiClient.getInstance().getService().getVintageDetails("9101", true, null, false, null, null, null).execute().body(), false);
        // A wine of the user's whose grapes an earlier report corrected.
        UserVintage mine = new UserVintage();
        mine.setUser_id(CoreApplication.getCurrentUserId());
        mine.setVintage_id(9101L);
        // The insert returns the new row id, which also keys the corrections and grape links
        // below.
        long localId = WineDatabaseHelper.getUserVintageDao().insert(mine);
        Corrections corrections = new Corrections(localId);
        corrections.setWine_name("Reserva Tinto");
        corrections.setWinery_name("Bodega del Valle");
        WineDatabaseHelper.getCorrectionsDao().insert(corrections);
        WineDatabaseHelper.getGrapeDao().insertOrReplace(new Grape(5L, "Tempranillo", null, null, null));
        // A null id lets the database assign one; the link ties grape 5 to these corrections.
        WineDatabaseHelper.getGrapeToCorrectionsDao().insert(new GrapeToCorrections(null, localId, 5L));

        // As the wine page's report action opens it offline for a wine of the user's.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportInfoActivity.class)
                .putExtra("VINTAGE_ID", 9101L).putExtra("LOCAL_USER_VINTAGE_ID", localId);
        ReportInfoActivity report = Robolectric.buildActivity(ReportInfoActivity.class, intent).setup().get();
        // The grapes field is filled from the stored corrections, not from the vintage.
        assertEquals("Tempranillo", report.grapesText.getText().toString());
        report.findViewById(R.id.rlForName).performClick();
        // The name editor is answered as it would answer, with the new name under "value".
        shadowOf(report).receiveResult(shadowOf(report).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("value", "Reserva Tinto Especial"));
        assertTrue(shadowOf(report).clickMenuItem(R.id.action_send));

        // Sending overwrites the stored wine name with the edited one.
        assertEquals("Reserva Tinto Especial", WineDatabaseHelper.getCorrectionsDao().load(localId).getWine_name());
        // Exactly one grape link remains, so sending neither dropped nor duplicated the earlier
        // grape correction.
        assertEquals(1, WineDatabaseHelper.getGrapeToCorrectionsDao().queryBuilder()
                .where(GrapeToCorrectionsDao.Properties.CorrectionsId.eq(localId)).count());
    }
}
