/*
 * Dialog button handler that finishes the camera capture activity whichever button was pressed;
 * the dialog and the which argument are not used.
 */
package app.listeners;

import android.content.DialogInterface;

import com.soltator.activities.CaptureCameraActivity;

public class CameraDialogFinisher implements DialogInterface.OnClickListener {
   public final CaptureCameraActivity activity;

   public CameraDialogFinisher(CaptureCameraActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      this.activity.finish();
   }
}
