/*
 * Runs the Google Pay checkout. processPayment only records the purchase details and the address
 * format and always reports ready, leaving the real work for the returned payment data.
 * onActivityResult turns that PaymentData into a Stripe card source and, on success, hands the
 * payment JSON and the source to a SourceCompletionTask on a new background thread. That task
 * calls fillAddresses, which fetches address formats with blocking requests and uses
 * mapAddressFields and putOrAppend to copy Google's shipping and billing addresses into the order
 * body's address maps.
 */
package app.checkout.controller;

import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.wallet.PaymentData;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.Stripe;
import com.stripe.android.model.Source;
import com.stripe.android.model.SourceParams;
import com.soltator.CoreApplication;
import soltator.web.app.R;
import com.soltator.checkout.jsonModels.google.Address;
import com.soltator.checkout.jsonModels.google.GooglePaymentMethod;
import com.soltator.databasemanager.othermodels.Coupon;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.AddressMappingField;

import app.api.ApiClient;
import app.checkout3.AddressFormController;

import java.io.IOException;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class GooglePayPaymentMethod extends PaymentFlow implements Serializable {
  public static final String tag = GooglePayPaymentMethod.class.getSimpleName();
  /**
   * Set by processPayment; fillAddresses falls back to it when the shipping country's format
   * cannot be fetched.
   */
  public AddressFormat addressFormat;

  public GooglePayPaymentMethod() {
    super(R.string.android_pay, R.drawable.google_pay);
  }

  @Override
  public void processPayment(BigDecimal total, Coupon coupon, String purchaseOrderId, Long cartId, AddressFormat addressFormat, ResultListener resultListener) {
    setPurchaseDetails(total, coupon, purchaseOrderId, cartId);

    this.addressFormat = addressFormat;

    // Always true, because the address check happens only after Google Pay returns its data.
    resultListener.onResult(this, true);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // When the intent carries no payment data, nothing further happens and no listener is told.
    PaymentData paymentData = PaymentData.getFromIntent(data);
    if (paymentData == null) {
      return;
    }

    try {
      // The JSON is parsed once and shared by the Stripe call and the completion task, which maps
      // it onto GooglePaymentMethod.
      final JSONObject json = new JSONObject(paymentData.toJson());
      Stripe stripe = new Stripe(CoreApplication.instance, CoreApplication.instance.getString(R.string.STRIPE_PUBLISHABLE_KEY));
      stripe.createSource(SourceParams.createCardParamsFromGooglePay(json), new ApiResultCallback<Source>() {
        @Override public void onSuccess(@NonNull Source source) {
          // A fresh single-thread executor runs the task, so the blocking calls in fillAddresses
          // do not run on the thread that delivered onSuccess.
          Executors.newSingleThreadExecutor()
              .execute(new SourceCompletionTask(GooglePayPaymentMethod.this, json, source));
        }

        // A failed source is only logged and reported, and no order is posted.
        @Override public void onError(@NonNull Exception e) {
          Log.e(tag, "onError", e);
          CoreApplication.instance.logEvent("GooglePayPaymentProvider stripe.createSource failed");
          CoreApplication.instance.reportError(e);
        }
      });
    } catch (JSONException e) {
      // Malformed payment JSON is only logged.
      Log.e(tag, "JSONException", e);
    }
  }

  /**
   * Map address fields into full_address object.
   *  @param addressFormat AddressFormat for the locale.
   * @param fullAddress full_address to be filled.
   * @param address Google Pay Address object.
   */
  public void mapAddressFields(@NonNull AddressFormat addressFormat, Map<String, String> fullAddress, Address address) {
    // Clearing first means a reused map keeps nothing from an earlier address, so putOrAppend only
    // appends when two mapping fields share one form key.
    fullAddress.clear();
    // Every mapping field is tried, and those for which the format has no key are skipped.
    for (AddressMappingField addressMappingField : EnumSet.allOf(AddressMappingField.class)) {
      String addressFieldKey = AddressFormController.findFieldKeyForGooglePay(addressFormat, addressMappingField);
      if (addressFieldKey == null) {
        continue;
      }
      switch (addressMappingField) {
        // Email is not part of Google's address object; fillAddresses adds it after mapping.
        case EMAIL_ADDRESS:
          //unfilled
          break;
        case COUNTRY_CODE:
          putOrAppend(fullAddress, addressFieldKey, address.countryCode);
          break;
        case STATE:
          putOrAppend(fullAddress, addressFieldKey, address.administrativeArea);
          break;
        case CITY:
          putOrAppend(fullAddress, addressFieldKey, address.locality);
          break;
        case STREET:
          String addressLine = address.address1;
          putOrAppend(fullAddress, addressFieldKey, addressLine);
          break;
        case STREET2:
          // The two extra lines are joined with no separator, so "Apt 4" and "B" give "Apt 4B".
          addressLine = address.address2 + address.address3;
          putOrAppend(fullAddress, addressFieldKey, addressLine);
          break;
        case POSTAL_CODE:
          putOrAppend(fullAddress, addressFieldKey, address.postalCode);
          break;
        case NAME:
          putOrAppend(fullAddress, addressFieldKey, address.name);
          break;
        case PHONE_NUMBER:
          putOrAppend(fullAddress, addressFieldKey, address.phoneNumber);
          break;
        default:
          //unfilled
          break;
      }
    }
  }

  /**
   * Uses blocking execute() calls, so it must run off the main thread, as SourceCompletionTask
   * does. The shipping format falls back to addressFormat when the request fails or throws, and
   * the billing format falls back to the shipping one.
   */
  public void fillAddresses(GooglePaymentMethod response, PurchaseOrderBody purchaseOrderBody) {
    AddressFormat shippingAddressFormat = addressFormat;
    try {
      Response<AddressFormat> result =
          ApiClient.getInstance().getApi().getAddressFormat(response.shippingAddress.countryCode).execute();
      if (result.isSuccessful()) {
        shippingAddressFormat = result.body();
      }
    } catch (IOException ignore) {/*NOP*/}

    AddressFormat billingAddressFormat = shippingAddressFormat;
    // Billing is used only when Google returned a billing address inside paymentMethodData.info.
    if (response.paymentMethodData != null && response.paymentMethodData.info != null && response.paymentMethodData.info.billingAddress != null) {
      try {
        Response<AddressFormat> result =
            ApiClient.getInstance().getApi().getAddressFormat(response.paymentMethodData.info.billingAddress.countryCode).execute();
        if (result.isSuccessful()) {
          billingAddressFormat = result.body();
        }
      } catch (IOException ignore) {/*NOP*/}
    }
    mapAddressFields(shippingAddressFormat, purchaseOrderBody.shipping.fullAddress, response.shippingAddress);
    // The email key comes from the shipping format and is reused for the billing map too.
    String addressFieldKey = AddressFormController.findFieldKeyForGooglePay(shippingAddressFormat, AddressMappingField.EMAIL_ADDRESS);
    // Email is put in after mapAddressFields, because that method clears the map.
    purchaseOrderBody.shipping.fullAddress.put(addressFieldKey, response.email);
    if (response.paymentMethodData != null && response.paymentMethodData.info != null && response.paymentMethodData.info.billingAddress != null) {
      mapAddressFields(billingAddressFormat, purchaseOrderBody.payment.fullAddress, response.paymentMethodData.info.billingAddress);
      purchaseOrderBody.payment.fullAddress.put(addressFieldKey, response.email);
      // The phone number from Google's billing address goes into the shipping map, under the
      // billing format's phone key.
      purchaseOrderBody.shipping.fullAddress.put(
          AddressFormController.findFieldKeyForGooglePay(billingAddressFormat, AddressMappingField.PHONE_NUMBER),
          response.paymentMethodData.info.billingAddress.phoneNumber
      );
    } else {
      // Without a billing address, payment and shipping share one map object, so both carry the
      // shipping address and email.
      purchaseOrderBody.payment.fullAddress = purchaseOrderBody.shipping.fullAddress;
    }
  }

  /**
   * A key already filled in this pass gets the new value after a space, so "Main St" plus "5"
   * gives "Main St 5"; otherwise the value is stored as given.
   */
  public final void putOrAppend(@NonNull Map<String, String> fullAddress, @NonNull String addressFieldKey, @NonNull String newValue) {
    if (fullAddress.containsKey(addressFieldKey)) {
      fullAddress.put(addressFieldKey, fullAddress.get(addressFieldKey) + " " + newValue);
    } else {
      fullAddress.put(addressFieldKey, newValue);
    }

  }
}
