/*
 * Runnable that moves the holder's stardust indicator to the like chip when the preferences list
 * shows likePreferences, and to the dislike chip otherwise.
 */
package app.market.band;

public final class SignupAdapterRefreshTask implements Runnable {
   public final WorksForYouBand binder;
   public final WorksForYouBand.WorksForYouViewHolder holder;

   public SignupAdapterRefreshTask(WorksForYouBand binder, WorksForYouBand.WorksForYouViewHolder holder) {
      this.binder = binder;
      this.holder = holder;
   }

   @Override
   public final void run() {
      WorksForYouBand band = this.binder;
      // The test compares adapter identity, so any other adapter, including none, selects the
      // dislike chip.
      WorksForYouBand.WorksForYouViewHolder viewHolder = this.holder;
      // Move the indicator to the chip whose list is currently shown
      band.moveStardustTo(viewHolder.stardustView, viewHolder.preferencesList.getAdapter() == band.likePreferences ? viewHolder.likeChip : viewHolder.dislikeChip);
   }
}
