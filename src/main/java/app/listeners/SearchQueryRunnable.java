/*
 * Re-enables paging and tabs on the wine search screen and forwards the query text to the fragment
 * of the current page.
 */
package app.listeners;

import com.soltator.activities.SearchWineActivity;

public final class SearchQueryRunnable implements Runnable {
    public final SearchWineActivity activity;
    public final String query;
    @Override
    public final void run() {
        SearchWineActivity searchWineActivity = this.activity;
        String query = this.query;
        searchWineActivity.viewPager.setPagingEnabled(true);
        searchWineActivity.tabLayout.setEnabled(true);
        // Without an adapter only paging and tabs are re-enabled. With one, only the fragment
        // cached for the visible page receives the query.
        if (searchWineActivity.fragmentAdapter != null) {
            searchWineActivity.fragmentAdapter.getCachedFragment(searchWineActivity.viewPager.getCurrentItem()).onQueryTextChange(query);
        }
    }

    public SearchQueryRunnable(SearchWineActivity searchWineActivity, String query) {
        this.activity = searchWineActivity;
        this.query = query;
    }
}
