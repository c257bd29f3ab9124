/*
 * Scroll listener that acts each time the list settles to idle. It requests a fresh layout of the
 * RecyclerView and begins a delayed default transition on the root group, so the layout changes
 * that follow are animated.
 */
package app.vintage.details;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.transition.TransitionManager;
public class ScrollTransitionListener extends RecyclerView.OnScrollListener
{
    public final ViewGroup rootGroup;
    
    @Override
    public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            recyclerView.requestLayout();
            TransitionManager.beginDelayedTransition(this.rootGroup, null);
        }
    }
    
    public ScrollTransitionListener(final SummaryTabsAdapter summaryTabsAdapter, final ViewGroup rootGroup) {
        this.rootGroup = rootGroup;
    }
}
