/*
 * Turns each Firebase Cloud Messaging message into a text and a data map, then passes both to the
 * static handleMessage. handleMessage builds a Notification through NotificationHelper and shows
 * it with the application instance as context. onNewToken saves each new push token under
 * "push_token" in the preferences and sends it to ApiClient.registerPushToken.
 */
package com.soltator.firebase;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Notification;

import org.json.JSONException;

import java.util.HashMap;
import java.util.Map;

import app.api.ApiClient;
import app.vintage.NotificationHelper;

/**
 * Receives the app's push messages: each message, with its data, is stored as a notification and
 * shown. Firebase Cloud Messaging delivers them to onMessageReceived; the secret test screen posts
 * them to handleMessage directly.
 */
public class FcmListenerService extends FirebaseMessagingService {
    public static final String TAG = FcmListenerService.class.getSimpleName();

    /** The text is the notification's body or else the "mp_message" data, as the secret test screen splits it. */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The data is copied into a new HashMap, so removing "mp_message" does not change the
        // RemoteMessage's own map.
        Map<String, String> data = new HashMap<>(remoteMessage.getData());
        String message = data.remove("mp_message");
        // A notification body replaces the "mp_message" value. That entry has already been removed
        // from data either way.
        if (remoteMessage.getNotification() != null) {
            message = remoteMessage.getNotification().getBody();
        }
        handleMessage(message, data);
    }

    /** A new push token is stored and registered as the one fetched at start is. */
    @Override
    public void onNewToken(String token) {
        CoreApplication.instance.getWineListPreferences().edit().putString("push_token", token).apply();
        ApiClient.registerPushToken(token, null, null);
    }

    public static void handleMessage(String message, Map data) {
        Notification notification = NotificationHelper.createNotification(message, data);
        // A null from createNotification means nothing is shown.
        if (notification == null) {
            return;
        }
        try {
            NotificationHelper.showNotification(CoreApplication.instance, notification);
        } catch (JSONException e) {
            Log.e(TAG, "Bad notification extras", e);
        }
    }
}
