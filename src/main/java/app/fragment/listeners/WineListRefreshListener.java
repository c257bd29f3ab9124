/*
 * Shared swipe-to-refresh listener that queues a background job to sync the user's wines; it does
 * not end the refreshing indicator itself.
 */
package app.fragment.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.soltator.MainApplication;

import app.jobs.SyncMyWinesJob;

public final class WineListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public static final WineListRefreshListener INSTANCE = new WineListRefreshListener();

    @Override
    public final void onRefresh() {
        MainApplication.sessionManager.addJobInBackground(new SyncMyWinesJob());
    }
}
