/*
 * Receives the result of a Stripe card source request and turns it into a new order body for the
 * payment callback. Only a source that needs no further flow counts as success; every other
 * outcome calls callback.onError.
 */
package app.checkout.controller;

import android.util.Log;

import androidx.annotation.NonNull;

import com.stripe.android.ApiResultCallback;
import com.stripe.android.model.Source;
import com.soltator.jsonModels.PurchaseOrderBody;

import app.checkout.model.CheckoutFormData;

public final class SourceCallback implements ApiResultCallback<Source> {
    public final CheckoutFormData formData;
    public final PaymentFlow.PaymentCallback callback;

    public SourceCallback(CheckoutFormData formData, PaymentFlow.PaymentCallback callback) {
      this.formData = formData;
      this.callback = callback;
    }

    @Override public void onError(@NonNull Exception e) {
      Log.e(CreditCardPaymentMethod.tag, "onError");
      callback.onError();
    }

    @Override public void onSuccess(@NonNull Source source) {
      // A source that needs a redirect or another flow is treated as a failure here.
      if (Source.Flow.None.equals(source.getFlow())) {
        PurchaseOrderBody purchaseOrderBody = new PurchaseOrderBody();
        // The new body takes its address maps from formData and its token from the source; nothing
        // from an earlier order body carries over.
        purchaseOrderBody.payment.fullAddress = formData.shippingFields;
        purchaseOrderBody.shipping.fullAddress = formData.billingFields;
        purchaseOrderBody.payment.stripe_token = source.getId();
        callback.onPurchaseOrderLoaded(purchaseOrderBody);

      } else {
        callback.onError();
      }
    }
  }
