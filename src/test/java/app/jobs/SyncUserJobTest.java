/*
 * Changes the signed-in user's settings on the server first, then starts a JobStatusThread and
 * waits for the sync it queues to copy the first name and the bio into the wine list preferences.
 */
package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;

import org.junit.Test;

import app.api.ApiClient;
import standin.rest.StandInTest;

/** Syncing the user: what the server holds for the signed-in user becomes the stored profile. */
public class SyncUserJobTest extends StandInTest {

    @Test
    public void storesTheProfileThatTheServerHolds() throws Exception {
        signInAsGuest();
        JsonObject change = new JsonObject();
        change.addProperty("first_name", "Ann");
        change.addProperty("bio", "Rioja fan");
        // The change must be stored before the sync starts, or the sync would read the old
        // profile.
        assertTrue(ApiClient.getInstance().getApi().updateUserSettings(CoreApplication.getCurrentUserId(), change).execute().isSuccessful());

        // The settings screen starts the sync through JobStatusThread, which queues SyncUserJob.
        new JobStatusThread(false).start();
        SharedPreferences prefs = CoreApplication.instance.getWineListPreferences();
        // The first name shows that the sync has written; the bio is checked once, only after
        // that.
        await(() -> "Ann".equals(prefs.getString("pref_key_first_name", null)) ? true : null);
        assertEquals("Rioja fan", prefs.getString("pref_key_bio", null));
    }
}
