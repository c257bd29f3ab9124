/*
 * Background Worker that, when run, looks up the user adventure with the fixed id 1, builds an
 * Intent that opens SelneNiaActivity for it with a user-notification tracking source, and posts a
 * single notification. showNotification creates the notification channel on Android O and later,
 * builds an expanded-text notification with the launcher icon, and posts it under one fixed
 * notification id, so each run replaces the previous notification. doWork reports success whether
 * or not a notification was posted.
 */
package com.soltator.wine_adventure.workers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationCompat.BigTextStyle;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.soltator.databasemanager.vivinomodels.UserAdventure;
import soltator.web.app.R;
import com.soltator.wine_adventure.activities.SelneNiaActivity;

import app.vintage.TrackingSource;
import adventure.logic.AdventureManager;

public class SelneNiaNotificationWorker extends Worker {

   public SelneNiaNotificationWorker(@NonNull Context aContext, @NonNull WorkerParameters aWorkerParams)
   {
      super(aContext, aWorkerParams);
   }

   @NonNull
   @Override
   public Result doWork()
   {
      // The adventure looked up is always id 1; no input data from WorkerParameters is read.
      long adventureId = 1;
      UserAdventure userAdventure = AdventureManager.getInstance().findUserAdventure(adventureId);

      Intent intent = new Intent(getApplicationContext(), SelneNiaActivity.class);
      intent.putExtra("ARG_ADVENTURE_ID", userAdventure.adventure.id);
      intent.putExtra("FROM_SCREEN", TrackingSource.USER_NOTIFICATION);

      // showNotification uses its fourth argument for the title and its third for the body. The
      // title therefore shows wine_adventure_notification, and the collapsed text shows
      // wine_adventures.
      showNotification(getApplicationContext(), intent, R.string.wine_adventures, R.string.wine_adventure_notification);

      Result result = new Result.Success();

      return (result);
   }


   public void showNotification(Context aContext, Intent aIntent, int aMainTextId, int aContextTextId)
   {
      NotificationManager lNotificationManager = (NotificationManager) aContext.getSystemService(Context.NOTIFICATION_SERVICE);

      // With no NotificationManager nothing is posted, and doWork still returns success.
      if (lNotificationManager != null) {
         // Channels exist only from API 26. Creating a channel whose id already exists does not
         // add a duplicate, so running this on every call is fine.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_LOW;

            NotificationChannel notificationChannel = new NotificationChannel(
                  aContext.getString(R.string.default_notification_channel_id),
                  aContext.getString(R.string.app_name),
                  importance);

            lNotificationManager.createNotificationChannel(notificationChannel);
         }


         // FLAG_ONE_SHOT lets the pending intent be sent only once. Request code 888 keeps it
         // apart from other activity pending intents of this app.
         PendingIntent lPendingIntent          = PendingIntent.getActivity(aContext, 888, aIntent, PendingIntent.FLAG_ONE_SHOT);
         BigTextStyle  lBigTextStyle           = new BigTextStyle();
         Bitmap        largeIconLeft           = BitmapFactory.decodeResource(aContext.getResources(), R.mipmap.ic_launcher);
         NotificationCompat.Builder lBuilder = new NotificationCompat.Builder(aContext, aContext.getString(R.string.default_notification_channel_id));

         lBuilder.setContentIntent(lPendingIntent);
         lBuilder.setAutoCancel(true);

         // The expanded view shows the same string as the title, not the collapsed body text.
         lBigTextStyle.bigText(aContext.getString(aContextTextId));
         lBuilder.setStyle(lBigTextStyle);

         lBuilder.setColor(aContext.getResources().getColor(R.color.red_new, aContext.getTheme()));

         lBuilder.setContentTitle(aContext.getString(aContextTextId));

         lBuilder.setContentText(aContext.getString(aMainTextId));

         lBuilder.setLargeIcon(largeIconLeft);

         lBuilder.setSmallIcon(R.drawable.ic_notification);

         // 6400000 - 6400001 evaluates to -1, which is NotificationCompat.PRIORITY_LOW. This
         // matches IMPORTANCE_LOW on the channel used on newer releases.
         lBuilder.setPriority(6400000 - 6400001);

         Notification lNotification   = lBuilder.build();
         // Setting FLAG_AUTO_CANCEL again repeats what setAutoCancel(true) already did, so tapping
         // the notification removes it.
         lNotification.flags |= Notification.FLAG_AUTO_CANCEL;

         // The fixed id 876 means a new post replaces any earlier notification from this worker
         // instead of stacking.
         lNotificationManager.notify(876, lNotification);
      }
   }
}
