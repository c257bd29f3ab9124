/*
 * Failure handler for a location task: a resolvable error starts the system's resolution flow on
 * the host's AddressFinderActivity, with request code 1 for the result. Any other error, and a
 * failed launch of the resolution, is ignored.
 */
package app.checkout3;

import android.content.IntentSender;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnFailureListener;
import com.soltator.checkout.activities.AddressFinderActivity;
import com.soltator.checkout.activities.AddressFinderActivity.AddressFieldsCallback;

public final class LocationFailureListener2 implements OnFailureListener {
    public final AddressFinder addressFinder;

    public LocationFailureListener2(AddressFinder addressFinder) {
        this.addressFinder = addressFinder;
    }

    @Override
    public final void onFailure(Exception exc) {
        // The host must be an AddressFieldsCallback, since its activity is reached by a cast.
        if (exc instanceof ResolvableApiException) {
            try {
                // Show the system dialog that can resolve the failure
                AddressFinderActivity activity = ((AddressFieldsCallback) addressFinder.host).activity;
                ((ResolvableApiException) exc).startResolutionForResult(activity, 1);
            } catch (IntentSender.SendIntentException e) {}
        }
    }
}
