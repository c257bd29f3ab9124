/*
 * Handles the click on the shipping info step. It logs a next-button event for the cart, then
 * opens the delivery address screen with the binder's merchant name, currency, cart id, order id,
 * checkout details and country.
 */
package app.checkout3;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.restmanager.vivinomodels.CartBackend;

public final class ShippingInfoClickListener implements View.OnClickListener {
    public final AddressInfoBinder binder;

    public ShippingInfoClickListener(AddressInfoBinder addressInfoBinder) {
        this.binder = addressInfoBinder;
    }

    @Override
    public final void onClick(View view) {
        AddressInfoBinder addressInfoBinder = this.binder;
        AddressFormController.trackNextButtonClickForCart("Review order", "Shipping info", addressInfoBinder.cartBackend);
        AppCompatActivity appCompatActivity = addressInfoBinder.activity;
        String merchantName = addressInfoBinder.merchantName;
        String currencyCode = addressInfoBinder.currencyCode;
        CartBackend cartBackend = addressInfoBinder.cartBackend;
        // A null cart becomes a null id instead of throwing; unlike the billing step, the order id
        // is passed along as well.
        AddressFormController.startDeliveryAddressForCart(appCompatActivity, merchantName, currencyCode, cartBackend != null ? Long.valueOf(cartBackend.id) : null, addressInfoBinder.orderId, addressInfoBinder.checkoutDetails, addressInfoBinder.countryCode);
    }
}
