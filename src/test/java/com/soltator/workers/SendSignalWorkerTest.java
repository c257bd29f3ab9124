package com.soltator.workers;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerInitializer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltator.jsonModels.SignalInput;
import com.soltator.jsonModels.SignalType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import standin.rest.StandInTest;

/** A taste signal (a grape liked) goes through WorkManager's worker to the API. */
public class SendSignalWorkerTest extends StandInTest {

    @Test
    public void sendsAnEnqueuedSignalOnceConnected() throws Exception {
        // The device is online (a validated network), and the host starts WorkManager through the provider that the manifest declares.
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), validated);
        Robolectric.setupContentProvider(WorkManagerInitializer.class, "soltator.web.app.workmanager-init");
        signInAsGuest();

        SendSignalWorker.enqueueSignal(new SignalInput(SignalType.Name.UWP_GRAPE_TYPE_POS, 7L));
        WorkManager workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        await(() -> {
            List<WorkInfo> infos = workManager.getWorkInfosForUniqueWork("SendSignalWorkerGrape7").get();
            return infos.size() == 1 && infos.get(0).getState() == WorkInfo.State.SUCCEEDED ? true : null;
        });

        try (InputStreamReader in = new InputStreamReader(new URL(api.baseUrl() + "signals").openStream(), StandardCharsets.UTF_8)) {
            JsonArray signals = JsonParser.parseReader(in).getAsJsonArray();
            assertEquals(1, signals.size());
            JsonObject signal = signals.get(0).getAsJsonObject();
            assertEquals("uwp_grape_type_pos", signal.get("type_name").getAsString());
            assertEquals(7, signal.get("value").getAsInt());
        }
    }
}
