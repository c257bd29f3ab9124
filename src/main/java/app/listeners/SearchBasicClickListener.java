/*
 * Switches the wine search results to the basic view type when clicked. It hands the activity's
 * basic switcher icon to onPresentationChanged together with that type.
 */
package app.listeners;

import android.view.View;

import app.explorer.ResultsAdapter;

import com.soltator.activities.SearchWineActivity;

public final class SearchBasicClickListener implements View.OnClickListener {
    public final SearchWineActivity activity;

    public SearchBasicClickListener(SearchWineActivity searchWineActivity) {
        this.activity = searchWineActivity;
    }

    @Override
    public final void onClick(View view) {
        SearchWineActivity searchWineActivity = this.activity;
        searchWineActivity.onPresentationChanged(searchWineActivity.basicSwitcherIcon, ResultsAdapter.ViewType.BASIC);
    }
}
