/*
 * Decides whether a card checkout can go ahead, then builds the order body for it. processPayment
 * reports readiness through ResultListener from the prefilled billing and shipping addresses and
 * the presence of a payment card. When the two countries differ, it first fetches the billing
 * country's address format over the network and answers later. notifyError then either turns a
 * typed-in card into a Stripe card source, handled by SourceCallback, or passes the already filled
 * purchaseOrderBody straight to the PurchaseOrderListener. onDeepLink reloads the cart when a
 * return link mentions billing.
 */
package app.checkout.controller;

import android.net.Uri;

import com.soltator.CoreApplication;
import com.stripe.android.Stripe;
import com.stripe.android.model.Card;
import com.stripe.android.model.SourceParams;
import soltator.web.app.R;
import com.soltator.databasemanager.othermodels.Coupon;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.PurchaseOrderFull;
import com.soltator.jsonModels.address.AddressFormat;

import app.api.ApiClient;
import app.checkout.handlers.PurchaseOrderListener;
import app.checkout3.AddressFormController;

import java.io.Serializable;
import java.math.BigDecimal;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreditCardPaymentMethod extends PaymentFlow implements Serializable {

  /**
   * Log tag for this flow; SourceCallback also logs under it.
   */
  public static String tag = CreditCardPaymentMethod.class.getSimpleName();

  /** A card typed in for this order (none when the card on file pays); it stays on the device. */
  public transient Card card;

  public CreditCardPaymentMethod() {
    super(R.string.credit_card, R.drawable.unknown_card);
  }

  /**
   * Builds a Stripe Card from raw form text: the part of the expiry before the slash becomes the
   * month and the part after it the year, each parsed as a whole number.
   */
  public static Card createCard(String creditCardNumber, String expireDate, String cvc) {
    Integer month = null;
    Integer year = null;
    // A missing slash or a non-numeric part throws inside the try, and the catch swallows it,
    // leaving month and year at null.
    try {
      String[] split = expireDate.split("/");
      month = Integer.parseInt(split[0]);
      year = Integer.parseInt(split[1]);
    } catch (Exception e) {
    }
    // Month and year go to the builder as they are, so they are null when parsing failed.
    return new Card.Builder(
        creditCardNumber,
        month,
        year,
        cvc
    ).build();
  }

  /**
   * Calls resultListener exactly once on each path: right away when a prefill side is missing or
   * both countries match, otherwise from the network callback.
   */
  @Override
  public void processPayment(final BigDecimal total, Coupon coupon, String purchaseOrderId, Long cartId, final AddressFormat addressFormat,final ResultListener resultListener) {
    setPurchaseDetails(total, coupon, purchaseOrderId, cartId);

    // The card flow needs both billing and shipping prefills; without either, it fails before any
    // address reaches the order body.
    if (addressFormat.prefill == null || addressFormat.prefill.billing == null || addressFormat.prefill.shipping == null) {
      resultListener.onResult(this, false);
      return;
    }
    // The prefill maps themselves become the order's address maps, so a later change to a prefill
    // map also shows in the order body.
    purchaseOrderBody.payment.fullAddress = addressFormat.prefill.billing.address;
    purchaseOrderBody.shipping.fullAddress = addressFormat.prefill.shipping.address;

    // A missing address map or country key gives null, and a null billing country never counts as
    // matching the shipping country.
    String billingCountry = addressFormat.prefill.billing != null && addressFormat.prefill.billing.address != null && addressFormat.prefill.billing.address.containsKey("country") ? addressFormat.prefill.billing.address.get("country") : null;
    String shippingCountry = addressFormat.prefill.shipping != null && addressFormat.prefill.shipping.address != null && addressFormat.prefill.shipping.address.containsKey("country") ? addressFormat.prefill.shipping.address.get("country") : null;
    // Same country: no fetch is needed, and the order can go ahead only if every prefill is
    // complete and a card is present.
    if (billingCountry != null && billingCountry.equals(shippingCountry)) {
      boolean isFormValid = AddressFormController.hasAllPrefills(addressFormat) && AddressFormController.hasPaymentCard(addressFormat);
      resultListener.onResult(this, isFormValid);
      return;
    }
    // Countries differ or billing country is unknown: shipping must already be complete and a card
    // present before the billing format is fetched.
    if (!AddressFormController.hasShippingPrefill(addressFormat) || !AddressFormController.hasPaymentCard(addressFormat)) {
      resultListener.onResult(this, false);
      return;
    }
    // The request is enqueued, so processPayment returns before resultListener is called on this
    // path.
    ApiClient.getInstance().getApi().getAddressFormat(billingCountry).enqueue(new Callback<AddressFormat>() {
      @Override
      public void onResponse(Call<AddressFormat> call, Response<AddressFormat> response) {
        if (!response.isSuccessful() || response.body() == null) {
          resultListener.onResult(CreditCardPaymentMethod.this, false);
          return;
        }
        // The fetched fields replace those in the caller's AddressFormat, so billing is checked
        // against its own country's format, and the caller's object stays changed afterwards.
        addressFormat.fields = response.body().fields;
        boolean hasBillingPrefill = AddressFormController.hasBillingPrefill(addressFormat);
        resultListener.onResult(CreditCardPaymentMethod.this, hasBillingPrefill);
      }


      // A network failure counts as not ready.
      @Override public void onFailure(Call<AddressFormat> call, Throwable t) {
        resultListener.onResult(CreditCardPaymentMethod.this, false);
      }
    });
  }

  /**
   * Only a link whose text contains billing triggers a cart reload; any other link is ignored
   * here.
   */
  @Override
  public void onDeepLink(Uri uri, PurchaseOrderFull purchaseOrder) {
    if (uri.toString().contains("billing")) {
      loadCart();
    }
  }

  @Override
  public void notifyError(PaymentCallback callback) {
    // A card typed in for this order becomes a card source, whose token SourceCallback puts in the
    // order body with the order's addresses.
    if (card != null) {
      // The callback must be a PurchaseOrderListener, otherwise the cast throws; its host's
      // addressInput becomes SourceCallback's form data.
      PurchaseOrderListener listener = (PurchaseOrderListener) callback;
      new Stripe(CoreApplication.instance, CoreApplication.instance.getString(R.string.STRIPE_PUBLISHABLE_KEY))
          .createSource(SourceParams.createCardParams(card), new SourceCallback(listener.host.addressInput, listener));
      return;
    }
    // Without a typed-in card, the body filled by processPayment goes out with no Stripe call.
    PurchaseOrderBody purchaseOrderBody = this.purchaseOrderBody;
    ((PurchaseOrderListener) callback).onPurchaseOrderLoaded(purchaseOrderBody);
  }
}
