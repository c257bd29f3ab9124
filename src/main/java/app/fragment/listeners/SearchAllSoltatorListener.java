package app.fragment.listeners;

import app.explorer.SearchSectionAdapter;
import com.soltator.fragments.SearchAllSoltatorFragment;

/**
 * Forwards search-section tracking events unchanged to the fragment's callbacks.
 */
public final class SearchAllSoltatorListener implements SearchSectionAdapter.Listener {
    public final SearchAllSoltatorFragment fragment;

    @Override
    public final void trackEvent(final String s, final String s2) {
        this.fragment.callbacks.trackEvent(s, s2);
    }

    public SearchAllSoltatorListener(final SearchAllSoltatorFragment fragment) {
        this.fragment = fragment;
    }
}
