/*
 * Decides which address screen comes next in checkout, based on whether the server offers an
 * address finder for the country. onCreate reads the form data, cart id, club id and country code
 * from the intent, and finishes at once when the country code is missing or empty. It then fetches
 * the country's address format asynchronously. A failed call, an empty body or a format without
 * autocomplete_finder leads to the regular delivery address screen. Contact fields plus shipping
 * prefill lead straight to the billing screen. Otherwise AddressFinderActivity starts for result.
 * onActivityResult passes an OK result and its extras back to the caller and closes this screen.
 */
package com.soltator.checkout.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.soltator.activities.BaseActivity;
import soltator.web.app.R;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.Prefill;
import com.soltator.jsonModels.address.PrefillBase;

import app.api.ApiClient;
import app.checkout3.AddressFormController;
import app.checkout.model.CheckoutFormData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeliveryIntermediateActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_intermediate);

        // Falls back to an empty CheckoutFormData, so the callbacks below can read contactFields
        // without checking the object for null.
        final CheckoutFormData addressIntentData;
        if (getIntent() != null && getIntent().hasExtra("ARG_ADDRESS_INTENT_DATA")) {
            addressIntentData = (CheckoutFormData) getIntent().getSerializableExtra("ARG_ADDRESS_INTENT_DATA");
        } else {
            addressIntentData = new CheckoutFormData();
        }
        // Two exits guard the country code: a missing extra here, and an empty string below. Both
        // close the screen before any request is made.
        if(getIntent() == null || !getIntent().hasExtra("countryCode")) {
            supportFinishAfterTransition();
            return;
        }
        final String launchedFrom = getIntent().getStringExtra("ARG_LAUNCHED_FROM");
        final String countryCode = getIntent().getStringExtra("countryCode");
        if (TextUtils.isEmpty(countryCode)) {
            supportFinishAfterTransition();
            return;
        }

        // 0 stands for "absent". Later branches pass a value on only when it is above 0, and pass
        // null otherwise.
        final long cartId = getIntent().getLongExtra("ARG_SHOPPING_CART_ID", 0L);
        final long wineClubId = getIntent().getLongExtra("wine club id", 0L);

        // Get address format if supported for given country
        ApiClient.getInstance().getApi().getAddressFormat(countryCode).enqueue(new Callback<AddressFormat>() {
            @Override
            public void onResponse(Call<AddressFormat> call, Response<AddressFormat> response) {
                // The response can arrive after the user has left. Without this check, a closing
                // activity would start or track another screen.
                if (isFinishing()) {
                    return;
                }
                if (!response.isSuccessful() || response.body() == null || response.body().autocomplete_finder == null) {
                    // If not supported start regular delivery info screen
                    AddressFormController.trackNextButtonClick("Review order", "Shipping info", cartId != 0 ? null : "Club");
                    AddressFormController.startDeliveryAddressForCart(DeliveryIntermediateActivity.this, countryCode, getIntent().getStringExtra("CurrencyCode"),
                            cartId > 0 ? cartId : null,
                            wineClubId > 0 ? wineClubId : null,
                            addressIntentData, launchedFrom);
                    return;
                }
                AddressFormat addressFormat = response.body();
                // If supported start finder screen
                AddressFormController.trackNextButtonClick("Review order", "Address finder", cartId == 0 ? "Club" : null);
                // Each missing prefill level is created so that shipping.address can be set. An
                // absent address then takes the form's contactFields.
                if (addressFormat.prefill == null) {
                    addressFormat.prefill = new Prefill();
                }
                if (addressFormat.prefill.shipping == null) {
                    addressFormat.prefill.shipping = new PrefillBase();
                }
                if (addressFormat.prefill.shipping.address == null) {
                    addressFormat.prefill.shipping.address = addressIntentData.contactFields;
                }
                // The finder is skipped when the form already has contact fields and
                // hasShippingPrefill accepts the format. In this branch the cart id is passed as
                // is, even when it is 0.
                if (addressIntentData.contactFields != null
                        && AddressFormController.hasShippingPrefill(addressFormat)) {
                    AddressFormController.trackNextButtonClick("Review order", "Shipping info", cartId != 0 ? null : "Club");
                    AddressFormController.startBillingAddressActivity(DeliveryIntermediateActivity.this, countryCode, getIntent().getStringExtra("CurrencyCode"),
                            cartId, addressIntentData, "Shipping info", false);
                    return;
                }
                final Intent intent = new Intent(DeliveryIntermediateActivity.this, AddressFinderActivity.class);
                intent.putExtra("countryCode", countryCode);
                intent.putExtra("CurrencyCode", getIntent().getStringExtra("CurrencyCode"));
                // The ids are only added when they are positive, so the finder sees them as
                // missing rather than as 0.
                if (cartId > 0) {
                    intent.putExtra("ARG_SHOPPING_CART_ID", cartId);
                }
                if (wineClubId > 0) {
                    intent.putExtra("wine club id", wineClubId);
                }
                intent.putExtra("ARG_ADDRESS_FORMAT_AUTOCOMPLETE", addressFormat.autocomplete_finder);
                intent.putExtra("ARG_ADDRESS_INTENT_DATA", addressIntentData);
                intent.putExtra("ARG_LAUNCHED_FROM", launchedFrom);
                // Request code 1003 is matched in onActivityResult, which forwards the finder's
                // result.
                startActivityForResult(intent, 1003);
            }

            @Override
            public void onFailure(Call<AddressFormat> call, Throwable t) {
                if (isFinishing()) {
                    return;
                }
                // If not supported start regular delivery info screen
                AddressFormController.trackNextButtonClick("Review order", "Shipping info", cartId != 0 ? null : "Club");
                AddressFormController.startDeliveryAddressForCart(DeliveryIntermediateActivity.this, countryCode, getIntent().getStringExtra("CurrencyCode"),
                        cartId > 0 ? cartId : null,
                        wineClubId > 0 ? wineClubId : null,
                        addressIntentData, launchedFrom);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For 1003 or 1004, any result closes this screen, but only RESULT_OK is passed back. The
        // super call still runs afterwards.
        if (requestCode == 1003 || requestCode == 1004) {
            if (resultCode == RESULT_OK) {
                final Intent intent = new Intent();
                // With no data, an empty intent goes back with RESULT_OK.
                if (data != null) {
                    intent.putExtras(data);
                }
                setResult(RESULT_OK, intent);
            }
            supportFinishAfterTransition();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
