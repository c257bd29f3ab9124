/*
 * Checks that taste signals are held in WorkManager while offline and sent once a validated
 * network appears. The test turns the network off, starts WorkManager, and enqueues two signals
 * for grape 7 and one for wine type 7. It waits until the work exists and checks the grape work is
 * only ENQUEUED. It then brings the network back, notifies the registered network callbacks, waits
 * for both unique works to succeed, and reads back from the API what was received. Only the later
 * grape signal may arrive, so work under one unique name replaces earlier work.
 */
package com.soltator.workers;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerInitializer;

import com.google.gson.JsonArray;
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
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import standin.rest.StandInTest;

/** Taste signals (a grape liked, then disliked; a wine type) wait in WorkManager for a network, then their worker sends them to the API. */
public class SendSignalWorkerTest extends StandInTest {

    @Test
    public void signalsWaitForTheNetworkAndALaterOneForTheSameGrapeReplacesTheFirst() throws Exception {
        signInAsGuest();
        // Offline, the host starts WorkManager through the provider that the manifest declares.
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The current network info is kept so it can be restored later; a null active network
        // makes the device look offline.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // WorkManager is set up through its initializer provider under the app's authority before
        // the getInstance call below.
        Robolectric.setupContentProvider(WorkManagerInitializer.class, "soltator.web.app.workmanager-init");

        SendSignalWorker.enqueueSignal(new SignalInput(SignalType.Name.UWP_GRAPE_TYPE_POS, 7L));
        SendSignalWorker.enqueueSignal(new SignalInput(SignalType.Name.UWP_GRAPE_TYPE_NEG, 7L));
        SendSignalWorker.enqueueSignal(new SignalInput(SignalType.Name.UWP_WINE_TYPE, 7L));
        WorkManager workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        // await stops on the first non-null value, so false is mapped to null to keep waiting. The
        // wine-type signal goes to its own name, "SendSignalWorkerStyle7", while both grape
        // signals share "SendSignalWorkerGrape7".
        await(() -> workManager.getWorkInfosForUniqueWork("SendSignalWorkerStyle7").get().size() == 1 ? true : null);
        // Still offline, the grape work must wait in ENQUEUED instead of running or failing.
        assertEquals(WorkInfo.State.ENQUEUED, workManager.getWorkInfosForUniqueWork("SendSignalWorkerGrape7").get().get(0).getState());

        // A validated network comes up.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // Setting capabilities only changes what later queries return. The loop below also calls
        // every callback registered with the ConnectivityManager, which is how listeners for
        // network changes learn of the validated network.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), validated);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onCapabilitiesChanged(connectivity.getActiveNetwork(), validated);
        }
        for (String name : new String[]{"SendSignalWorkerGrape7", "SendSignalWorkerStyle7"}) {
            await(() -> {
                List<WorkInfo> infos = workManager.getWorkInfosForUniqueWork(name).get();
                // Exactly one WorkInfo must sit under the name and it must have SUCCEEDED.
                // Anything else keeps the wait going until await fails after about 20 s.
                return infos.size() == 1 && infos.get(0).getState() == WorkInfo.State.SUCCEEDED ? true : null;
            });
        }

        try (InputStreamReader in = new InputStreamReader(new URL(api.baseUrl() + "signals").openStream(), StandardCharsets.UTF_8)) {
            JsonArray signals = JsonParser.parseReader(in).getAsJsonArray();
            Set<String> sent = new HashSet<>();
            signals.forEach(signal -> sent.add(signal.getAsJsonObject().get("type_name").getAsString() + " " + signal.getAsJsonObject().get("value").getAsInt()));
            // Only the negative grape signal and the wine type arrive. The size check adds that
            // nothing was sent twice, which the set would hide.
            assertEquals(Set.of("uwp_grape_type_neg 7", "uwp_wine_type 7"), sent);
            assertEquals(2, signals.size());
        }
    }
}
