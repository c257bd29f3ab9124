/*
 * Switches search results to the FULL presentation, passing the full-switcher icon to
 * onPresentationChanged as the tapped control, whichever view actually received the click.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.SearchWineActivity;

import app.explorer.ResultsAdapter;

public final class SearchWineClickListener implements View.OnClickListener {
    public final SearchWineActivity activity;

    public SearchWineClickListener(SearchWineActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onPresentationChanged(activity.fullSwitcherIcon, ResultsAdapter.ViewType.FULL);
    }
}
