/*
 * Runnable that re-enables the scroll listener on the recycler view of the find friends fragment
 * it reaches through the given load listener.
 */
package app.fragment.listeners;

import com.soltator.fragments.FindFriendsFragment.LoadListener;

public final class EnableScrollListenerTask implements Runnable
{
    public final LoadListener listener;


    public EnableScrollListenerTask(LoadListener listener)
    {
        this.listener = listener;
    }


    @Override
    public final void run()
    {
        listener.fragment.recyclerView.enableOnScrollListener();
    }
}
