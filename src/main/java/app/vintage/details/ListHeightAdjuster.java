package app.vintage.details;

import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Must run after layout, when a critic card is visible.
 */
public final class ListHeightAdjuster implements Runnable {
  public final RecyclerView recyclerView;

  public ListHeightAdjuster(RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
  }

  // Sizes the list to the height of the last visible card plus padding.
  @Override
  public final void run() {
    RecyclerView recyclerView = this.recyclerView;
    LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
    // The last visible holder is assumed to be a score holder; a null or other holder throws.
    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(layoutManager.findLastVisibleItemPosition());
    CriticReviewsAdapter.ScoreAdapter.ScoreViewHolder criticHolder = (CriticReviewsAdapter.ScoreAdapter.ScoreViewHolder)holder;
    // Fixed 60 px, not scaled for density.
    int padding = 60;

    int height = criticHolder.itemView.getHeight() + padding;
    ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
    params.height = height;
    recyclerView.setLayoutParams(params);
  }
}
