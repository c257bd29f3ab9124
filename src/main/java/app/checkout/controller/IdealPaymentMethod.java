/*
 * Prepares an iDEAL bank payment through Stripe. processPayment copies the prefilled billing and
 * shipping addresses into the order body, keeps the billing name as the account holder and reports
 * readiness. When billing and shipping countries differ, it fetches the billing country's address
 * format and answers asynchronously. notifyError later creates a Stripe iDEAL source for the cart
 * total with a return link for the cart, puts the source id into the order body and hands the body
 * to the callback. onDeepLink reloads the cart for billing return links.
 */
package app.checkout.controller;

import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

import com.stripe.android.ApiResultCallback;
import com.stripe.android.Stripe;
import com.stripe.android.model.Source;
import com.stripe.android.model.SourceParams;
import com.soltator.CoreApplication;
import soltator.web.app.R;
import com.soltator.databasemanager.othermodels.Coupon;
import com.soltator.jsonModels.PurchaseOrderFull;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.AddressMappingField;
import com.soltator.jsonModels.address.Prefill;

import app.api.ApiClient;
import app.checkout3.AddressFormController;

import java.io.Serializable;
import java.math.BigDecimal;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IdealPaymentMethod extends PaymentFlow implements Serializable {

  public static final String tag = IdealPaymentMethod.class.getSimpleName();
  /**
   * Holder name for the iDEAL source, read from the billing prefill's name field; stays unset when
   * there is no billing prefill.
   */
  public String accountName;

  public IdealPaymentMethod() {
    super(R.string.ideal, R.drawable.ideal);
  }

  @Override
  public void processPayment(BigDecimal total, Coupon coupon, String purchaseOrderId, Long cartId, final AddressFormat addressFormat, final ResultListener resultListener) {
    setPurchaseDetails(total, coupon, purchaseOrderId, cartId);

    Prefill prefill = addressFormat.prefill;
    // Only the prefill as a whole is required here; a missing billing or shipping side is left to
    // the checks below.
    if (prefill == null) {
      resultListener.onResult(this, false);
      return;
    }
    // The name key comes from the format's mapping for Stripe and picks the holder name out of the
    // billing address.
    String nameKey = AddressFormController.findFieldKeyForAppStripe(addressFormat, AddressMappingField.NAME);
    if (prefill.billing != null) {
      accountName = prefill.billing.address.get(nameKey);
      purchaseOrderBody.payment.fullAddress = prefill.billing.address;
    }
    if (prefill.shipping != null) {
      purchaseOrderBody.shipping.fullAddress = prefill.shipping.address;
    }

    String billingCountry = prefill.billing != null && prefill.billing.address != null && prefill.billing.address.containsKey("country") ? prefill.billing.address.get("country") : null;
    String shippingCountry = prefill.shipping != null && prefill.shipping.address != null && prefill.shipping.address.containsKey("country") ? prefill.shipping.address.get("country") : null;
    // Same country: no fetch, and readiness depends only on every prefill being complete.
    if (billingCountry != null && billingCountry.equals(shippingCountry)) {
      resultListener.onResult(this, AddressFormController.hasAllPrefills(addressFormat));
      return;
    }
    // Otherwise, including a null billing country, the billing country's format is fetched and the
    // result arrives later.
    ApiClient.getInstance().getApi().getAddressFormat(billingCountry).enqueue(new Callback<AddressFormat>() {
      @Override
      public void onResponse(Call<AddressFormat> call, Response<AddressFormat> response) {
        if (!response.isSuccessful() || response.body() == null) {
          resultListener.onResult(IdealPaymentMethod.this, false);
          return;
        }
        // The fetched fields replace those in the caller's AddressFormat before billing is checked
        // against them.
        addressFormat.fields = response.body().fields;
        boolean hasBillingPrefill = AddressFormController.hasBillingPrefill(addressFormat);
        resultListener.onResult(IdealPaymentMethod.this, hasBillingPrefill);
      }


      @Override public void onFailure(Call<AddressFormat> call, Throwable t) {
        resultListener.onResult(IdealPaymentMethod.this, false);
      }
    });
  }

  @Override
  public void onDeepLink(Uri uri, PurchaseOrderFull purchaseOrder) {
    if (uri.toString().contains("billing")) {
      loadCart();
    }
  }

  @Override
  public void notifyError(PaymentCallback callback) {
    try {
      // The source's return link is built from the current cart's id.
      String returnUrl = buildCartUrl(cart.id);

      Stripe stripe = new Stripe(CoreApplication.instance, CoreApplication.instance.getString(R.string.STRIPE_PUBLISHABLE_KEY));
      stripe.createSource(
          SourceParams.createIdealParams(
              cart.total_amount.multiply(new BigDecimal(100)).longValue(),
              accountName,
              returnUrl, null, null),
          new ApiResultCallback<Source>() {
            @Override public void onSuccess(@NonNull Source source) {
              // The source id becomes the order's Stripe token before the body is handed on.
              purchaseOrderBody.payment.stripe_token = source.getId();
              callback.onPurchaseOrderLoaded(purchaseOrderBody);
            }

            @Override public void onError(@NonNull Exception exception) {
              Log.e(tag, "onError");
              callback.onError();
            }
          });
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  // Rethrows the exception unchanged, checked or not.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased and never checked at runtime; the RuntimeException return type is
    // never reached and only lets callers write throw.
    throw (T) thrown;
  }
}
