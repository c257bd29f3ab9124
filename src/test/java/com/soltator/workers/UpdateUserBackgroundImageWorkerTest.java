/*
 * Checks that a background image chosen in the settings ends up uploaded and remembered. The test
 * gives the network validated capabilities, starts WorkManager and the Facebook SDK through their
 * providers, signs in a guest, and writes a real small JPEG into the cache. It then feeds that
 * file to SettingsFragment as the picker's result and waits for the unique
 * "UpdateUserBackgroundImageWorker" work to finish. Finally it compares the location the API
 * stored on the user with the one kept in the app's preferences.
 */
package com.soltator.workers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerInitializer;

import com.facebook.internal.FacebookInitProvider;
import com.soltator.CoreApplication;
import com.soltator.settings.SettingsActivity;
import com.soltator.settings.SettingsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import soltator.web.app.R;
import standin.rest.StandInTest;

/** A background image picked in the settings is uploaded by its worker, and the profile keeps where the API stored it. */
public class UpdateUserBackgroundImageWorkerTest extends StandInTest {

    @Test
    public void aPickedBackgroundIsUploadedAndItsLocationKept() throws Exception {
        // The network is marked validated before WorkManager starts, so no callbacks have to be
        // notified later.
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), validated);
        Robolectric.setupContentProvider(WorkManagerInitializer.class, "soltator.web.app.workmanager-init");
        Robolectric.setupContentProvider(FacebookInitProvider.class, "soltator.web.app.FacebookInitProvider");
        signInAsGuest();
        // The guest's id builds both the user path read back and the expected image location.
        long me = CoreApplication.getCurrentUserId();
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A real 40×30 JPEG at quality 90 gives the upload decodable image data instead of an
            // empty file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        // The image picker hands its result back to the settings screen (request 9009).
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The fragment is found by its container id in the settings layout.
        SettingsFragment fragment = (SettingsFragment) settings.getSupportFragmentManager().findFragmentById(R.id.settings_fragment);
        // The result is delivered straight to the fragment, with the file's URI as the intent
        // data, as the picker would return it.
        fragment.onActivityResult(9009, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        WorkManager workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        await(() -> {
            List<WorkInfo> infos = workManager.getWorkInfosForUniqueWork("UpdateUserBackgroundImageWorker").get();
            // Any finished state (SUCCEEDED, FAILED or CANCELLED) ends the wait. The outcome is
            // judged by the location checks below, not by this state.
            return infos.size() == 1 && infos.get(0).getState().isFinished() ? infos.get(0).getState() : null;
        });
        String location = read("users/" + me).getAsJsonObject("background_image").get("location").getAsString();
        assertEquals(location, CoreApplication.instance.getWineListPreferences().getString("preference_profile_background", null));
        // The expected location is the API's base URL plus "images/users/<id>/background_image".
        // For a user id of 42 it ends in "images/users/42/background_image".
        assertEquals(api.baseUrl() + "images/users/" + me + "/background_image", location);
    }
}
