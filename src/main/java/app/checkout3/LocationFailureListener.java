/*
 * Handles a failed last-location request by hiding the loading overlay and then showing the
 * location_error message through AddressFinder.showError.
 */
package app.checkout3;

import com.google.android.gms.tasks.OnFailureListener;
import soltator.web.app.R;
import com.soltator.checkout.activities.AddressFinderActivity;
import com.soltator.checkout.activities.AddressFinderActivity.AddressFieldsCallback;

public final class LocationFailureListener implements OnFailureListener {
    public final AddressFinder finder;

    @Override
    public final void onFailure(Exception exception) {
        AddressFinder finder = this.finder;
        // The overlay is hidden before the error is shown so that it doesn't stay over the
        // message.
        AddressFinderActivity.hideLoading(((AddressFieldsCallback) finder.host).activity);
        finder.showError(R.string.location_error);
    }

    public LocationFailureListener(AddressFinder finder) {
        super();
        this.finder = finder;
    }
}
