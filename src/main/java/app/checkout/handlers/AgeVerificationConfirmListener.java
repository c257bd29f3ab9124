/*
 * Dialog button handler that records the user's age verification in two places. It stores the
 * preference flag locally at once with apply, then sends is_age_verified=true to the user-settings
 * endpoint for the current user id. The reply goes to NoOpUserCallback, so the local flag stays
 * set whether or not the request succeeds.
 */
package app.checkout.handlers;

import android.content.DialogInterface;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.checkout.activities.OrderSummaryBaseActivity;

import app.api.ApiClient;

public final class AgeVerificationConfirmListener implements DialogInterface.OnClickListener {
    public final OrderSummaryBaseActivity activity;

    public AgeVerificationConfirmListener(OrderSummaryBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        OrderSummaryBaseActivity activity = this.activity;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("is_age_verified", Boolean.TRUE);
        CoreApplication.instance.getWineListPreferences().edit().putBoolean("pref_key_is_age_verified", true).apply();
        ApiClient.getInstance().getApi().updateUserSettings(ApiClient.getInstance().getUserId(), jsonObject)
                .enqueue(new NoOpUserCallback(activity));
    }
}
