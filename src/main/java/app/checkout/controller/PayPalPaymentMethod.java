/*
 * Sets up a PayPal checkout whose outcome returns to the app by deep link. processPayment copies
 * the prefilled addresses into the order body and reports readiness, fetching the billing
 * country's format asynchronously when the countries differ. notifyError adds PayPal options with
 * success and cancel return links for the cart, each wrapped behind redirectPrefix, and hands the
 * body to the PurchaseOrderListener. onDeepLink then queues a background job that either confirms
 * the purchase order on a success link or cancels it on a cancel link for the current cart.
 */
package app.checkout.controller;

import android.net.Uri;
import android.util.Base64;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import soltator.web.app.R;
import com.soltator.databasemanager.othermodels.Coupon;
import com.soltator.jsonModels.PayPalPaymentOptions;
import com.soltator.jsonModels.PayPalRedirectUrls;
import com.soltator.jsonModels.PurchaseOrderFull;
import com.soltator.jsonModels.address.AddressFormat;

import app.api.ApiClient;
import app.checkout.handlers.PurchaseOrderListener;
import app.checkout3.AddressFormController;
import app.jobs.CancelPurchaseOrderJob;
import app.jobs.ConfirmPayPalJob;

import java.io.Serializable;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayPalPaymentMethod extends PaymentFlow implements Serializable {
  public static final String tag = PayPalPaymentMethod.class.getSimpleName();

  /**
   * Web redirect base, built once when the class loads; notifyError appends a Base64-encoded app
   * link to it.
   */
  public static final String redirectPrefix;

  static {
    // the app locale is read, but adds no prefix to the host
    Locale locale = CoreApplication.currentLocale;
    redirectPrefix = "https://" + "" + "shop.example/app_redirect?url=";
  }

  public PayPalPaymentMethod() {
    super(R.string.paypal, R.drawable.paypal);
  }

  @Override
  public void processPayment(BigDecimal total, Coupon coupon, String purchaseOrderId, Long cartId, final AddressFormat addressFormat, final ResultListener resultListener) {
    setPurchaseDetails(total, coupon, purchaseOrderId, cartId);

    // Only the prefill itself is required; a missing billing or shipping side becomes a null
    // address map in the order body.
    if (addressFormat.prefill == null) {
      resultListener.onResult(this, false);
      return;
    }
    purchaseOrderBody.payment.fullAddress = addressFormat.prefill.billing != null ? addressFormat.prefill.billing.address : null;
    purchaseOrderBody.shipping.fullAddress = addressFormat.prefill.shipping != null ? addressFormat.prefill.shipping.address : null;

    String billingCountry = addressFormat.prefill.billing != null && addressFormat.prefill.billing.address != null && addressFormat.prefill.billing.address.containsKey("country") ? addressFormat.prefill.billing.address.get("country") : null;
    String shippingCountry = addressFormat.prefill.shipping != null && addressFormat.prefill.shipping.address != null && addressFormat.prefill.shipping.address.containsKey("country") ? addressFormat.prefill.shipping.address.get("country") : null;
    // Same country: no fetch, and readiness depends on every prefill being complete.
    if (billingCountry != null && billingCountry.equals(shippingCountry)) {
      resultListener.onResult(this, AddressFormController.hasAllPrefills(addressFormat));
      return;
    }
    // Otherwise, including a null billing country, the billing format is fetched and
    // resultListener is called later.
    ApiClient.getInstance().getApi().getAddressFormat(billingCountry).enqueue(new Callback<AddressFormat>() {
      @Override
      public void onResponse(Call<AddressFormat> call, Response<AddressFormat> response) {
        AddressFormat body = response.body();
        if (!response.isSuccessful() || body == null) {
          resultListener.onResult(PayPalPaymentMethod.this, false);
          return;
        }
        // The fetched fields replace those in the caller's AddressFormat before billing is
        // checked.
        addressFormat.fields = body.fields;
        boolean hasBillingPrefill = AddressFormController.hasBillingPrefill(addressFormat);
        resultListener.onResult(PayPalPaymentMethod.this, hasBillingPrefill);
      }


      @Override public void onFailure(Call<AddressFormat> call, Throwable t) {
        resultListener.onResult(PayPalPaymentMethod.this, false);
      }
    });
  }

  @Override
  public void onDeepLink(Uri uri, PurchaseOrderFull purchaseOrder) {
    // A success link queues confirmation of the purchase order without looking at the cart id.
    if (uri.toString().contains("paypal-redirect-success")) {
      MainApplication.sessionManager.addJobInBackground(new ConfirmPayPalJob(purchaseOrder.id));
    }
    if (uri.toString().contains("paypal-redirect-cancel")) {
      // A cancel applies only to the cart the link was built for: a missing or non-numeric cart_id
      // throws inside the try and is ignored, and a different id does nothing.
      String cartId = uri.getQueryParameter("cart_id");
      try {
        int queryCartId = Integer.parseInt(cartId);
        if (cart.id == queryCartId) {
          // The order's Cancelled token is sent with the cancel job.
          MainApplication.sessionManager.addJobInBackground(new CancelPurchaseOrderJob(purchaseOrder.id, purchaseOrder.tokens.Cancelled));
        }
      } catch (Exception ignore) {/*NOP*/}
    }
  }

  @Override
  public void notifyError(PaymentCallback callback) {
    // New PayPal options are created on each call, replacing any set by an earlier call.
    purchaseOrderBody.payment.paypal = new PayPalPaymentOptions();
    purchaseOrderBody.payment.paypal.redirect_urls = new PayPalRedirectUrls();

    // %s picks success or cancel and %d the cart id, so cart 42 gives a link ending
    // paypal-redirect-success?cart_id=42, the text onDeepLink looks for; Locale.US keeps the
    // digits ASCII.
    String returnUrlFormat = "shoppayment2://shop.example/paypal-redirect-%s?cart_id=%d"; // custom scheme handled by the app
    String returnUrlSuccess = String.format(Locale.US, returnUrlFormat, "success", cart.id);
    String returnUrlCancel = String.format(Locale.US, returnUrlFormat, "cancel", cart.id);
    // URL-safe Base64 without wrapping keeps '+', '/' and line breaks out of the url query value.
    purchaseOrderBody.payment.paypal.redirect_urls.return_url = redirectPrefix + Base64.encodeToString(returnUrlSuccess.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    purchaseOrderBody.payment.paypal.redirect_urls.cancel_url = redirectPrefix + Base64.encodeToString(returnUrlCancel.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    ((PurchaseOrderListener) callback).onPurchaseOrderLoaded(purchaseOrderBody);
  }
}
