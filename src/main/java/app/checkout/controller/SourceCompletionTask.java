/*
 * Finishes a Google Pay order on a background thread once Stripe has created the source. It parses
 * the payment JSON and fills the order body's addresses through fillAddresses. It then adds the
 * source token, total, coupon code and confirm URL, and posts the result as a PurchaseHolder
 * event. It writes into the payment method's own purchaseOrderBody, which the method object
 * shares.
 */
package app.checkout.controller;

import com.stripe.android.model.Source;
import com.soltator.checkout.jsonModels.google.GooglePaymentMethod;

import app.api.ApiClient;
import app.jobs.events.PurchaseHolder;

import org.json.JSONObject;

public final class SourceCompletionTask implements Runnable {

  public final GooglePayPaymentMethod paymentMethod;
  public final JSONObject json;
  public final Source source;

  public SourceCompletionTask(GooglePayPaymentMethod paymentMethod, JSONObject json, Source source) {
    this.paymentMethod = paymentMethod;
    this.json = json;
    this.source = source;
  }

  @Override public void run() {
    GooglePaymentMethod googlePayResponse =
        ApiClient.gson.fromJson(json.toString(), GooglePaymentMethod.class);
    paymentMethod.fillAddresses(googlePayResponse, paymentMethod.purchaseOrderBody);
    paymentMethod.purchaseOrderBody.payment.stripe_token = source.getId();

    paymentMethod.purchaseOrderBody.seen_total = paymentMethod.total;
    // With no coupon, the code is empty rather than null.
    paymentMethod.purchaseOrderBody.coupon_code = paymentMethod.coupon != null ? paymentMethod.coupon.code : "";
    // A missing payment address falls back to the shipping one, so both fields then refer to the
    // same object.
    if (paymentMethod.purchaseOrderBody.payment.address == null) {
      paymentMethod.purchaseOrderBody.payment.address =
          paymentMethod.purchaseOrderBody.shipping.address;
    }
    if (paymentMethod.purchaseOrderBody.shipping.address != null) {
      paymentMethod.purchaseOrderBody.shipping.address.applyBrazilStripping();
    }
    if (paymentMethod.purchaseOrderBody.payment.address != null) {
      paymentMethod.purchaseOrderBody.payment.address.applyBrazilStripping();
    }
    // The confirm URL is copied from the payment method just before posting, so the event carries
    // a complete body.
    paymentMethod.purchaseOrderBody.pay_confirm_url = paymentMethod.payConfirmUrl;
    paymentMethod.postEvent(new PurchaseHolder(paymentMethod.purchaseOrderId, paymentMethod.purchaseOrderBody));
  }
}
