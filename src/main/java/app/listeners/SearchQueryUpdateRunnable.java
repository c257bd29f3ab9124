package app.listeners;

import com.soltator.activities.BaseWineListActivity;
import com.soltator.fragments.BaseWineListFragment;

/**
 * Stores the query on the activity and the fragment, then filters the adapter with it.
 */
public final class SearchQueryUpdateRunnable implements Runnable {
    public final BaseWineListActivity activity;
    public final String query;

    public SearchQueryUpdateRunnable(BaseWineListActivity baseWineListActivity, String str) {
        this.activity = baseWineListActivity;
        this.query = str;
    }

    @Override
    public final void run() {
        BaseWineListActivity baseWineListActivity = this.activity;
        String str = this.query;
        baseWineListActivity.searchQuery = str;
        BaseWineListFragment baseWineListFragment = baseWineListActivity.listFragment;
        baseWineListFragment.searchText = str;
        baseWineListFragment.adapter.filter.filter(str);
    }
}
