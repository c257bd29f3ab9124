/*
 * Sends the package-replaced broadcast through the application and lets the main looper deliver it
 * to the receiver the manifest declares. It then reads the recorded version code and version name
 * back from the wine-list preferences.
 */
package com.soltator.receivers;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.SharedPreferences;

import com.soltator.CoreApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.rest.StandInTest;

/** An update of the app (the system's MY_PACKAGE_REPLACED) reaches the manifest's upgrade receiver, which records the version. */
public class UpgradeBroadcastReceiverTest extends StandInTest {

    @Test
    public void anUpdateRecordsTheVersion() {
        SharedPreferences prefs = CoreApplication.instance.getWineListPreferences();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        // sendBroadcast only queues the delivery; idling the main looper runs the receiver before
        // the preferences are read.
        ShadowLooper.idleMainLooper();
        assertEquals(8190399, prefs.getInt("version_code", 0));
        assertEquals("8.19.3", prefs.getString("version_name", null));
    }
}
