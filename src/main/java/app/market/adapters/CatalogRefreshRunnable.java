/*
 * When run, asks the adapter's activity to handle an error through a GroupCallback tied to the
 * stored adapter and position, and logs any IOException under the adapter's tag instead of
 * throwing it.
 */
package app.market.adapters;

import android.util.Log;

import java.io.IOException;
import java.util.Objects;

public final class CatalogRefreshRunnable implements Runnable {
    public final MarketAdapter catalog;
    public final int position;

    @Override
    public final void run() {
        MarketAdapter catalog = this.catalog;
        int position = this.position;
        // Fails fast with a NullPointerException, before any callback is built, if no adapter was
        // given.
        Objects.requireNonNull(catalog);
        try {
            catalog.activity.handleError(new GroupCallback(catalog, position));
        } catch (IOException e) {
            Log.e(MarketAdapter.TAG, "IOException", e);
        }
    }

    public CatalogRefreshRunnable(MarketAdapter catalog, int position) {
        this.catalog = catalog;
        this.position = position;
    }
}
