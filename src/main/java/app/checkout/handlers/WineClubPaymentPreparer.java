/*
 * Prepares the wine club order for setup confirmation after a payment method was chosen. The
 * GooglePayPaymentMethod handler fills the purchase order's addresses from the payment method. The
 * payment and shipping full addresses are then copied into the billing and shipping prefill of the
 * activity's address format. Finally WineClubSetupConfirmer is posted with the payment parameters
 * to the UI thread. The copy runs after fillAddresses so it reads the addresses as that call
 * leaves them.
 */
package app.checkout.handlers;

import com.stripe.android.model.PaymentMethodCreateParams;
import com.soltator.checkout.activities.WineClubOrderSummaryActivity;
import com.soltator.checkout.jsonModels.google.GooglePaymentMethod;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.address.Prefill;
import com.soltator.jsonModels.address.PrefillBase;

import java.util.HashMap;

import app.checkout.controller.GooglePayPaymentMethod;

public final class WineClubPaymentPreparer
        implements Runnable {
    public final WineClubOrderSummaryActivity activity;
    public final GooglePayPaymentMethod handler;
    public final GooglePaymentMethod method;
    public final PaymentMethodCreateParams paymentParams;

    public WineClubPaymentPreparer(WineClubOrderSummaryActivity activity, GooglePayPaymentMethod handler, GooglePaymentMethod method, PaymentMethodCreateParams paymentParam) {
        this.activity = activity;
        this.handler = handler;
        this.method = method;
        this.paymentParams = paymentParam;
    }

    @Override
    public final void run() {
        WineClubOrderSummaryActivity activity = this.activity;
        GooglePayPaymentMethod handler = this.handler;
        GooglePaymentMethod method = this.method;
        PaymentMethodCreateParams paymentParams = this.paymentParams;
        handler.fillAddresses(method, activity.purchaseOrder);
        Prefill prefill = activity.addressFormat.prefill;
        PrefillBase billing = prefill.billing;
        PurchaseOrderBody orderBody = activity.purchaseOrder;
        // The casts do not copy, so the prefill and the purchase order share the same address map
        // objects.
        billing.address = (HashMap) orderBody.payment.fullAddress;
        prefill.shipping.address = (HashMap) orderBody.shipping.fullAddress;
        activity.runOnUiThread(new WineClubSetupConfirmer(activity, paymentParams));
    }
}
