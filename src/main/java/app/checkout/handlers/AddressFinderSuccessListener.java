package app.checkout.handlers;

import com.soltator.checkout.activities.AddressFinderActivity;

// Clears the provider text once the image has loaded
public class AddressFinderSuccessListener implements d.q.a.e {
    public final AddressFinderActivity activity;

    public AddressFinderSuccessListener(AddressFinderActivity addressFinderActivity) {
        this.activity = addressFinderActivity;
    }

    @Override // d.q.a.e
    public void onSuccess() {
        this.activity.providerInfo.setText(null);
    }

    @Override // d.q.a.e
    public void onError(Exception exc) {
    }
}
