/*
 * Handles the click on the billing info step. It logs a next-button event for the cart, then opens
 * the billing address screen with the binder's merchant name, currency, cart id, checkout details
 * and country.
 */
package app.checkout3;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.restmanager.vivinomodels.CartBackend;

public final class BillingInfoClickListener implements View.OnClickListener {
    public final AddressInfoBinder binder;

    public BillingInfoClickListener(AddressInfoBinder addressInfoBinder) {
        this.binder = addressInfoBinder;
    }

    @Override
    public final void onClick(View view) {
        AddressInfoBinder addressInfoBinder = this.binder;
        AddressFormController.trackNextButtonClickForCart("Review order", "Billing info", addressInfoBinder.cartBackend);
        AppCompatActivity appCompatActivity = addressInfoBinder.activity;
        String merchantName = addressInfoBinder.merchantName;
        String currencyCode = addressInfoBinder.currencyCode;
        CartBackend cartBackend = addressInfoBinder.cartBackend;
        // A null cart becomes a null id here instead of throwing, so the screen can still open
        // without a cart.
        Long cartId = cartBackend != null ? Long.valueOf(cartBackend.id) : null;
        AddressFormController.startBillingAddressActivity(appCompatActivity, merchantName, currencyCode, cartId, addressInfoBinder.checkoutDetails, addressInfoBinder.countryCode, false);
    }
}
