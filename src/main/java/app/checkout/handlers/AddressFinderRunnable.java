package app.checkout.handlers;

import com.soltator.checkout.activities.AddressFinderActivity;

import java.util.Objects;

/**
 * Loads the address provider's logo into the finder screen, scaled to a height passed in from the
 * caller.
 */
public final class AddressFinderRunnable
        implements Runnable {
    public final AddressFinderActivity activity;
    public final int position;
    public final d.q.a.e callback;

    public AddressFinderRunnable(AddressFinderActivity activity, int position, d.q.a.e logoCallback) {
        this.activity = activity;
        this.position = position;
        this.callback = logoCallback;
    }

    @Override
    public final void run() {
        AddressFinderActivity activity = this.activity;
        int val = this.position;
        d.q.a.e callback = this.callback;
        Objects.requireNonNull(activity);
        // Fails fast when the activity is null; the logo URL is read from its address provider.
        d.q.a.z_2 request = d.q.a.v_2.d().h(activity.addressProvider.service_logo);
        // Only the height is fixed; the width follows the logo's aspect ratio.
        request.b.b(0, val);
        request.j(activity.serviceLogoImage, callback);
    }
}
