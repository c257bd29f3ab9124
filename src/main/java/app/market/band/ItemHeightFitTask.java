/*
 * Runnable that stretches a holder's item view to the height of its parent RecyclerView when the
 * item is shorter; an item as tall or taller is left as it is.
 */
package app.market.band;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemHeightFitTask implements Runnable {
   public final WorksForYouBand.WorksForYouViewHolder holder;

   public ItemHeightFitTask(WorksForYouBand.WorksForYouViewHolder holder) {
      this.holder = holder;
   }

   @Override
   public final void run() {
      RecyclerView.ViewHolder viewHolder = this.holder;
      // A detached item has no parent, and then nothing happens; the cast assumes that any parent
      // is a RecyclerView.
      RecyclerView parent = (RecyclerView)viewHolder.itemView.getParent();
      if (parent != null) {
         int parentHeight = parent.getHeight();
         // Example: parent 800 px and item 500 px sets the layout height to 800.
         if (viewHolder.itemView.getHeight() < parentHeight) {
            ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
            layoutParams.height = parentHeight;
            viewHolder.itemView.setLayoutParams(layoutParams);
         }
      }

   }
}
