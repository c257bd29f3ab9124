/*
 * Handles swipe-to-refresh on the notifications screen by starting the list again from page 0.
 */
package app.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.soltator.activities.NotificationsActivity;

public final class NotificationsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final NotificationsActivity activity;

    public NotificationsRefreshListener(NotificationsActivity activity) {
        this.activity = activity;
    }

    @Override public final void onRefresh() {
        NotificationsActivity notifActivity = this.activity;
        // The paginator is reset before loadNextPage(0), so the first page is requested against
        // fresh paging state.
        notifActivity.paginator.reset();
        notifActivity.loadNextPage(0);
    }
}
