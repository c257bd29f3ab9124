/*
 * Builds and sends the cart update for a changed state, zip or country once the address format of
 * the cart's country is known. OrderSummaryActivity.validateShippingAddress creates it with the
 * entered values and its ValidationCallback. onAddressFormat picks the values to send and hands
 * the response to CartUpdateResponseCallback, which reads the activity and callback from here.
 */
package com.soltator.checkout.activities;

import android.text.TextUtils;

import soltator.web.app.R;
import com.soltator.jsonModels.ShipTo;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.requestbodies.PutCartBody;

import app.checkout.util.CheckoutUtils;
import app.vintage.CartManager;
import app.vintage.ShipToHelper;
import app.api.ApiClient;

public class ShippingAddressCallback implements CartManager.AddressCallback {
   public final OrderSummaryActivity.ValidationCallback callback;
   public final String country;
   public final String state;
   public final String zip;
   public final OrderSummaryActivity activity;

   public ShippingAddressCallback(OrderSummaryActivity activity,
                                  String country,
                                  String state,
                                  String zip,
                                  OrderSummaryActivity.ValidationCallback callback) {
      this.activity = activity;
      this.country = country;
      this.state = state;
      this.zip = zip;
      this.callback = callback;
   }

   @Override
   public void onAddressFormat(AddressFormat addressFormat) {
      // A null format gives a null shipTo, which ShipToHelper then judges. The cart's existing
      // coupon code, if any, is sent along with the address.
      ShipTo shipTo = addressFormat != null ? addressFormat.ship_to : null;

      // Send the zip/state field only if the country has it
      PutCartBody body = new PutCartBody(
         activity.cart.coupon_discount != null ? activity.cart.coupon_discount.code : null,
         !TextUtils.isEmpty(country) ? country : activity.cart.shipping_country,
         ShipToHelper.hasStateField(shipTo) && !TextUtils.isEmpty(state) ? state : activity.cart.shipping_state,
         activity.cart.ice_pack,
         ShipToHelper.hasZipField(shipTo) && !TextUtils.isEmpty(zip) ? zip : activity.cart.shipping_zip,
         null);

      ApiClient.getInstance().getApi().updateCart(activity.cart.id, body).enqueue(new CartUpdateResponseCallback(this));
   }

   @Override
   public void onAddressError(String title, String body) {
      // A format error sends no cart update: it clears the pending state, shows a generic message
      // and fails the validation.
      activity.onCartRefreshFailed();
      CheckoutUtils.showSnackbar(activity, activity.getString(R.string.something_went_wrong_please_try_again_later));
      callback.onResult(false);
   }
}
