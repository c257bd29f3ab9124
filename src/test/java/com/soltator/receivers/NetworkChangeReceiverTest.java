/*
 * Checks what NetworkChangeReceiver reports, through a listener that records each callback, and
 * how OrderHistoryActivity recovers when connectivity returns. The first test calls onReceive
 * directly after changing the shadow ConnectivityManager's network infos, so no broadcast delivery
 * is involved. The second sends real CONNECTIVITY_ACTION broadcasts to the receiver that the
 * screen registers. goOffline marks every known network disconnected, and the network is brought
 * back by restoring the NetworkInfo captured beforehand.
 */
package com.soltator.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.soltator.elbevik.activities.OrderHistoryActivity;
import com.soltator.elbevik.OrderHistoryEmptyFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import d.v.callbacks.ConnectionListener;
import standin.rest.StandInTest;

/** The screens' connectivity watch: each broadcast without a network reports a loss, a return reports once. */
public class NetworkChangeReceiverTest extends StandInTest {

    @Test
    public void reportsEveryLossButOnlyTheFirstReturn() {
        List<String> reports = new ArrayList<>();
        Application app = RuntimeEnvironment.getApplication();
        // The top lists and order history screens register it for connectivity broadcasts.
        NetworkChangeReceiver receiver = new NetworkChangeReceiver(new ConnectionListener() {
            @Override public void onDisconnected() { reports.add("lost"); }
            @Override public void onConnected() { reports.add("back"); }
        });

        // Captured before going offline so that the same object can be put back later.
        NetworkInfo online = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        // While online from the start, this first call reports nothing: a return is reported only
        // after a loss.
        broadcast(receiver, app);
        goOffline();
        broadcast(receiver, app);
        // Each offline call reports a loss, the second in a row as well.
        broadcast(receiver, app);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(online.getType(), online);
        broadcast(receiver, app);
        // The first online call after losses reports back; this second one reports nothing, giving
        // lost, lost, back.
        broadcast(receiver, app);
        assertEquals(List.of("lost", "lost", "back"), reports);
    }

    @Test
    public void anOrderHistoryOpenedOfflineLoadsOnceTheNetworkIsBack() throws Exception {
        signInAsGuest();
        awaitQueuedJobs();
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        goOffline();
        // Clearing the active info as well leaves no network at all, so the screen opens on its
        // error page.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        // Opened offline, the screen shows its error page and watches connectivity through the receiver.
        OrderHistoryActivity history = Robolectric.buildActivity(OrderHistoryActivity.class, new Intent(app, OrderHistoryActivity.class)).setup().get();
        assertTrue(history.isErrorDisplayed());
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        // A broadcast while still offline leaves the error page in place.
        assertTrue(history.isErrorDisplayed());

        shadowOf(connectivity).setNetworkInfo(online.getType(), online);
        // Both the per-type info and the active info are restored, so every lookup sees the
        // network again.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The orders load after the broadcast; this user has none, so the screen ends on its empty
        // fragment once it is resumed.
        await(() -> history.currentFragment instanceof OrderHistoryEmptyFragment && history.currentFragment.isResumed() ? true : null);
        assertEquals(0, history.viewFlipper.getDisplayedChild());
    }

    private static void goOffline() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        for (NetworkInfo info : connectivity.getAllNetworkInfo()) {
            // Each type keeps its type and gets a DISCONNECTED info with subtype 0, marked
            // available by the true argument.
            shadowOf(connectivity).setNetworkInfo(info.getType(), ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    info.getType(), 0, true, NetworkInfo.State.DISCONNECTED));
        }
    }

    private static void broadcast(NetworkChangeReceiver receiver, Application app) {
        // Calls onReceive directly, with no registration, so the reports depend only on the
        // shadow's network state.
        receiver.onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
