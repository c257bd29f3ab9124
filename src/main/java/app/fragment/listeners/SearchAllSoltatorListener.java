/*
 * Forwards section tracking events from the search section adapter to the fragment's callbacks,
 * passing the text and section name through unchanged.
 */
package app.fragment.listeners;

import app.explorer.SearchSectionAdapter;
import com.soltator.fragments.SearchAllSoltatorFragment;

public final class SearchAllSoltatorListener implements SearchSectionAdapter.Listener {
    public final SearchAllSoltatorFragment fragment;

    @Override
    public final void trackEvent(final String text, final String section) {
        this.fragment.callbacks.trackEvent(text, section);
    }

    public SearchAllSoltatorListener(final SearchAllSoltatorFragment fragment) {
        this.fragment = fragment;
    }
}
