package com.soltator.receivers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import d.v.callbacks.ConnectionListener;

/** The screens' connectivity watch: each broadcast without a network reports a loss, a return reports once. */
@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiverTest {

    @Test
    public void reportsEveryLossButOnlyTheFirstReturn() {
        List<String> reports = new ArrayList<>();
        Application app = RuntimeEnvironment.getApplication();
        // The top lists and order history screens register it for connectivity broadcasts.
        NetworkChangeReceiver receiver = new NetworkChangeReceiver(new ConnectionListener() {
            @Override public void onDisconnected() { reports.add("lost"); }
            @Override public void onConnected() { reports.add("back"); }
        });

        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        broadcast(receiver, app);
        for (NetworkInfo info : connectivity.getAllNetworkInfo()) {
            shadowOf(connectivity).setNetworkInfo(info.getType(), ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    info.getType(), 0, true, NetworkInfo.State.DISCONNECTED));
        }
        broadcast(receiver, app);
        broadcast(receiver, app);
        shadowOf(connectivity).setNetworkInfo(online.getType(), online);
        broadcast(receiver, app);
        broadcast(receiver, app);
        assertEquals(List.of("lost", "lost", "back"), reports);
    }

    private static void broadcast(NetworkChangeReceiver receiver, Application app) {
        receiver.onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
