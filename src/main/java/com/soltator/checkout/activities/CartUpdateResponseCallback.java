/*
 * Sends a cart update's result back to the checkout screen and then to the ValidationCallback held
 * by the given ShippingAddressCallback. Every outcome first calls the activity's
 * onCartRefreshFailed. A successful response rebinds the cart, clears the address error and calls
 * onSuccess. A failed call or an error response goes through
 * OrderSummaryActivity.handleCheckoutError with a message.
 */
package com.soltator.checkout.activities;

import android.text.TextUtils;

import soltator.web.app.R;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.checkout3.AddressInfoBinder;
import app.checkout.util.CheckoutUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CartUpdateResponseCallback implements Callback<CartBackend> {
   public final ShippingAddressCallback shippingCallback;

   public CartUpdateResponseCallback(ShippingAddressCallback shippingCallback) {
      this.shippingCallback = shippingCallback;
   }

   @Override
   public void onFailure(Call<CartBackend> call, Throwable t) {
      // A network failure has no server text, so the generic cart_update_failed string is shown.
      shippingCallback.activity.onCartRefreshFailed();
      OrderSummaryActivity.handleCheckoutError(shippingCallback.activity, shippingCallback.callback, shippingCallback.activity.getString(R.string.cart_update_failed));
   }

   @Override
   public void onResponse(Call<CartBackend> call, Response<CartBackend> response) {
      String message = null;
      // This runs before the success check, so it happens for successful and error responses
      // alike.
      shippingCallback.activity.onCartRefreshFailed();
      if (response.isSuccessful()) {
         CartBackend backend = response.body();
         // onCartLoaded stores the returned cart in CartManager and rebinds the summary through
         // refreshCart2.
         shippingCallback.activity.onCartLoaded(backend);
         AddressInfoBinder binder = shippingCallback.activity.layoutBinding;
         binder.addressInfoField.getEditText().setError(null);
         binder.addressInfoField.setSmokeColor();
         shippingCallback.callback.onSuccess();
      } else {
         ErrorResponse errorResponse = CheckoutUtils.parseErrorResponse(response);
         message = shippingCallback.activity.getString(R.string.cart_update_failed);
         // The server's message replaces the generic text only when the parsed error, its error
         // object and its message are all present and non-empty.
         if (errorResponse != null && errorResponse.getError() != null && !TextUtils.isEmpty(errorResponse.getError().getMessage())) {
            message = errorResponse.getError().getMessage();
         }
         OrderSummaryActivity.handleCheckoutError(shippingCallback.activity, shippingCallback.callback, message);
      }
   }
}
