/*
 * Shows a message resource in a snackbar on the host activity's content view, then hides that
 * activity's progress indicator. It touches views, so it must run on the main thread.
 */
package app.checkout3;

import com.google.android.material.snackbar.Snackbar;
import com.soltator.checkout.activities.AddressFinderActivity;
import com.soltator.checkout.activities.AddressFinderActivity.AddressFieldsCallback;

public final class SnackbarRunnable implements Runnable {
    public final AddressFinder addressFinder;
    public final int messageRes;

    public SnackbarRunnable(AddressFinder addressFinder, int messageRes) {
        this.addressFinder = addressFinder;
        this.messageRes = messageRes;
    }

    @Override
    public final void run() {
        // Duration 0 is Snackbar.LENGTH_LONG.
        Snackbar snackbar = Snackbar.make(((AddressFieldsCallback) addressFinder.host).activity
                .findViewById(android.R.id.content), messageRes, 0);
        snackbar.setActionTextColor(-65536);
        snackbar.show();
        AddressFinderActivity.hideProgress(((AddressFieldsCallback) addressFinder.host).activity);
    }
}
