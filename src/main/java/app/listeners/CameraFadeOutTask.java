/*
 * Runnable that fades the camera activity's dummy view to fully transparent over 5 milliseconds
 * and then sets it to GONE, so it stops taking layout space and receiving touches.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.soltator.activities.CaptureCameraActivity;

public class CameraFadeOutTask implements Runnable {
   public final CaptureCameraActivity activity;

   public CameraFadeOutTask(CaptureCameraActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      this.activity.dummyView.animate().alpha(0.0F).setDuration(5L).setListener(new AnimatorListenerAdapter() {
         @Override
         public void onAnimationEnd(Animator animation) {
            CameraFadeOutTask.this.activity.dummyView.setVisibility(View.GONE);
         }
      });
   }
}
