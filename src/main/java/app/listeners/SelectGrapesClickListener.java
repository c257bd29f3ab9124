/*
 * Click handler that has the grape selection activity confirm its current selection through
 * confirmSelection.
 */
package app.listeners;

import android.view.View;
import android.view.animation.Interpolator;

import com.soltator.activities.SelectGrapesActivity;

public class SelectGrapesClickListener implements View.OnClickListener {
   public final SelectGrapesActivity activity;

   public SelectGrapesClickListener(SelectGrapesActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      Interpolator interpolator = SelectGrapesActivity.INTERPOLATOR;
      this.activity.confirmSelection();
   }
}
