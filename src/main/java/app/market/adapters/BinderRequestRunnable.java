/*
 * Takes the next band type off the front of the adapter's availableViewTypes list and asks that
 * type's binder to load, passing a BinderCallback that reports the result back for that type. If
 * no binder exists, or any step throws, the adapter is told to update its last item on the main
 * handler.
 */
package app.market.adapters;

import android.util.Log;

import com.soltator.CoreApplication;

import app.bands.MarketBandType;
import app.config.BuildConfig;
import app.market.band.BandAdapter;

public final class BinderRequestRunnable implements Runnable {

    public final MarketAdapter adapter;

    public BinderRequestRunnable(MarketAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        MarketAdapter adapter = this.adapter;
        try {
            // remove(0) consumes the type before binding, so a failed type is not retried; on an
            // empty list it throws and the catch handles it.
            MarketBandType nextType = adapter.availableViewTypes.remove(0);
            BandAdapter binder = (BandAdapter) adapter.findBinder(nextType);
            if (binder == null) {
                // Posted to the main handler so the adapter update runs on that handler's thread.
                adapter.mainHandler.post(adapter::updateLastItem);
                // The toast appears only in debug builds.
                if (BuildConfig.DEBUG)
                    CoreApplication.showToast("Someone forgot a binder...");
            } else {
                binder.handleError(new BinderCallback(adapter, nextType));
            }
        } catch (Exception e) {
            Log.e(MarketAdapter.TAG, "Exception", e);
            adapter.mainHandler.post(adapter::updateLastItem);
        }
    }
}
