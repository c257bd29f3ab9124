/*
 * Handles the reply to a delivery address-format request. A successful body gets the prefill
 * attached and its country and state lists narrowed to the valid shipping locations. An
 * AddressFormController is then built into shippingContainer and its field rules are applied.
 * Prefill values held by the activity are written into the form, either by field key or, in
 * location mode, through each field's GPS mapping, and filled layouts are recolored. Finally the
 * continue button is shown, along with the delivery instructions field when the cart supports it.
 */
package app.checkout.handlers;

import android.text.TextUtils;
import android.view.View;

import app.checkout.util.CheckoutUtils;
import app.checkout3.AddressFormController;

import com.soltator.checkout.activities.DeliveryAddressActivity;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.AddressMappingField;
import com.soltator.jsonModels.address.Field;
import com.soltator.jsonModels.address.Prefill;
import com.soltator.jsonModels.address.ValidShippingLocations;
import com.soltator.views.TextInputLayoutWithEditText;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeliveryAddressCallback implements Callback<AddressFormat> {

    public final DeliveryAddressActivity activity;
    /**
     * Optional; when null, the country and state lists from the address format are kept.
     */
    public final ValidShippingLocations shippingLocations;
    public final Prefill prefill;

    public DeliveryAddressCallback(DeliveryAddressActivity activity, Prefill prefill, ValidShippingLocations shippingLocations) {
        this.activity = activity;
        this.prefill = prefill;
        this.shippingLocations = shippingLocations;
    }

    @Override
    public void onFailure(Call<AddressFormat> call, Throwable t) {
        activity.loadingView.setVisibility(View.GONE);
        CheckoutUtils.showSnackbar(activity, "Failure! ... in getAddressFormat onFailure");
    }

    @Override
    public void onResponse(Call<AddressFormat> call, Response<AddressFormat> apiResponse) {
        activity.loadingView.setVisibility(View.GONE);
        // For a non-2xx status only a snackbar is shown and no form is built.
        if (!apiResponse.isSuccessful()) {
            CheckoutUtils.showSnackbar(activity, "Failure! ... in getAddressFormat onResponse");
            return;
        }

        AddressFormat addressFormat = apiResponse.body();
        if (addressFormat != null) {
            addressFormat.prefill = prefill;
        }

        // Restricts the country and state lists to the valid shipping locations, when those have entries
        if (shippingLocations != null && addressFormat != null && addressFormat.fields != null) {
            if (addressFormat.fields.containsKey("country")) {
                Field countryField = addressFormat.fields.get("country");
                // A list is replaced only when the field already has one and the matching shipping
                // list has entries, so an empty shipping list leaves the full list in place.
                if (countryField != null && countryField.list != null && shippingLocations.country != null
                        && shippingLocations.country.entries != null && !shippingLocations.country.entries.isEmpty()) {
                    countryField.list = shippingLocations.country;
                }
            }
            if (addressFormat.fields.containsKey("state")) {
                Field stateField = addressFormat.fields.get("state");
                if (stateField != null && stateField.list != null && shippingLocations.state != null
                        && shippingLocations.state.entries != null && !shippingLocations.state.entries.isEmpty()) {
                    stateField.list = shippingLocations.state;
                }
            }
        }

        // Sets the current values from the address data
        activity.addressForm = new AddressFormController(activity, activity.shippingCountry, addressFormat, activity.shippingContainer, true,
                (activity.lastCountry.equalsIgnoreCase(activity.shippingCountry)) ? activity.addressData : null);
        // Field rules are applied before the prefill values below are written.
        activity.addressForm.applyFieldRules();

        Map<String, String> prefillValues = activity.prefillValues;
        // Without a prefill map no values are written and no layouts are recolored.
        if (prefillValues != null) {
            AddressFormController addressForm = activity.addressForm;
            boolean useLocationPrefill = activity.useLocationPrefill;
            for (Map.Entry<String, String> prefillEntry : prefillValues.entrySet()) {
                // Without location prefill, each key is treated as a form field key and set
                // directly.
                if (!useLocationPrefill) {
                    addressForm.setFieldValueByKey(prefillEntry.getKey(), prefillEntry.getValue());
                    continue;
                }
                String key = prefillEntry.getKey();
                String value = prefillEntry.getValue();
                // Empty keys are skipped, as is every key when the controller has no field map.
                if (TextUtils.isEmpty(key) || addressForm.addressFormat == null || addressForm.addressFormat.fields == null) {
                    continue;
                }
                // Fills every field whose GPS mapping contains this key
                for (Map.Entry<String, Field> fieldEntry : addressForm.addressFormat.fields.entrySet()) {
                    Field field = fieldEntry.getValue();
                    if (field != null && field.external_prefills != null && field.external_prefills.gps_fill_in != null
                            && field.external_prefills.gps_fill_in.contains(AddressMappingField.valueOf(key.toUpperCase()))) {
                        addressForm.setFieldValue(fieldEntry.getKey(), field, value);
                    }
                }
            }

            // Walks every field layout, so layouts that already held text before this prefill are
            // recolored too.
            for (Field field : activity.addressForm.fieldLayouts.keySet()) {
                TextInputLayoutWithEditText input = activity.addressForm.fieldLayouts.get(field);
                if (input != null && input.getEditText() != null && input.getEditText().getText() != null && !TextUtils.isEmpty(input.getEditText().getText().toString())) {
                    input.setCashColor();
                }
            }
        }

        activity.continueContainer.setVisibility(View.VISIBLE);

        // Shown only when a cart is loaded and supports delivery instructions; otherwise the field
        // keeps its earlier visibility.
        if (activity.cart != null && activity.cart.supportsDeliveryInstructions()) {
            activity.deliveryInstructionsField.setVisibility(View.VISIBLE);
            activity.deliveryInstructionsField.setOnClickListener(new DeliveryInstructionsClickListener(activity));
        }
    }
}
