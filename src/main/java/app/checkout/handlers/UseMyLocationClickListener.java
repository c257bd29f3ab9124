/*
 * Use-my-location button handler for the address finder. After logging the click, it asks the
 * activity's AddressFinder for a location if fine location permission is already granted.
 * Otherwise it logs a location request event and asks the system for the permission with request
 * code 123, so no location is requested on that click.
 */
package app.checkout.handlers;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.analytics.Analytics;
import app.checkout3.AddressFinder;
import app.checkout3.AddressFormController;
import com.soltator.CoreApplication;
import com.soltator.checkout.activities.AddressFinderActivity;

import java.io.Serializable;

public final class UseMyLocationClickListener implements View.OnClickListener {
    public final AddressFinderActivity activity;

    public UseMyLocationClickListener(AddressFinderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AddressFinderActivity activity = this.activity;
        AddressFormController.trackEvent(activity.cart, Analytics.Event.SOLTATOR_CHECKOUT_ADDRESS_FINDER_USE_MY_LOCATION);
        AddressFinder addressFinder = activity.locationHelper;
        // The permission is checked against the activity reached through the finder's host, which
        // is cast to AddressFieldsCallback. The cast throws if the host is any other type.
        if (ContextCompat.checkSelfPermission(((AddressFinderActivity.AddressFieldsCallback) addressFinder.host).activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            addressFinder.requestLocation();
        } else {
            Analytics.Event event = Analytics.Event.CHECKOUT_FLOW_SHIPPING_DETAILS_SCREEN_LOCATION_REQUEST;
            Serializable[] payload = new Serializable[0];
            CoreApplication.instance.logEventWithPayload(event, payload);
            ActivityCompat.requestPermissions(((AddressFinderActivity.AddressFieldsCallback) addressFinder.host).activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 123);
        }
    }
}
