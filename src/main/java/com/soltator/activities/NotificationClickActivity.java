package com.soltator.activities;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Passes a tap on a push notification on to its screen ("target_intent") after clearing the
 * notification ("notification_id").
 */
public class NotificationClickActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long notificationId = getIntent().getLongExtra("notification_id", 0);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel((int) notificationId);
        }
        Intent target = getIntent().getParcelableExtra("target_intent");
        if (target != null) {
            startActivity(target);
        }
        finish();
    }
}
