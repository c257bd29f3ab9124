/*
 * Caches a region fetched through RegionPageDetailActivity's callback, then hands the same region
 * object to a RegionPageDetailUpdateTask that runs on the UI thread.
 */
package app.market.listeners;

import app.checkout.util.CheckoutUtils;

import com.soltator.elbevik.activities.RegionPageDetailActivity;
import com.soltator.restmanager.vivinomodels.RegionBackend;

public final class RegionBackendRunnable implements Runnable {
    public final RegionPageDetailActivity.RegionCallback callback;
    public final retrofit2.Response response;

    public RegionBackendRunnable(RegionPageDetailActivity.RegionCallback callback, retrofit2.Response response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public final void run() {
        // The raw response body is cast to RegionBackend; the body may be null if the response
        // failed.
        RegionBackend region = (RegionBackend) this.response.body();
        CheckoutUtils.saveRegion(region);
        // runOnUiThread posts the task when called from another thread, and runs it at once when
        // already on the main thread. The region is saved first in both cases.
        this.callback.activity.runOnUiThread(new RegionPageDetailUpdateTask(this.callback, region));
    }
}
