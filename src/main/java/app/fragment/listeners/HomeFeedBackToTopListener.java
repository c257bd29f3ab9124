/*
 * Hides the home feed's new-posts view and smoothly scrolls its recycler view back to position 0
 * when the bound view is clicked.
 */
package app.fragment.listeners;

import android.view.View;

import com.soltator.fragments.HomeFeedFragment;

public final class HomeFeedBackToTopListener implements View.OnClickListener {
    public final HomeFeedFragment fragment;

    public HomeFeedBackToTopListener(HomeFeedFragment homeFeedFragment) {
        this.fragment = homeFeedFragment;
    }

    @Override
    public final void onClick(View view) {
        HomeFeedFragment homeFeedFragment = this.fragment;
        // GONE rather than INVISIBLE, so the view takes no layout space while the scroll runs.
        homeFeedFragment.newPostsView.setVisibility(View.GONE);
        homeFeedFragment.recyclerView.smoothScrollToPosition(0);
    }
}
