/*
 * Scroll listener for the top lists screen that records when the last item has come into view and
 * clears that flag once scrolling stops. While offline, the flag stays set.
 */
package app.fragment.listeners;

import android.widget.AbsListView;

import com.soltator.fragments.TopListsFragment;

import app.checkout.util.CheckoutUtils;

public class TopListsScrollListener implements AbsListView.OnScrollListener
{
    public final TopListsFragment fragment;
    /**
     * True once the list has been scrolled down to its last item.
     */
    public boolean scrolledNearEnd;

    public TopListsScrollListener(TopListsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // True when the visible range reaches the end, e.g. first item 10 plus 5 visible with 15
        // in total; also true for an empty list, since 0 + 0 >= 0.
        if (firstVisibleItem + visibleItemCount >= totalItemCount)
        {
            scrolledNearEnd = true;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        fragment.getActivity();
        if (!CheckoutUtils.isOnline())
        {
            return;
        }

        // The flag is reset only on the idle state, so a fling that ends at the bottom clears it
        // once.
        if (scrolledNearEnd && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
        {
            scrolledNearEnd = false;
        }
    }
}
