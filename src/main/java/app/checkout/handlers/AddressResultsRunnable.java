/*
 * Wraps a map of address fields so that, when run, the owning finder activity opens its address
 * form with them and the flag true. EnterAddressManuallyClickListener opens the same form with
 * null and false.
 */
package app.checkout.handlers;

import com.soltator.checkout.activities.AddressFinderActivity;

import java.util.Map;

public final class AddressResultsRunnable implements Runnable {
    public final AddressFinderActivity.AddressFieldsCallback listener;
    public final Map results;

    public AddressResultsRunnable(AddressFinderActivity.AddressFieldsCallback listener, Map results) {
        this.listener = listener;
        this.results = results;
    }

    @Override
    public final void run() {
        AddressFinderActivity.AddressFieldsCallback callback = this.listener;
        callback.activity.openAddressForm(this.results, true);
    }
}
