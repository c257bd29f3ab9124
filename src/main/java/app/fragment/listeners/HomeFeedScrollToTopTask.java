/*
 * Runnable that, when run, smoothly scrolls the given home feed fragment's recycler view back to
 * position 0.
 */
package app.fragment.listeners;

import com.soltator.fragments.HomeFeedFragment;

public final class HomeFeedScrollToTopTask implements Runnable {
    public final HomeFeedFragment fragment;

    public HomeFeedScrollToTopTask(HomeFeedFragment homeFeedFragment) {
        this.fragment = homeFeedFragment;
    }

    @Override
    public final void run() {
        this.fragment.recyclerView.smoothScrollToPosition(0);
    }
}
