/*
 * Receives debounced search text and posts a SearchQueryRunnable carrying it to the view pager.
 * The query is then handled later on the UI thread, not inside the debouncer's callback.
 */
package app.listeners;

import app.vintage.Debouncer;

import com.soltator.activities.SearchWineActivity;

public final class SearchQueryListener implements Debouncer.StringCallback {
    public final SearchWineActivity activity;

    public SearchQueryListener(SearchWineActivity searchWineActivity) {
        this.activity = searchWineActivity;
    }

    @Override
    public final void onValue(String value) {
        SearchWineActivity searchWineActivity = this.activity;
        searchWineActivity.viewPager.post(new SearchQueryRunnable(searchWineActivity, value));
    }
}
