/*
 * Pull-to-refresh handler shared through one instance; each swipe queues a new SyncMyWinesJob on
 * the session manager's background job queue and does not stop the refresh indicator itself.
 */
package app.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.jobs.SyncMyWinesJob;

import com.soltator.MainApplication;

public final class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public static final SwipeRefreshListener INSTANCE = new SwipeRefreshListener();

    @Override
    public final void onRefresh() {
        MainApplication.sessionManager.addJobInBackground(new SyncMyWinesJob());
    }
}
