/*
 * Loads the address provider's service logo from its URL into the finder screen's logo image with
 * Picasso, scaled to the pixel height held in position. The supplied callback is handed to Picasso
 * so the caller learns whether the load succeeded. Run it only after the activity's
 * addressProvider is set, since run() reads its logo URL.
 */
package app.checkout.handlers;

import com.soltator.checkout.activities.AddressFinderActivity;

import java.util.Objects;

public final class AddressFinderRunnable
        implements Runnable {
    public final AddressFinderActivity activity;
    public final int position;
    public final com.squareup.picasso.Callback callback;

    public AddressFinderRunnable(AddressFinderActivity activity, int position, com.squareup.picasso.Callback logoCallback) {
        this.activity = activity;
        this.position = position;
        this.callback = logoCallback;
    }

    @Override
    public final void run() {
        AddressFinderActivity activity = this.activity;
        int val = this.position;
        com.squareup.picasso.Callback callback = this.callback;
        Objects.requireNonNull(activity);
        // load() only builds the request on the shared Picasso instance; nothing is fetched until
        // into() below.
        com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.get().load(activity.addressProvider.service_logo);
        // Only the height is fixed; the width follows the logo's aspect ratio.
        request.resize(0, val);
        request.into(activity.serviceLogoImage, callback);
    }
}
