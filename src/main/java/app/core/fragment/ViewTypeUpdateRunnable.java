/*
 * Applies a presentation choice to a search fragment in three steps: its field, the stored
 * preference, then its adapter.
 */
package app.core.fragment;

import com.soltator.CoreApplication;
import com.soltator.fragments.SearchAllSoltatorFragment;

import app.explorer.ResultsAdapter;

/**
 * Shows the search results in the chosen presentation and remembers the choice.
 */
public final class ViewTypeUpdateRunnable implements Runnable {
    public final SearchAllSoltatorFragment fragment;
    public final ResultsAdapter.ViewType viewType;

    public ViewTypeUpdateRunnable(SearchAllSoltatorFragment fragment, ResultsAdapter.ViewType viewType) {
        this.fragment = fragment;
        this.viewType = viewType;
    }

    @Override
    public void run() {
        fragment.presentationType = viewType.toString();
        // Saved under presentation_type as the enum's toString text; apply writes in the
        // background.
        CoreApplication.instance.getWineListPreferences().edit().putString("presentation_type", viewType.toString()).apply();
        // The adapter may not exist yet; the fragment field set above still records the choice for
        // later.
        if (fragment.adapter != null) {
            fragment.adapter.setViewType(viewType, true);
        }
    }
}
