/*
 * Runnable that, when run, has the given band move the holder's stardust view under the holder's
 * like chip.
 */
package app.market.band;

public final class BinderBindTask implements Runnable {
   public final WorksForYouBand binder;
   public final WorksForYouBand.WorksForYouViewHolder holder;

   public BinderBindTask(WorksForYouBand binder, WorksForYouBand.WorksForYouViewHolder holder) {
      this.binder = binder;
      this.holder = holder;
   }

   @Override
   public final void run() {
      WorksForYouBand band = this.binder;
      WorksForYouBand.WorksForYouViewHolder viewHolder = this.holder;
      // Always targets the like chip, unlike SignupAdapterRefreshTask, which picks the chip from
      // the adapter the list shows.
      band.moveStardustTo(viewHolder.stardustView, viewHolder.likeChip);
   }
}
