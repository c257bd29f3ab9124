package app.checkout.handlers;

import com.soltator.checkout.activities.AddressFinderActivity;

import java.util.Map;

/**
 * Network callback for an address lookup; results are dropped once the activity is finishing.
 */
public class AddressFinderLookupCallback implements w.f<Map<String, String>> {
    public final AddressFinderActivity activity;

    public AddressFinderLookupCallback(AddressFinderActivity addressFinderActivity) {
        this.activity = addressFinderActivity;
    }

    @Override
    public void k(w.d_2<Map<String, String>> call, Throwable th) {
        // Guard against touching views of an activity that is already closing.
        if (!this.activity.isFinishing()) {
            AddressFinderActivity.hideLoading(this.activity);
            AddressFinderActivity.showError(this.activity);
        }
    }

    @Override
    public void w(w.d_2<Map<String, String>> call, w.a0_2<Map<String, String>> apiResponse) {
        if (!this.activity.isFinishing()) {
            AddressFinderActivity.hideLoading(this.activity);
            // A failed response, not only a thrown error, shows the error; the loading view is
            // hidden in both cases.
            if (apiResponse.a()) {
                this.activity.trackEvent(apiResponse.b, false);
            } else {
                AddressFinderActivity.showError(this.activity);
            }
        }
    }
}
