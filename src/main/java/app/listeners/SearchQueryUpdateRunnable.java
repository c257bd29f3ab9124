/*
 * Applies a search query to the wine list on the UI thread. The query is stored on the activity
 * and on the list fragment, and then the list adapter is filtered.
 */
package app.listeners;

import com.soltator.activities.BaseWineListActivity;
import com.soltator.fragments.BaseWineListFragment;

public final class SearchQueryUpdateRunnable implements Runnable {
    public final BaseWineListActivity activity;
    public final String query;

    public SearchQueryUpdateRunnable(BaseWineListActivity baseWineListActivity, String query) {
        this.activity = baseWineListActivity;
        this.query = query;
    }

    @Override
    public final void run() {
        BaseWineListActivity baseWineListActivity = this.activity;
        String query = this.query;
        baseWineListActivity.searchQuery = query;
        BaseWineListFragment baseWineListFragment = baseWineListActivity.listFragment;
        baseWineListFragment.searchText = query;
        // Android's Filter does its filtering on a worker thread and publishes the results on the
        // UI thread, so the list updates after this returns.
        baseWineListFragment.adapter.filter.filter(query);
    }
}
