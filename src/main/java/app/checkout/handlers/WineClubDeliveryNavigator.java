/*
 * After a success callback on the wine club order summary, opens the delivery step for a result
 * with request code 1003. It stores the selected payment method in the activity's address input.
 * It then hands the country, currency code, club id, that address input and the launch origin to
 * DeliveryIntermediateActivity as intent extras. The result comes back to the summary activity
 * under that code.
 */
package app.checkout.handlers;

import android.content.Intent;

import com.soltator.checkout.activities.DeliveryIntermediateActivity;
import com.soltator.checkout.activities.WineClubOrderSummaryActivity;

import app.api.ApiClient;
import app.vintage.SuccessCallback;

public final class WineClubDeliveryNavigator
        implements SuccessCallback {
    public final WineClubOrderSummaryActivity activity;

    public WineClubDeliveryNavigator(WineClubOrderSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess() {
        WineClubOrderSummaryActivity activity = this.activity;
        // Must be set before the intent is built, since addressInput is put into it below.
        activity.addressInput.preferences = activity.paymentMethodAdapter.getSelectedMethod();
        Intent intent = new Intent(activity, DeliveryIntermediateActivity.class);
        intent.putExtra("countryCode", ApiClient.getCountryCode());
        intent.putExtra("CurrencyCode", activity.wineClubOptions.currencyCode.getCurrencyCode());
        intent.putExtra("wine club id", activity.wineClub.id);
        intent.putExtra("ARG_ADDRESS_INTENT_DATA", activity.addressInput);
        intent.putExtra("ARG_LAUNCHED_FROM", "Review order");
        activity.startActivityForResult(intent, 1003);
    }
}
