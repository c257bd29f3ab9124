/*
 * Each load-more signal passes the fragment's current query to loadFriends, so the next page
 * follows the search already on screen.
 */
package app.fragment.listeners;

import com.soltator.fragments.FindFriendsFragment;
import com.soltator.views.PaginatedRecyclerView;

/**
 * Loads the next page of friends when the list is scrolled to its end.
 */
public final class LoadMoreListener implements PaginatedRecyclerView.OnLoadMoreListener {
    public final FindFriendsFragment fragment;

    public LoadMoreListener(FindFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadFriends(fragment.getQuery());
    }
}
