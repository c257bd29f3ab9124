/*
 * Picasso callback for an image load on the address finder screen. A failed load does nothing, so
 * providerInfo keeps its text and still shows it in place of the image.
 */
package app.checkout.handlers;

import com.soltator.checkout.activities.AddressFinderActivity;

// Clears the provider text once the image has loaded
public class AddressFinderSuccessListener implements com.squareup.picasso.Callback {
    public final AddressFinderActivity activity;

    public AddressFinderSuccessListener(AddressFinderActivity addressFinderActivity) {
        this.activity = addressFinderActivity;
    }

    @Override
    public void onSuccess() {
        this.activity.providerInfo.setText(null);
    }

    @Override
    public void onError(Exception exc) {
    }
}
