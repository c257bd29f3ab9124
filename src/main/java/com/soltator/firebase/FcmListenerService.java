package com.soltator.firebase;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Notification;

import org.json.JSONException;

import java.util.Map;

import app.vintage.NotificationHelper;

/**
 * Receives the app's push messages: each message, with its data, is stored as a notification and
 * shown. The push transport (Firebase Cloud Messaging) is not served here, so messages reach
 * handleMessage directly (the secret test screen posts them).
 */
public class FcmListenerService extends Service {
    public static final String TAG = FcmListenerService.class.getSimpleName();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static void handleMessage(String message, Map data) {
        Notification notification = NotificationHelper.createNotification(message, data);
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
