/*
 * RxJava action that hands a loaded notification list to the activity with false as the second
 * argument, then calls the stored Handler callback with an empty Message, so the caller's callback
 * runs only after the list is shown.
 */
package app.listeners;

import rx.functions.Action1;
import android.os.Handler;
import android.os.Message;

import com.soltator.activities.NotificationsActivity;

import java.util.List;

public final class NotificationsLoadCallback implements Action1 {
   public final NotificationsActivity activity;
   public final Handler.Callback callback;

   @Override
   public final void call(Object result) {
      this.activity.showNotifications((List)result, false);
      this.callback.handleMessage(new Message());
   }

   public NotificationsLoadCallback(NotificationsActivity activity, Handler.Callback callback) {
      this.activity = activity;
      this.callback = callback;
   }
}
