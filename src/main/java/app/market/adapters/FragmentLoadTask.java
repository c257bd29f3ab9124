package app.market.adapters;

import android.util.Log;

import java.io.IOException;
import java.util.Objects;

/**
 * Loads the super-card section and reports back through a ResultCallback tagged with index.
 */
public final class FragmentLoadTask implements Runnable {
    public final CatalogService fragment;
    public final int index;

    @Override
    public final void run() {
        CatalogService fragment = this.fragment;
        int index = this.index;
        // Fails fast with a NullPointerException if no service was given.
        Objects.requireNonNull(fragment);
        try {
            fragment.superCardSection.load(new ResultCallback(fragment, index));
        } catch (IOException e) {
            Log.e(CatalogService.TAG, "IOException", e);
        }
    }

    public FragmentLoadTask(CatalogService fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }
}
