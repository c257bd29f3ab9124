/*
 * Builds the messaging service with Robolectric and calls its callbacks directly, as the messaging
 * library would. A data message with mp_message and an activity is posted as a notification and
 * also stored in the notification table under its server id. A notification-style message's body
 * becomes the shown text. A new token is saved in preferences and sent to the API, and the last
 * test reads that back over HTTP.
 */
package com.soltator.firebase;

import static org.junit.Assert.assertEquals;

import android.app.NotificationManager;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import com.google.firebase.messaging.RemoteMessage;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Notification;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

import app.database.WineDatabaseHelper;
import standin.rest.StandInTest;

/** Firebase Cloud Messaging's calls to the service: a push message is stored and shown, a new token is registered. */
public class FcmListenerServiceTest extends StandInTest {

    @Test
    public void aPushMessageIsStoredAndShown() throws Exception {
        signInAsGuest();
        Bundle push = new Bundle();
        push.putString("mp_message", "Ann likes your rating");
        // The id arrives as a string, and the stored row must hold it as the Long server id 77.
        push.putString("id", "77");
        push.putString("activity", "like");
        push.putString("activity_id", "5");
        // A RemoteMessage built from a Bundle takes those keys as the message's data, as the
        // service would receive them.
        Robolectric.buildService(FcmListenerService.class).create().get().onMessageReceived(new RemoteMessage(push));

        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        StatusBarNotification[] shown = notifications.getActiveNotifications();
        assertEquals(1, shown.length);
        // android.bigText is the key that a BigTextStyle fills, so the message must appear as the
        // expanded text.
        assertEquals("Ann likes your rating", shown[0].getNotification().extras.getCharSequence("android.bigText").toString());
        List<Notification> stored = WineDatabaseHelper.getNotificationDao().loadAll();
        assertEquals(1, stored.size());
        // Long.valueOf makes assertEquals compare two objects rather than a long against a Long.
        assertEquals(Long.valueOf(77), stored.get(0).getServerId());
    }

    @Test
    public void aNotificationMessageShowsItsBody() throws Exception {
        signInAsGuest();
        Bundle push = new Bundle();
        // gcm.n.e set to 1 marks the bundle as a notification message, and gcm.n.body carries its
        // body text.
        push.putString("gcm.n.e", "1");
        push.putString("gcm.n.body", "Your order has shipped");
        Robolectric.buildService(FcmListenerService.class).create().get().onMessageReceived(new RemoteMessage(push));

        StatusBarNotification[] shown = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class).getActiveNotifications();
        assertEquals("Your order has shipped", shown[shown.length - 1].getNotification().extras.getCharSequence("android.bigText").toString());
    }

    @Test
    public void aNewPushTokenIsKeptAndRegistered() throws Exception {
        signInAsGuest();
        Robolectric.buildService(FcmListenerService.class).create().get().onNewToken("tok-1");

        // The token must already be in the wine list preferences under push_token when onNewToken
        // returns.
        assertEquals("tok-1", CoreApplication.instance.getWineListPreferences().getString("push_token", null));
        // Registration is sent in the background, so the poll fetches the API's push_tokens
        // listing until its body holds the token.
        await(() -> {
            try (Scanner registered = new Scanner(new URL(api.baseUrl() + "push_tokens").openStream())) {
                // The \A delimiter matches only at the start of the input, so next() returns the
                // whole response body.
                return registered.useDelimiter("\\A").next().contains("\"push_token\":\"tok-1\"") ? true : null;
            } catch (IOException notYet) {
                // A failed request counts as not registered yet, and the poll tries again.
                return null;
            }
        });
    }
}
