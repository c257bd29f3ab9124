/*
 * Acts on a finished Stripe card setup for a wine club subscription. A Succeeded setup intent
 * leads to a subscribe request that carries the activity's payment id, the intent id, the
 * prefilled shipping and billing addresses and the chosen club options. WineClubSubscribeCallback
 * handles the reply. RequiresPaymentMethod resets the screen so the user can retry, and toasts the
 * setup error. Any other status does nothing here.
 */
package app.checkout.handlers;

import android.util.Log;

import com.stripe.android.SetupIntentResult;
import com.stripe.android.model.SetupIntent;
import com.stripe.android.model.StripeIntent;
import com.soltator.CoreApplication;
import soltator.web.app.R;
import com.soltator.checkout.activities.WineClubOrderSummaryActivity;
import com.soltator.jsonModels.WineClubBody;

import app.api.ApiClient;

public final class SetupIntentResultRunnable implements Runnable {
    public final WineClubOrderSummaryActivity.SetupCallback owner;
    public final SetupIntentResult result;

    public SetupIntentResultRunnable(WineClubOrderSummaryActivity.SetupCallback owner, SetupIntentResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        WineClubOrderSummaryActivity.SetupCallback setupCallback = this.owner;
        SetupIntentResult setupIntentResult = this.result;
        String unused = WineClubOrderSummaryActivity.TAG;
        Log.e(WineClubOrderSummaryActivity.TAG, "onSuccess");
        SetupIntent setupIntent = setupIntentResult.getIntent();
        StripeIntent.Status status = setupIntent.getStatus();
        if (status == StripeIntent.Status.Succeeded) {
            WineClubBody wineClubBody = new WineClubBody(setupCallback.activity.wineClubPayment.paymentId, setupIntent.getId(), setupCallback.activity.addressFormat.prefill.shipping.address, setupCallback.activity.addressFormat.prefill.billing.address, setupCallback.activity.wineClubOptions);
            ApiClient.getInstance().getApi().subscribeToWineClub(setupCallback.activity.wineClub.id, wineClubBody).enqueue(new WineClubSubscribeCallback(setupCallback));
        } else if (status == StripeIntent.Status.RequiresPaymentMethod) {
            Log.w(WineClubOrderSummaryActivity.TAG, "Setup failed \u2013 allow retrying");
            setupCallback.activity.onCartRefreshFailed();
            // If reading the last setup error or its message throws, the generic error string is
            // shown instead.
            try {
                CoreApplication.showToast(setupIntent.getLastSetupError().getMessage());
            } catch (Exception e) {
                CoreApplication.showToast(R.string.error);
            }
        }
    }
}
