/*
 * Watches a carousel's inner list and, each time scrolling stops, refreshes it, re-lays it out and
 * animates the change in the outer container.
 */
package app.vintage.details;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.transition.TransitionManager;
public class ScrollStateListener extends RecyclerView.OnScrollListener {
  public final CarouselSectionAdapter section;
  public final ViewGroup container;

  public ScrollStateListener(CarouselSectionAdapter section, ViewGroup container) {
    this.section = section;
    this.container = container;
  }

  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    // Once scrolling is idle, refresh and re-lay out the carousel.
    if (newState == 0) {
      // Review tab sections skip the full rebind, so only a relayout happens for them.
      if (!(this.section instanceof ReviewTabsSection)) {
        recyclerView.getAdapter().notifyDataSetChanged();
      }
      recyclerView.requestLayout();
      // A null transition means the default transition animates the container's size change after
      // the relayout.
      TransitionManager.beginDelayedTransition(this.container, null);
    }
  }
}
