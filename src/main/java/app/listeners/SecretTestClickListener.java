/*
 * Click handler on the secret test screen that starts DummyActivity; the test activity is not
 * finished, so going back returns to it.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.soltator.activities.DummyActivity;
import com.soltator.activities.SecretTestActivity;

public final class SecretTestClickListener implements View.OnClickListener {
   public final SecretTestActivity activity;

   @Override
   public final void onClick(View view) {
      Activity activity = this.activity;
      activity.startActivity(new Intent(activity, DummyActivity.class));
   }

   public SecretTestClickListener(SecretTestActivity activity) {
      this.activity = activity;
   }
}
