/*
 * Runnable that, when run, turns the scroll listener back on for the recycler view of the fragment
 * held by the given load listener.
 */
package app.fragment.listeners;

import com.soltator.fragments.FindFriendsFragment.LoadListener;

public final class EnableScrollListenerRunnable implements Runnable
{
    public final LoadListener listener;


    public EnableScrollListenerRunnable(LoadListener listener)
    {
        this.listener = listener;
    }


    @Override
    public final void run()
    {
        listener.fragment.recyclerView.enableOnScrollListener();
    }
}
