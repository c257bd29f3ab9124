package com.soltator.firebase;

import static org.junit.Assert.assertEquals;

import android.app.NotificationManager;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import com.google.firebase.messaging.RemoteMessage;
import com.soltator.databasemanager.vivinomodels.Notification;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.database.WineDatabaseHelper;
import standin.rest.StandInTest;

/** A push message that Firebase Cloud Messaging delivers to the service is stored and shown as a notification. */
public class FcmListenerServiceTest extends StandInTest {

    @Test
    public void aPushMessageIsStoredAndShown() throws Exception {
        signInAsGuest();
        Bundle push = new Bundle();
        push.putString("mp_message", "Ann likes your rating");
        push.putString("id", "77");
        push.putString("activity", "like");
        push.putString("activity_id", "5");
        Robolectric.buildService(FcmListenerService.class).create().get().onMessageReceived(new RemoteMessage(push));

        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        StatusBarNotification[] shown = notifications.getActiveNotifications();
        assertEquals(1, shown.length);
        assertEquals("Ann likes your rating", shown[0].getNotification().extras.getCharSequence("android.bigText").toString());
        List<Notification> stored = WineDatabaseHelper.getNotificationDao().loadAll();
        assertEquals(1, stored.size());
        assertEquals(Long.valueOf(77), stored.get(0).getServerId());
    }
}
