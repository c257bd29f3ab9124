/*
 * Runnable that positions a translation popup's arrow and scroll view around an anchor point,
 * using pixel values captured at construction, and then shows the root view. The branch taken
 * depends on which half of the screen the anchor is in. The root view is made visible only after
 * the arrow's layout params are applied.
 */
package app.listeners;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.activities.TranslationActivity;

import soltator.web.app.R;

public final class TranslationLayoutTask implements Runnable {
   public final TranslationActivity activity;
   public final int anchorY;
   public final DisplayMetrics displayMetrics;
   public final ImageView arrowView;
   public final ScrollView scrollView;
   public final RelativeLayout.LayoutParams arrowParams;
   public final int arrowX;
   public final int arrowHeight;

   @Override
   public final void run() {
      AppCompatActivity activity = this.activity;
      int anchorY = this.anchorY;
      DisplayMetrics displayMetrics = this.displayMetrics;
      ImageView arrowView = this.arrowView;
      ScrollView scrollView = this.scrollView;
      RelativeLayout.LayoutParams arrowParams = this.arrowParams;
      int arrowX = this.arrowX;
      int arrowHeight = this.arrowHeight;
      // In the lower half of the screen the bubble goes above the anchor, otherwise below it
      if(anchorY > displayMetrics.heightPixels / 2) {
         // Example: with heightPixels 1920 the midpoint is 960, so anchorY 1000 takes this branch
         // and anchorY 960 takes the other one.
         arrowView.setImageResource(2131232745);
         ((RelativeLayout.LayoutParams)scrollView.getLayoutParams()).addRule(8, R.id.anchor);
         ((RelativeLayout.LayoutParams)scrollView.getLayoutParams()).setMargins(0, 0, 0, 4);
         // The arrow's top margin is anchorY minus its height minus 12, so it ends just above the
         // anchor; for example, anchorY 1000 and arrowHeight 40 give a top margin of 948.
         arrowParams.setMargins(arrowX, anchorY - arrowHeight - 12, 0, 0);
      } else {
         ((RelativeLayout.LayoutParams)scrollView.getLayoutParams()).addRule(3, R.id.anchor);
         // Below the anchor the arrow's top margin starts at anchorY itself, with a bottom margin
         // of -4.
         arrowParams.setMargins(arrowX, anchorY, 0, -4);
      }

      // The margins are applied to the arrow by setting the changed params back on the view.
      arrowView.setLayoutParams(arrowParams);
      activity.findViewById(R.id.root).setVisibility(View.VISIBLE);
   }

   public TranslationLayoutTask(TranslationActivity activity, int anchorY, DisplayMetrics displayMetrics, ImageView arrowView,
         ScrollView scrollView, RelativeLayout.LayoutParams arrowParams, int arrowX, int arrowHeight) {
      this.activity = activity;
      this.anchorY = anchorY;
      this.displayMetrics = displayMetrics;
      this.arrowView = arrowView;
      this.scrollView = scrollView;
      this.arrowParams = arrowParams;
      this.arrowX = arrowX;
      this.arrowHeight = arrowHeight;
   }
}
