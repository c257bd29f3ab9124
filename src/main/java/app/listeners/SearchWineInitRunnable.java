/*
 * Prepares the wine search field once. It closes the search view without animation and sets a hint
 * that depends on whether a merchant is set. It then attaches the activity's query listener and
 * puts in an initial query from the intent when one is present.
 */
package app.listeners;

import android.text.TextUtils;

import com.lapism.searchview.SearchView;
import com.soltator.activities.SearchWineActivity;

import soltator.web.app.R;

public final class SearchWineInitRunnable implements Runnable {
    public final SearchWineActivity activity;

    public SearchWineInitRunnable(SearchWineActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SearchWineActivity activity = this.activity;
        activity.searchView.close(false);
        if (activity.merchant != null) {
            activity.searchView.setHint(activity.getString(R.string.search_merchant_for_wine));
        } else {
            activity.searchView.setHint(activity.getString(R.string.search_for_wine));
        }
        String stringExtra = activity.getIntent().getStringExtra("Initial_query");
        // A query of only spaces counts as absent. With an initial query the field is emptied and
        // the listener attached before the text is appended; without one, the text is cleared
        // after the listener is attached.
        if (!TextUtils.isEmpty(stringExtra) && !TextUtils.isEmpty(stringExtra.trim())) {
            activity.searchView.setText("");
            activity.searchView.setOnQueryTextListener(activity.queryListener);
            SearchView searchView = activity.searchView;
            // The extra is read again and appended as given, untrimmed.
            String extraQuery = activity.getIntent().getStringExtra("Initial_query");
            searchView.getSearchEditText().append(extraQuery);
        } else {
            activity.searchView.setOnQueryTextListener(activity.queryListener);
            activity.searchView.setText("");
        }
    }
}
