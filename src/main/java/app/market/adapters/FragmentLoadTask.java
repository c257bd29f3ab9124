/*
 * Runnable that asks the MarketAdapter's super-card section to load its data, passing a
 * ResultCallback that carries this task's index into the later UI-thread insert. An IOException is
 * logged under MarketAdapter.TAG.
 */
package app.market.adapters;

import android.util.Log;

import java.io.IOException;
import java.util.Objects;

public final class FragmentLoadTask implements Runnable {
    public final MarketAdapter fragment;
    public final int index;

    @Override
    public final void run() {
        MarketAdapter fragment = this.fragment;
        int index = this.index;
        // Throws NullPointerException before loading if no adapter was given.
        Objects.requireNonNull(fragment);
        try {
            fragment.superCardSection.loadData(new ResultCallback(fragment, index));
        } catch (IOException e) {
            Log.e(MarketAdapter.TAG, "IOException", e);
        }
    }

    public FragmentLoadTask(MarketAdapter fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }
}
