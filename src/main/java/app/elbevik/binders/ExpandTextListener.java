/*
 * Runs once, after the description's first layout, because the line count is only known then. A
 * text of four or more lines is capped at four lines; a shorter one hides the read-more view and
 * drops its click listener.
 */
package app.elbevik.binders;

import android.view.View;
import android.view.ViewTreeObserver;

public class ExpandTextListener implements ViewTreeObserver.OnGlobalLayoutListener {

  public final StyleHeaderBinderAdapter.StyleHeaderViewHolder holder;

  public ExpandTextListener(StyleHeaderBinderAdapter owner, StyleHeaderBinderAdapter.StyleHeaderViewHolder holder) {
    this.holder = holder;
  }

   @Override public void onGlobalLayout() {
     // Removing itself first keeps later layouts from repeating the check.
     holder.descriptionView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

     try {
       int lineCount = holder.descriptionView.getLineCount();

       if (lineCount >= 4) {
         holder.descriptionView.setLines(-1);
         holder.descriptionView.setMaxLines(4);
       } else {
         holder.readMoreView.setVisibility(View.GONE);
         holder.readMoreView.setOnClickListener(null);
       }
     } catch (Exception ignored) {
     }
   }
}
