/*
 * Handles the result of the address lookup request started from the address finder screen. Every
 * outcome first hides the loading state. A successful response passes its string map to trackEvent
 * with false, while network failures and non-2xx responses show the error view.
 */
package app.checkout.handlers;

import com.soltator.checkout.activities.AddressFinderActivity;

import java.util.Map;

public class AddressFinderLookupCallback implements retrofit2.Callback<Map<String, String>> {
    public final AddressFinderActivity activity;

    public AddressFinderLookupCallback(AddressFinderActivity addressFinderActivity) {
        this.activity = addressFinderActivity;
    }

    @Override
    public void onFailure(retrofit2.Call<Map<String, String>> call, Throwable th) {
        // Skipped once the activity is finishing, so no views are touched on a screen that is
        // closing.
        if (!this.activity.isFinishing()) {
            AddressFinderActivity.hideLoading(this.activity);
            AddressFinderActivity.showError(this.activity);
        }
    }

    @Override
    public void onResponse(retrofit2.Call<Map<String, String>> call, retrofit2.Response<Map<String, String>> apiResponse) {
        if (!this.activity.isFinishing()) {
            AddressFinderActivity.hideLoading(this.activity);
            if (apiResponse.isSuccessful()) {
                this.activity.trackEvent(apiResponse.body(), false);
            } else {
                AddressFinderActivity.showError(this.activity);
            }
        }
    }
}
