/*
 * Receives a remote config value and starts the supercard load only when that value equals
 * Boolean.TRUE; any other value reports an error to the band callback.
 */
package app.market.band2;

import app.callbacks.BandCallback;
import app.vintage.RemoteConfigManager;

import java.util.concurrent.Executors;

public final class SuperCardCallback implements RemoteConfigManager.ConfigValueCallback {

    public final SupercardAdapter owner;

    public final BandCallback callback;

    public SuperCardCallback(SupercardAdapter supercardAdapter, BandCallback bandCallback) {
        this.owner = supercardAdapter;
        this.callback = bandCallback;
    }

    @Override
    public final void onResult(Object result) {
        SupercardAdapter supercardAdapter = this.owner;
        BandCallback bandCallback = this.callback;

        if (result.equals(Boolean.TRUE)) {
            // Each true result creates a new single-thread executor, so the network load in
            // SuperCardLoader runs off the calling thread.
            Executors.newSingleThreadExecutor().execute(new SuperCardLoader(supercardAdapter, bandCallback));
        } else {
            bandCallback.onError();
        }
    }
}
