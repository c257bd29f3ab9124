/*
 * Click handler that switches the wine search results to the collapsed presentation, passing along
 * the activity's collapsed switcher icon.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.SearchWineActivity;

import app.explorer.ResultsAdapter;

public final class SearchCollapseClickListener implements View.OnClickListener {
    public final SearchWineActivity activity;

    public SearchCollapseClickListener(SearchWineActivity searchWineActivity) {
        this.activity = searchWineActivity;
    }

    @Override
    public final void onClick(View view) {
        SearchWineActivity searchWineActivity = this.activity;
        searchWineActivity.onPresentationChanged(searchWineActivity.collapsedSwitcherIcon, ResultsAdapter.ViewType.COLLAPSED);
    }
}
