/*
 * Reports the end of a scanning image load to the scan host, calling onScanComplete on both
 * success and error so the host hears back whichever way the load ends.
 */
package app.fragment.listeners;

import com.squareup.picasso.Callback;

import com.soltator.fragments.ScanningFragment;

public class ScanningImageCallback implements Callback {
    public final ScanningFragment.ScanHost callback;

    public ScanningImageCallback(final ScanningFragment scanningFragment, final ScanningFragment.ScanHost callback) {
        this.callback = callback;
    }

    @Override
    public void onError(final Exception ex) {
        this.callback.onScanComplete();
    }

    @Override
    public void onSuccess() {
        this.callback.onScanComplete();
    }
}
